/*
 * Standalone callback, not based on BaseCallback, that reports an int code with an untyped Object
 * payload.
 */
package app.sdk.login.callback;

public interface ResultCallback {

	void onResult(int resultCode, Object obj);

}
