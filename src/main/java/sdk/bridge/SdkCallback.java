package sdk.bridge;

import sdk.data.model.PlatformInfo;
import sdk.data.model.ChargeData;
import sdk.data.model.ChargeParams;
import sdk.data.model.QyGameRoleInfo;
import sdk.data.model.PayResult;
import sdk.data.model.ResultExtra;

/**
 * 回调
 */
public interface SdkCallback {
	/**
	 * No method has a default body, so adding one forces every implementer to change.
	 */
	void onPlatformInit(ChargeParams args);

	void onLogin(PlatformInfo response, ChargeData data);

	void onServiceBound(ResultExtra r,PlatformInfo platformInfo);

	/**
	 * Gets only a message string, with no code or account attached.
	 */
	void onError(String error);

	void onReady();

	void onRoleInfo(PayResult r);

	void onResume();

	void onAccountSwitch(PlatformInfo arg);

	/**
	 * 退出游戏
	 */
	void onExit();

	/**
	 * 登出账号
	 * @param platformInfo
	 */
	void onLogout(PlatformInfo platformInfo);

	/**
	 * 支付
	 * @param args
	 */
	void onPay(QyGameRoleInfo args,PlatformInfo platformInfo);
}
