/*
 * Adds to the base callbacks a single onResult method that receives a string together with an int.
 */
package app.sdk.login.callback;

public interface IntResultListener extends BaseCallback {

	void onResult(String text, int id);

}
