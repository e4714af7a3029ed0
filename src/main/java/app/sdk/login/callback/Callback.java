/*
 * Declares the callback that delivers a result code and a result object to the caller.
 */
package app.sdk.login.callback;

public interface Callback {

	void onCallback(int resultCode, Object obj);

}
