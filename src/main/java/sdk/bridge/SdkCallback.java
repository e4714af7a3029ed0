package sdk.bridge;

import sdk.game.core.data.AccountInfo;
import sdk.data.model.ChargeData;
import sdk.data.model.ChargeParams;
import sdk.game.core.data.GameRoleInfo;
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

	void onLogin(AccountInfo response, ChargeData data);

	void onServiceBound(ResultExtra r,AccountInfo platformInfo);

	/**
	 * Gets only a message string, with no code or account attached.
	 */
	void onError(String error);

	void onReady();

	void onRoleInfo(PayResult r);

	void onResume();

	void onAccountSwitch(AccountInfo arg);

	/**
	 * 退出游戏
	 */
	void onExit();

	/**
	 * 登出账号
	 * @param platformInfo
	 */
	void onLogout(AccountInfo platformInfo);

	/**
	 * 支付
	 * @param args
	 */
	void onPay(GameRoleInfo args,AccountInfo platformInfo);
}
