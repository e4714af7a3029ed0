/*
 * Holds one payment result: statusCode is PAY_FAILED (0) or PAY_SUCCESS (1), with description and
 * money as text.
 */
package app.sdk.login;

/**
 * 支付结果通过此接口返回<br>
 */
public class PaymentCallbackInfo {
	/**
	 * 支付失败
	 */
	public static final int PAY_FAILED = 0;
	/**
	 * 支付成功
	 */
	public static final int PAY_SUCCESS = 1;
	public int statusCode;
	public String desc;
	public String money;

	@Override
	public String toString() {
		return "PaymentCallbackInfo ["+"statusCode=" + statusCode + ", desc=" + desc + ", money=" + money + "]";
	}
}
