/*
 * Single entry point the game calls for login, payment and logout. getInstance keeps one shared
 * instance. Building it registers the activity with AppManager and starts SdkService and a worker
 * thread, and every later call points appContext at the newest activity. showLoginDialog and pay
 * open dialogs on that context. logout clears the stored login flag, stops the service and drops
 * the instance, so the next getInstance starts over.
 */
package app.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.sdk.login.callback.Callback;
import app.sdk.login.callback.ResultCallback;
import app.ui.dialog.LoginFormDialog;
import app.login.PayDialog;
import app.account.network.AppManager;
import app.account.network.DeviceUtils;
import app.account.network.LogUtil;
import app.account.network.NetworkUtil;
import app.account.network.PrefsUtil;

public class SdkFacade {
	private static final String TAG = "\u3007oO";
	private Context appContext;
	private static SdkFacade instance;

	/**
	 * 获得实例
	 */
	public static SdkFacade getInstance(Activity activity) {
		if (instance == null) {
			instance = new SdkFacade(activity);
		}
		// The context is overwritten on each call, so the static instance keeps a reference to the
		// latest activity until it is replaced or logout runs.
		instance.appContext = activity;
		return instance;
	}

	private SdkFacade(Activity activity) {
		AppManager.getInstance().addActivity(activity);

		appContext = activity;
		// logout stops it again.
		appContext.startService(new Intent(appContext, SdkService.class));

		startWorkerThread();
	}

	private void startWorkerThread() {
		Thread workerThread = new Thread(new Runnable() {

			@Override
			public void run() {

			}
		});
		workerThread.start();
	}

	/**
	 * 显示登录框<br>
	 * @param loginListener 登录结果由此接口返回
	 */
	public void showLoginDialog(Callback loginListener, int what) {
		LoginFormDialog dialog = new LoginFormDialog(appContext, loginListener,
				what);
		dialog.show();
	}

	/**
	 * 充值
	 * 
	 * @param callBackInfo
	 *            扩展信息，不超过255个字符
	 */
	public void pay(final String serverId, final String roleId,
			final String roleName, final String callBackInfo,
			final double amount, final int payType,
			final ResultCallback paymentListener, final int handleCode, final String callBackURL) {

		// With no network, a toast is shown and the method returns without calling
		// paymentListener.
		if (NetworkUtil.isNetworkConnected(appContext) == false) {
			DeviceUtils.showToast(appContext, "网络连接失败，请检查网络设置");
			return;
		}

		// A null or empty callBackInfo passes. For example, 256 characters makes the listener
		// receive -36, and no dialog opens.
		if (TextUtils.isEmpty(callBackInfo) == false
				&& callBackInfo.length() > 255) {
			paymentListener.onResult(-36, "透传参数过长");
			return;
		}

		// Concatenating with "" turns a null serverId or roleId into the text "null".
		PayDialog dialog = new PayDialog(appContext, "" + serverId, "" + roleId,
				roleName, callBackInfo, amount, payType, paymentListener,
				handleCode, callBackURL);
		dialog.show();
	}

	/**
	 * 游戏退出或者登出
	 */
	public void logout() {
		// Stores false under "cmge_isLogin" in prefs "dq". Resetting sessionChecked makes
		// SdkService.isLoggedIn read that false value on its next call.
		PrefsUtil.putBoolean(appContext, "dq", "cmge_isLogin", false);
		SdkService.sessionChecked = false;

		Intent intent = new Intent(appContext, SdkService.class);
		appContext.stopService(intent);

		LogUtil.printObject(TAG, "退出后---》");

		// The next getInstance builds a new facade, which starts SdkService again.
		instance = null;
	}

	/**
	 * 当主游戏被中断时调用此接口；
	 */
	public void pause() {
	}

	public void showFloatingButton(Activity activity, int x, int y) {
	}
	
}
