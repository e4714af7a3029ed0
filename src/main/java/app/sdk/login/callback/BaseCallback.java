/*
 * Root callback type with onComplete and onMessage, extended here by AuthCallback,
 * IntResultListener, SdkListener, TokenCallback and ValueStore.
 */
package app.sdk.login.callback;

public interface BaseCallback {

	void onComplete();

	void onMessage(String text);

}
