/*
 * Extends the base completion and message callbacks with login, share and toast hooks, where
 * onLogin returns a String.
 */
package app.sdk.login.callback;

public interface AuthCallback extends BaseCallback {

	String onLogin(String data);

	void onShare(String text);

	void showToast(String message);

}
