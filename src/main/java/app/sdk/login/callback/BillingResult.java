package app.sdk.login.callback;

public interface BillingResult {

	void onCallback(int resultCode, Object obj);

}
