/*
 * Background service whose state lives in static fields shared across the SDK: saved sessions, the
 * current session, the login-check flag, notice, context and pay channels. onCreate stores the
 * application context and restores sessions from SessionStore. If none exist, it falls back to an
 * account read from external storage. onStartCommand returns START_STICKY so the system recreates
 * the service after killing it, and onBind returns null, so it cannot be bound.
 */
package app.sdk.login;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import app.network.model.Notice;
import app.network.model.PayChannelList;
import app.network.model.UserSession;
import app.account.network.DeviceUtils;
import app.account.network.LogUtil;
import app.account.network.PrefsUtil;
import app.account.network.SessionStore;

/**
 * 后台服务
 */
public final class SdkService extends Service {
	private static String TAG = SdkService.class.getSimpleName();
	public static UserSession currentSession = null;
	public static UserSession[] sessions = null;
	public static boolean sessionChecked = false;

	public static Notice notice;
	public static Context appContext;
	public static PayChannelList[] payChannels;

	/**
	 * The first stored session becomes current. If currentSession is still null, a backed-up
	 * account and password pair becomes a new session. That session is saved, so the next restore
	 * finds it in the store.
	 */
	protected static void restoreSession(Context ctx) {
		SessionStore store = SessionStore.getInstance(ctx.getApplicationContext());
		sessions = store.getSessionArray();
		if (sessions != null && sessions.length > 0) {
			currentSession = sessions[0];

			LogUtil.printObject(TAG, "mSession----------->" + currentSession.toString());
		}

		// 没有已保存的会话时，使用备份的账号和密码
		if (currentSession == null) {
			Pair<String, String> pair = DeviceUtils.readAccountFromSdcard();
			if (pair != null) {
				currentSession = new UserSession();
				currentSession.userAccount = pair.first;
				currentSession.password = pair.second;
				store.saveSession(currentSession);
			}
		}
	}

	/**
	 * Only a true result is cached. Once true, the method stops reading prefs until logout resets
	 * the flag. A false result re-reads "cmge_isLogin" on every call.
	 */
	public static boolean isLoggedIn(Context ctx) {
		if (!sessionChecked) {
			sessionChecked = PrefsUtil.getBoolean(ctx, "dq", "cmge_isLogin");
		}
		return sessionChecked;
	}
	/** The service keeps the saved sessions: it restores them when it starts. */
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		restoreSession(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ensureRunning();
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		ensureRunning();
	}

	void ensureRunning() {
	}

	@Override
	public void onDestroy() {
		// Leaves any foreground state without removing its notification, then finishes the normal
		// teardown.
		stopForeground(false);
		LogUtil.printObject(TAG, "AcmeAppService onDestroy");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
