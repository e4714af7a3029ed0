/*
 * Adds to the base callbacks a method that returns a message for an int id and one that stores a
 * string under an id.
 */
package app.sdk.login.callback;

public interface ValueStore extends BaseCallback {

	String getErrorMessage(int id);

	void storeValue(String text, int id);

}
