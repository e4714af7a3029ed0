/*
 * Declares the hooks an implementer supplies for platform init, requesting an order for a charge,
 * verifying login, errors, release, reporting pay results and role info, and fetching user info,
 * chat status, privacy and runtime settings. Several of them take a PlatformInfo beside their own
 * payload, and every method returns void, so results must flow back some other way.
 */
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
	void onPlatformInit(ChargeParams args);

	void requestOrder(PlatformInfo platformInfo, ChargeData charge);

	void verifyLogin(ResultExtra result,PlatformInfo platformInfo);

	void onError(String error);

	void release();

	void reportPayResult(PayResult payResult);

	void queryChatStatus();

	void requestUserInfo(PlatformInfo platformInfo);

	/**
	 * 获取隐私协议
	 */
	void requestPrivacyConf();

	/**
	 * 获取平台信息
	 * @param platformInfo
	 */
	void requestRuntimeConf(PlatformInfo platformInfo);

	/**
	 * 角色信息上报
	 * @param roleInfo
	 */
	void reportRoleInfo(QyGameRoleInfo roleInfo,PlatformInfo platformInfo);
}
