/*
 * Adds to the base callbacks a URL getter and an onAction method taking an int id and a string
 * value.
 */
package app.sdk.login.callback;

public interface TokenCallback extends BaseCallback {

	String getUrl();

	void onAction(int id, String value);

}
