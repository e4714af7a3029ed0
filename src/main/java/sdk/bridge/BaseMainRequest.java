package sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import app.account.network.NetworkUtil;
import app.core.util.device.AssetConfig;
import app.core.util.device.DeviceIdentity;
import app.core.util.device.DeviceInfo;
import app.core.util.device.MidLogger;
import app.core.util.device.ParamStore;
import app.core.util.device.PrefsHelper;
import app.core.util.device.ResourceHelper;
import app.core.util.device.SplashUtil;
import app.webview.bridge.PermissionActivityBridge;
import app.webview.event.EventCallback;
import app.webview.event.IndexCallback;
import app.webview.event.StatusCallback;
import sdk.core.model.AccountResponse;
import sdk.core.model.BaseResponse;
import sdk.core.model.DataResponse;
import sdk.core.model.DeviceResponse;
import sdk.core.model.PayResponse;
import sdk.data.model.CallbackInfo;
import sdk.data.model.ChargeData;
import sdk.data.model.QyGameRoleInfo;
import sdk.data.model.ModelResult;
import sdk.data.model.PayInfo;
import sdk.data.model.PayResult;
import sdk.data.model.PlatformInfo;
import sdk.data.model.PrivacyResult;
import sdk.data.model.ResultExtra;
import sdk.data.model.RoleInfo;
import sdk.data.model.SdkConfig;
import sdk.data.model.Session;
import sdk.platform.SdkCommonPlatform;
import sdk.ui.CountdownDialog;
import sdk.ui.LoadingDialog;
import sdk.ui.PrivacyDialog;
import sdk.ui.SplashDialog;

/**
 * Abstract base that the channel subclasses extend; the PermissionActivityBridge methods map host
 * calls such as initialize, bindEvent, reset, setPlugin, handleJsMessage and onPageLoad onto the
 * flow described above.
 */
public abstract class BaseMainRequest implements PermissionActivityBridge {
    public static final String TAG = "O8\u3007oO8\u300788";
    private final boolean landscape;
    /**
     * Set by initialize; dispatchResult type 0 either hands it to the agreement dialog or calls
     * onStatus on it directly.
     */
    public static StatusCallback statusCallback;
    //sdk初始化信息
    SdkConfig initInfo;
    //外观层sdk回调接口
    IndexCallback sdkListener;
    /**
     * Set by initialize and cast to Activity for the PrivacyDialog; its package name is also used
     * for the agreement check, so dispatchResult type 0 relies on initialize having run.
     */
    public static Context appContext;
    /**
     * Set true only by a successful type 3 response or by setLoggedIn; logout success, exit
     * success and release clear it.
     */
    private boolean loggedIn; //标志位,查看是否登录
    /**
     * Replaced by bindEvent, onBind and switchPayView, so dialogs and UI-thread posts go to
     * whichever Activity was passed last; every use casts it to Activity.
     */
    protected static Context hostContext;
    /**
     * Set by onTimeout and cleared by onRetry and release; reset refuses login with -21 while it
     * is false.
     */
    private boolean targetSdkInited; //标志位,判断sdk是否初始化
    /**
     * Set by a successful type 1 response and never cleared in this class; startInitFlow reads it
     * to learn whether the platform data has arrived.
     */
    public static boolean initSucceeded;//判断初始化是否成功
    /**
     * Obtained from ChannelSdk.getInstance in the constructor; every server request in this class
     * goes through it.
     */
    private final SdkCallback networkRequester;//请求类
    CallbackInfo loginInfo = new CallbackInfo(); //登录返回信息
    /**
     * Set by showPayView; logout success and release reset it to null.
     */
    ModelResult orderResult; //下单结果
    public static String pendingMessage = "";
    PlatformInfo platformInfo;  //平台信息
    /**
     * Filled from the platform info appId in the type 1 response.
     */
    public static String douId = ""; //平台appId
    /**
     * Filled from the qy_game_id manifest value in initSdkOnce.
     */
    public static String gameId;
    /**
     * The last role passed to setPlugin, stored even when the report is then dropped as a
     * duplicate; handleJsMessage needs it non-null and requestPayOrder reads its server id.
     */
    RoleInfo roleInfo; //   角色信息
    PayInfo payInfo;
    /**
     * The true default is replaced in the constructor by the xx_splash manifest value; true puts
     * the splash before target SDK init, false shows it after init succeeds in onTimeout.
     */
    private boolean splashEnabled = true;  //标志位,判断闪屏页的显示
    private boolean splashShowing;//标志位,判断闪屏页
    /**
     * roleIdCache and roleNameCache are written only by sendRoleInfoToPlatform and compared in
     * setPlugin to drop repeated enter-game and create-role reports.
     */
    private String roleIdCache = "-1"; //角色id,初始为-1
    public static String currentRoleId = ""; //当前角色id
    private String roleNameCache = "-1"; //角色名字,初始为-1
    /**
     * Compared with the level of each type 2 (level-up) report in setPlugin.
     */
    private String upgradeLevelCache = "-1"; //升级的等级,初始为-1
    /**
     * createRoleCount and loginLimitFlag only move from 0 to 1, once the matching report type has
     * passed; neither is reset in this class.
     */
    private int createRoleCount = 0; //创角上报标记,判重
    private int loginLimitFlag = 0; //进入游戏上报标记,判重
    /**
     * Epoch-second stamps for onRestart (user center) and onCreate (event page); they are kept
     * apart, so one throttle does not block the other.
     */
    private long lastMenuClickTime = 0;
    private long lastEventClickTime = 0;
    /**
     * Set by the splash dismiss listener; bindEvent no longer shows the splash once it is true.
     */
    private boolean splashDismissed;
    /**
     * Stores the context, takes the shared request object, builds the loading dialog and reads the
     * splash mode; nothing is requested from the server yet.
     */
    public BaseMainRequest(Context mCtx) {
        hostContext = mCtx;
        Log.e(TAG, "----------------------- AllMainRequest construtor -------------------------");
        networkRequester = ChannelSdk.getInstance(mCtx);
        Configuration configuration = mCtx.getResources().getConfiguration();
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mProgressDialog = new LoadingDialog(mCtx);
        // getSdkVersion is abstract and runs here before any subclass constructor body, so an
        // override must not rely on subclass fields.
        logSdkVersion(getSdkVersion());
        ChannelSdk.getInstance(mCtx).setPlatformVersion(getSdkVersion());//设置版本
        // This value drives the branches in showSplash, startInitFlow, the dismiss listener and
        // onTimeout.
        splashEnabled = DeviceIdentity.getMetaBoolean(mCtx, "xx_splash");


    }
    /**
     * 打印sdk版本号
     */
    private void logSdkVersion(String version) {
        MidLogger.logError("--------->sdk_version_name=" + version);
    }
    public abstract String  getSdkVersion();
    /**
     * 显示开屏SDK用户协议
     */
    private void showAgreementDialog(String ua,String privacy,StatusCallback callback){
        // Casts appContext, so initialize must have been given an Activity; the dialog receives
        // the URLs and callback as passed.
        PrivacyDialog dialog = new PrivacyDialog((Activity) appContext, ua,privacy,callback);
        dialog.show();
    }


    /**
     * 显示闪屏页信息
     */
    private void showSplash() {
        // Marked as showing before any check, so startInitFlow does not start target SDK init
        // while the splash is up; every path that ends without a visible splash clears it again.
        splashShowing = true;
        List<String> splashList = SplashUtil.getSplashPics(hostContext);
        // With no pictures, splash-first mode goes straight on to startInitFlow; in splash-after
        // mode (called from onTimeout) nothing more happens.
        if (splashList == null || splashList.size() <= 0) {
            splashShowing = false;
            ParamStore.logInfo("there is not splash pic ");
            // 没有闪屏
            if (!splashEnabled)
                return;
            startInitFlow();
            return;
        }
        try {
            dismissLoading();
            // A splashtime entry replaces the 2500 default, for example "4000" gives 4000; a
            // non-numeric value throws NumberFormatException, which the catch below logs after
            // clearing the flag.
            String splashTime = AssetConfig.readConfigValue(hostContext, "splashtime");
            int totalTime = 2500;
            if (splashTime != null && !"".equals(splashTime)) {
                totalTime = Integer.parseInt(splashTime);
            } //获取显示时间
            SplashDialog splashDialog = new SplashDialog(hostContext,splashList,totalTime);
            splashDialog.setOnDismissListener(splashDismissListener); //设置关闭监听
            splashDialog.show();
        } catch (Exception e) {
            splashShowing = false;
            ParamStore.logInfo(e.getMessage());
        }
    }
    /**
     * 闪屏页关闭监听
     */
    DialogInterface.OnDismissListener splashDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ParamStore.logInfo("spalshListener----------onDismiss");
                    splashShowing = false;
                    splashDismissed = true;
                    if (!splashEnabled)
                        return;
                    startInitFlow();
                }
            };
    /**
     * 开始初始化流程
     */
    private void startInitFlow() {

        MidLogger.logError("isshowsplashFrist-->>" + splashEnabled + " | isGetInitSuccess-->" + initSucceeded);
        // In splash-after mode the only caller that reaches this point is the type 1 response, so
        // target SDK init starts at once.
        if (!splashEnabled) {
            ParamStore.logInfo("begin to init targetSdk");
            dismissLoading();
            BaseMainRequest.this.initTargetSdk(sdkCallback); //初始化渠道sdk
        } else {
            // Splash-first mode gets here twice, once from the splash closing and once from the
            // type 1 response, and init starts on whichever comes second; for example, if the
            // response arrives while the splash shows, nothing happens here, then the dismiss
            // listener finds initSucceeded true and posts initTargetSdk to the UI thread.
            if (initSucceeded && !splashShowing) {//如果初始化成功并且没有显示闪屏页
                ((Activity) hostContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ParamStore.logInfo("begin to init targetSdk");
                        dismissLoading();
                        BaseMainRequest.this.initTargetSdk(sdkCallback);
                    }
                });
            } else if (!initSucceeded && !splashShowing) {//如果初始化未成功并且没有显示闪屏页
                SdkCommonPlatform.getInstance();
                showLoading("初始化...");//显示加载框
            }
        }

    }

    /**
     * 请求订单
     *
     * @param payInfo
     */
    private void requestPayOrder(PayInfo payInfo) {
        // Kept so the type 5 response can pass the same PayInfo on to showPayView.
        this.payInfo = payInfo;
        ChargeData charge = new ChargeData();
        charge.callBackInfo = payInfo.getCallBackStr();
        // The amount is scaled by 100 before sending, for example 6 becomes 600.
        charge.money = payInfo.getMoney() * 100;
        charge.roleId = payInfo.getRoleId();
        charge.roleName = payInfo.getRoleName();
        charge.paymentId = 22;
        charge.attr = payInfo.getExStr();
        charge.cpOrderId = payInfo.getCpOrderId();
        charge.currency = payInfo.getCurrency();
        // Overwrites the attr set above: a null or empty extra string is sent as "ext", anything
        // else as given.
        charge.attr = payInfo.getExStr() == null || payInfo.getExStr().equals("") ? "ext" : payInfo.getExStr();
        try {
            // handleJsMessage, the only caller, already refuses to get here without a role, so the
            // server id is normally filled.
            if (roleInfo != null)
                charge.serverId = roleInfo.getServerId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MidLogger.logError("--------- requestOrderId 1 -----------");
        charge.goodsType = payInfo.getProductName();
        // The loading dialog stays up until a dispatchResult or requestPermissions handler
        // dismisses it.
        showLoading("加载中...");
        ParamStore.logInfo("begin to get orderID");
        networkRequester.requestOrder(platformInfo, charge);
    }


    /**
     * 显示或隐藏支付页面
     *
     * @param isShow
     */
    public void switchPayView(Activity currentAct, boolean isShow) {
        // The host Activity is switched first, so later dialogs and UI-thread posts use this one.
        hostContext = currentAct;
        if (isShow) {
            showPayPage(currentAct);
        } else {
            hidePayPage(currentAct);
        }

    }

    /**
     * Empty hook that dispatchResult type 3 runs on the UI thread after onPick and showPayPage;
     * subclasses can override it.
     */
    public void onLoginFinished() {

    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }


    @Override
    public void onCreate(Activity act) {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long elapsed = nowSeconds - lastEventClickTime;
        // Event page entry with a 5-second throttle in whole seconds. For example, with a last stamp of
        // 1000, a call at 1004 is rejected with a toast and a call at 1005 goes on. The stamp is
        // updated only when the call passes.
        if (elapsed < 5) {
            Toast.makeText(hostContext, "访问过于频繁请稍后重试", Toast.LENGTH_LONG).show();
            return;
        }
        lastEventClickTime = nowSeconds;

        // forumActivityParam comes from platformInfo, which the type 1 response stores.
        showEventPage(act, platformInfo.forumActivityParam);


    }

    /**
     * Shared loading dialog; dismissLoading and release set it to null, so showLoading rebuilds it
     * on the current hostContext.
     */
    private LoadingDialog mProgressDialog;

    protected void showLoading(final String message) {
        ((Activity) hostContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new LoadingDialog(hostContext);
                }
                // Skipped while the Activity is finishing; the message is then not shown later.
                if (!((Activity) hostContext).isFinishing()) {
                    mProgressDialog.showMessage(message);
                }
            }
        });
    }


    /**
     * Reached from the type 5 order response: the pay page is hidden while the channel payment
     * runs, and sdkCallback onSuccess or onFail shows it again afterwards.
     */
    public void showPayView(PayInfo payInfo, ModelResult info) {
        orderResult = info;
        MidLogger.logError("--------- showPayview start -----------");
        switchPayView((Activity) hostContext, false);
        startPay(payInfo, info, sdkCallback);
    }


    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    /**
     * This getter and getPluginName read forum status strings from platformInfo, so they depend on
     * the type 1 response having been stored.
     */
    @Override
    public String getPluginId() {
        return platformInfo.forumActivityStatus;
    }

    @Override
    public String getPluginName() {
        return platformInfo.forumPageStatus;
    }


    @Override
    public void onDestroy(Activity act) {

    }

    /**
     * Pay entry from the game. The checks run in this order, each ending with its own onChange
     * code: no role -36, missing role id, role name or product id -31, not logged in -33; only
     * then is an order requested. The pay page is hidden first on every path.
     */
    @Override
    public void handleJsMessage(PayInfo payInfo) {
        switchPayView((Activity) hostContext, false);   //隐藏支付页面
        if (roleInfo == null) { // 未设置角色信息
            Log.d("Pgame", "没有角色上报 角色信息没有找到");
            sdkListener.onChange(-36);
            return;
        }
        if (TextUtils.isEmpty(payInfo.getRoleId())
                || TextUtils.isEmpty(payInfo.getRoleName())
                || TextUtils.isEmpty(payInfo.getProductId())) {
            Log.d("Pgame", "提交的订单参数不足 必须参数没有找到");
            ParamStore.logPair("payInfo  ", " " + payInfo.toString());
            sdkListener.onChange(-31); //支付必须参数不能为空
            return;
        }
        ParamStore.logPair("mCtx  ", " " + ((Activity) hostContext).getLocalClassName());
        ParamStore.logPair("payInfo  ", " " + payInfo.toString());
        if (!loggedIn) { //没有登录
            MidLogger.logError("--------- no login -----------");
            sdkListener.onChange(-33);
            return;
        }

        MidLogger.logError("--------- requestOrderId start -----------");
        requestPayOrder(payInfo);
    }


    @Override
    public void release() {
        ParamStore.logInfo("进行sdkDestroy");
        ((Activity) hostContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener = null;
                platformInfo = null;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
                mProgressDialog = null;
                if (networkRequester != null) {
                    networkRequester.release();
                }
                targetSdkInited = false;
                loggedIn = false;
                orderResult = null;
                // countDownTimer is read through the class, so this stops the countdown of the
                // chat notice dialog opened in requestPermissions type 7.
                if (CountdownDialog.countDownTimer != null)
                    CountdownDialog.countDownTimer.cancel();
            }
        });
    }

    /**
     * Returns the application label from PackageManager; setHandler stores it as
     * platformInfo.appname at login.
     */
    public String getAppName() {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = hostContext.getPackageManager();
            ai = pm.getApplicationInfo(hostContext.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(ai);
    }

    //===========================
    public void onInit() {

    }

    /**
     * The handlers this class gives for cb's init results are onTimeout, which sets
     * targetSdkInited, and onRetry, which clears it.
     */
    public abstract void initTargetSdk(EventCallback cb);

    /**
     * Called with the current Activity from switchPayView (onResume, onPause, pay results) and
     * after a successful login check.
     */
    public abstract void showPayPage(Activity act);

    public abstract void hidePayPage(Activity act);

    /**
     * Copies the role into a QyGameRoleInfo and sends it; its id and name become the caches that
     * setPlugin compares against, and type 4 answers are only logged.
     */
    public void sendRoleInfoToPlatform(RoleInfo roleInfo, PlatformInfo platformInfo) {
        // Nobody is logged in yet: there is no user to report the role of.
        if (!loggedIn) {
            return;
        }
        roleIdCache = roleInfo.getRoleId();
        roleNameCache = roleInfo.getRoleName();
        QyGameRoleInfo gameRoleInfo = new QyGameRoleInfo();
        gameRoleInfo.roleId = roleInfo.getRoleId();
        gameRoleInfo.roleName = roleInfo.getRoleName();
        gameRoleInfo.roleLevel = roleInfo.getRoleLevel();
        gameRoleInfo.serverId = roleInfo.getServerId();
        gameRoleInfo.serverName = roleInfo.getServerName();
        gameRoleInfo.infoType = roleInfo.getInfoType();
        gameRoleInfo.createRoleTime = roleInfo.getCreateRoleTime();
        gameRoleInfo.roleUpLevelTime = roleInfo.getRoleUpLevelTime();
        gameRoleInfo.partyName = roleInfo.getPartyName();
        gameRoleInfo.vip = roleInfo.getVip();
        gameRoleInfo.balance = roleInfo.getBalance();
        networkRequester.reportRoleInfo(gameRoleInfo, platformInfo);
    }

    /**
     * Privacy step: records appContext and statusCallback for dispatchResult type 0, then asks the
     * server for the privacy config. With no network it ends with a toast and no callback.
     */
    @Override
    public void initialize(Context activity, StatusCallback onSDKListener) {
        appContext = activity;
        statusCallback =  onSDKListener;

        if (!((Activity) hostContext).isFinishing()) {
            showLoading("初始化...");
        }
        ParamStore.logInfo("begin to get PlatformInfo from SdkServe");
        if (!NetworkUtil.isNetworkConnected(hostContext)) {
            ParamStore.logWarning("No network ");
            Toast.makeText(hostContext,"无法连接网络,请检查网络情况。",Toast.LENGTH_LONG).show();
            dismissLoading();
            return;
        }
        // Unlike the login and init throttles, this 2-second window has no device check, and the
        // stamp is saved only when the call passes: with a stamp of 300, a call at 301 is refused
        // and one at 302 goes on.
        SharedPreferences sp = hostContext.getSharedPreferences("phone_info_privace", 0);
        Long value = sp.getLong("time", 0);
        Long elapsed = System.currentTimeMillis() / 1000L - value;
        if (elapsed < 2) {
            Toast.makeText(hostContext, "访问过于频繁请稍后重试", Toast.LENGTH_LONG).show();
            dismissLoading();
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("time", System.currentTimeMillis() / 1000L);
        // commit writes synchronously, so the new stamp is stored before the request leaves.
        editor.commit();
        networkRequester.requestPrivacyConf();
    }




    /**
     * The handlers this class gives for cb's login results are setHandler on success and onWarning
     * on failure.
     */
    public abstract void loginWithCallback(EventCallback cb);

    @Override
    public void reset() {
        MidLogger.logError("AllMainRequest: game call sdkLogin()"); //sdk的登录入口
        // Login entry from the game, guarded by a 1-second throttle kept in the phone_info_login
        // preferences.
        SharedPreferences sp = hostContext.getSharedPreferences("phone_info_login", 0);
        String phone_ip = sp.getString("phone_ip", "");
        String phone_number = sp.getString("phone_number", "");
        Long value = sp.getLong("time", 0);
        // Refused only if the stored IP or device id matches this device and the whole-second
        // clock has not moved: with a stamp of 200, a call at 200 gives -27 and one at 201 goes
        // on.
        if ((phone_ip.equals(new DeviceInfo().getIpAddress()) || phone_number.equals(DeviceInfo.getDeviceId(hostContext))) && System.currentTimeMillis() / 1000L - value < 1) { //如果是同一个手机 并且在短间隔,不执行登录
            Toast.makeText(hostContext, "访问过于频繁请稍后重试", Toast.LENGTH_LONG).show();
            sdkListener.onPick("登录失败", -27);
            return;
        }
        // The stamp is saved before the network and init checks, so an attempt refused below still
        // starts a new window.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone_ip", new DeviceInfo().getIpAddress());
        editor.putString("phone_number", DeviceInfo.getDeviceId(hostContext));
        editor.putLong("time", System.currentTimeMillis() / 1000L);
        editor.commit();
        MidLogger.logError("AllMainRequest: game call sdkLogin()");
        // No network ends with a toast only; the game gets no callback.
        if (!NetworkUtil.isNetworkConnected(hostContext)) { // 网络检测
            Toast.makeText(hostContext, "网络不可用", Toast.LENGTH_LONG).show();
            return;
        }
        if (!targetSdkInited) {  //登录时sdk是否初始化
            MidLogger.logError("-------------- sdk is not init --------------" + targetSdkInited);
            sdkListener.onPick("登录失败", -21);
            return;
        }
        // A channel login success continues in sdkCallback.setHandler, which asks the server to
        // check the user, answered as type 3.
        loginWithCallback(sdkCallback); //开始渠道登录
    }

    /**
     * Forwards the channel pay result to the server; dispatchResult handles the answer as type 6.
     */
    public void onPayResult(PayResult payResult) {
        networkRequester.reportPayResult(payResult);
    }

    /**
     * 外观层sdk回调  SDK入口
     */
    EventCallback sdkCallback = new EventCallback() {
        // sdkCallback is handed to every subclass hook; each handler forwards one channel result
        // to the matching IndexCallback method on the UI thread, and handleRequest does nothing.
        @Override
        public void handleRequest(Session msg, PlatformInfo info) {

        }

        // Channel login succeeded. A null info gives -23 and an empty userId -24 through onPick;
        // otherwise the ids go into platformInfo and loginInfo, platformInfo is published to
        // ChannelSdk, and the server check starts.
        @Override
        public void setHandler(CallbackInfo info) {
            ParamStore.logInfo("login targetsdk success ");
            if (info == null) {
                sdkListener.onPick("logincall is null", -23);
                return;
            }
            String userid = info.userId;
            if (userid == null || "".equals(userid)) {
                sdkListener.onPick("userid is null", -24);
                return;
            }
            platformInfo.platformUserId = info.platformUserId;
            platformInfo.userId = info.userId;
            platformInfo.appname = getAppName(); //游戏名称
            loginInfo.userId = info.userId;
            loginInfo.platformUserId = info.platformUserId;
            ChannelSdk.platformInfo = platformInfo;
            showLoading("登录中...");
            networkRequester.requestUserInfo(platformInfo);
            System.out.println("======== login success ========");


        }

        // Channel login failed: the message and state go to onPick on the UI thread.
        @Override
        public void onWarning(final String msg, final int state) {

            if (state == 15)
                throw new IllegalArgumentException("失败状态码不符合");

            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onPick(msg, state);
                    System.out.println("======== login fail ========");
                }
            });
        }


        // Logout succeeded: loggedIn drops at once, before the UI-thread post clears orderResult
        // and reports onSelect(0).
        @Override
        public void onComplete() { // logout 成功后回调
            ParamStore.logInfo("logout success--->");
            loggedIn = false;
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    orderResult = null;
                    sdkListener.onSelect(0);
                    System.out.println("======== logout success ========");
                }
            });

        }




        // Forwards the channel state to onChange, then shows the pay page again, since showPayView
        // hid it before startPay.
        @Override
        public void onSuccess(String msg, final int state) {
            ParamStore.logInfo("pay fial by targetSDk: statusCode =" + state);
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onChange(state);
                    System.out.println("======== pay fial ========");
                }
            });

            switchPayView((Activity) hostContext, true);
        }

        // Reports onChange(0) and shows the pay page again, with the same ending as onSuccess.
        @Override
        public void onFail(String msg) {
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onChange(0);
                    System.out.println("======== pay success ========");
                }
            });

            switchPayView((Activity) hostContext, true);
        }

        // Exit did not complete: the state goes to onRemove and loggedIn is kept.
        @Override
        public void onProgress(String msg, final int state) {
            ParamStore.logInfo("並未退出SDK-----");
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onRemove(state);
                    System.out.println("======== exit fail ========");
                }
            });

        }

        // Exit completed: loggedIn is cleared and onRemove(0) is posted.
        @Override
        public void onCancel() {
            ParamStore.logInfo("退出sdk成功");
            loggedIn = false;
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onRemove(0);
                    System.out.println("======== exit success ========");
                }
            });
        }

        // Target SDK init succeeded. In splash-after mode the splash is shown here; in
        // splash-first mode it has already run. targetSdkInited then lets reset log in, and
        // onIndex(0) goes to the game.
        @Override
        public void onTimeout() {
            ParamStore.logInfo("Targetsdk init Success");

            if (!splashEnabled)
                showSplash();

            targetSdkInited = true;
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onIndex(0);
                    System.out.println("======== init success ========");
                }
            });
        }

        // Target SDK init failed: targetSdkInited is cleared first, so reset keeps refusing login
        // with -21, and the state goes to onIndex.
        @Override
        public void onRetry(String msg, final int state) {
            ParamStore.logInfo("Targetsdk init Fail");
            targetSdkInited = false;
            if (state == 15)
                throw new IllegalArgumentException("失败状态码不符合");
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onIndex(state);
                    System.out.println("======== init fail ========");
                }
            });
        }

        // Channel logout failed: the state goes to onSelect and loggedIn is left as it was.
        @Override
        public void onEvent(String msg, final int state) {
            ParamStore.logInfo("logout fail--->");
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkListener.onSelect(state);
                    System.out.println("======== logout fail ========");
                }
            });

        }
    };

    /**
     * 绑定事件
     *
     * @param info
     * @param onSDKListener
     */
    @Override
    public void bindEvent(SdkConfig info, IndexCallback onSDKListener) {
        // hostContext is switched before the listener check, so even a call with a null listener
        // changes it.
        hostContext = info.getContext();

        onInit();
        Log.e(TAG, "----------------------- AllMainRequest init -------------------------");

        if (onSDKListener == null) {
            MidLogger.logError("OnSDKListener is null");
            return;
        }
        initInfo = info;
        sdkListener = onSDKListener;

        // The splash mode is captured before initSdkOnce; in splash-first mode the splash then
        // runs alongside the type 1 request, and splashDismissed stops a later bindEvent from
        // showing it again.
        boolean isShowByFirst = splashEnabled;

        // Starts the platform init request; a successful answer continues in dispatchResult type
        // 1.
        initSdkOnce(onSDKListener);

        if (isShowByFirst) {
            if (splashDismissed) return;
            showSplash();
        }

    }

    /**
     * Sent as platformId; "0" stops initSdkOnce with onIndex(-10), and a successful login check
     * copies it into loginInfo.platformId.
     */
    public abstract String getChannelId();

    /**
     * The handlers this class gives for cb's logout results are onComplete on success and onEvent
     * on failure.
     */
    public abstract void doLogout(EventCallback cb);

    @Override
    public void onBind(Activity act) {
        // Only switches the host Activity; nothing is shown or requested.
        hostContext = act;
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    /**
     * The pay page follows the Activity lifecycle: hidden on pause and shown on resume, each time
     * with hostContext moved to act.
     */
    @Override
    public void onPause(Activity act) {
        switchPayView(act, false);


    }

    @Override
    public void onResume(Activity act) {
        MidLogger.logError("BaseMainRequest:onResume()");
        switchPayView(act, true);
    }


    /**
     * 退出sdk接口
     */
    public void sdkExit() {
        // When hasExitDialog is true, doExit runs at once; otherwise a confirm dialog asks first,
        // and choosing 否 reports onRemove(-37). doExit's results arrive through onCancel and
        // onProgress.
        Log.e(TAG, "AllMainRequest : game call sdkExit()");
        if (hasExitDialog()) {
            doExit(sdkCallback);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
            builder.setMessage("您是否确定退出游戏？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    doExit(sdkCallback);
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    sdkListener.onRemove(-37);
                }
            });
            AlertDialog dialog = builder.create();
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    public void saveTokenRefreshTime(int longtime) {
        // Called from the type 1 response with the refresh time that the platform info carries.
        PrefsHelper.saveValue(hostContext, "token_refersh_time", "repeat_time", longtime);
    }

    public abstract void showUserCenter(Activity act);

    public void setPlatformInfo(PlatformInfo pinfo) {
        // Replaces platformInfo directly; the type 1 response also sets it.
        platformInfo = pinfo;
    }


    //判断是否显示退出弹窗
    public abstract boolean hasExitDialog();

    /**
     * Builds a PlatformInfo from manifest values and the package version, then requests the
     * runtime config, whose type 1 answer continues init. Early outcomes reach the game through
     * onIndex: -10 for a platform id of "0", -11 with no network, -14 when throttled.
     */
    public void initSdkOnce(final IndexCallback onSDKListener) {

        String gameVersion = DeviceIdentity.getMetaString(hostContext, "com_game_version");
        ParamStore.logPair("sdk_version", gameVersion);
        // A com_game_version value of "-1" aborts with a NullPointerException before any request.
        if ("-1".equals(gameVersion)) {
            throw new NullPointerException("未在配置文件中配置com_game_version");
        }


        String packageName = hostContext.getPackageName();
        PlatformInfo info = new PlatformInfo();

        // The channel value becomes a string through +"" and is also kept in the static gameId.
        info.appId =  gameId = DeviceIdentity.getChannel(hostContext, "qy_game_id")+"";
        MidLogger.logError("platformInfo.appid--->>" +info.appId );
        try {
            info.curGameVersionCode = String.valueOf(hostContext.getPackageManager().getPackageInfo(packageName, 0).versionCode);
            info.curGameVersionName = hostContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException both version fields are sent as empty strings.
            info.curGameVersionCode = "";
            info.curGameVersionName = "";
            e.printStackTrace();
        }
        SharedPreferences sp = hostContext.getSharedPreferences("phone_info_init", 0);
        String phone_ip = sp.getString("phone_ip", "");
        String phone_number = sp.getString("phone_number", "");
        Long value = sp.getLong("time", 0);
        // Refused only if this device matches the stored IP or device id and fewer than 5 whole
        // seconds have passed: with a stamp of 100 and the same device id, a call at 103 gives -14
        // and one at 105 goes on, while a different IP and device id always goes on.
        if (!(phone_ip.equals(new DeviceInfo().getIpAddress()) || phone_number.equals(DeviceInfo.getDeviceId(hostContext))) || System.currentTimeMillis() / 1000L - value >= 5) {
            // The stamp is saved before the platform id and network checks, so those failures also
            // restart the 5-second window.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("phone_ip", new DeviceInfo().getIpAddress());
            editor.putString("phone_number", DeviceInfo.getDeviceId(hostContext));
            editor.putLong("time", System.currentTimeMillis() / 1000L);
            editor.commit();
            info.platformId = getChannelId();
            if (info.platformId.equals("0")) {
                ParamStore.logInfo("SDK中平台信息配置错误，请联系技术人员");
                onSDKListener.onIndex(-10);
                return;
            }
            if (!((Activity) hostContext).isFinishing()) {
                showLoading("初始化...");
            }

            ParamStore.logInfo("begin to get PlatformInfo from SdkServe");
            if (!NetworkUtil.isNetworkConnected(hostContext)) {
                ParamStore.logWarning("No network ");
                Toast.makeText(hostContext,"无法连接网络,请检查网络情况。",Toast.LENGTH_LONG).show();
                dismissLoading();
                onSDKListener.onIndex(-11);
                return;
            }
            // The loading shown above stays until the type 1 answer or requestPermissions
            // dismisses it.
            networkRequester.requestRuntimeConf(info);
        } else {
            Toast.makeText(hostContext, "访问过于频繁请稍后重试", Toast.LENGTH_LONG).show();
            onSDKListener.onIndex(-14);
        }


    }

    /**
     * The handlers this class gives for cb's exit results are onCancel on success and onProgress
     * otherwise.
     */
    public abstract void doExit(EventCallback cb);

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    @Override
    public void setPlugin(RoleInfo info) {
        Log.d(TAG, "AllMainRequest : game call sendRoleInfo()");
        if (info != null) {
            ParamStore.logInfo("gameinfo Type = " + info.getInfoType());
            // roleInfo is replaced before the duplicate checks, so even a dropped or unknown type
            // becomes the role used for payment.
            roleInfo = info;
            switch (info.getInfoType()) { //判断角色信息的动作类型
                case 1: //进入游戏
                    // Enter-game is sent unless the role id and name equal the caches and an
                    // earlier enter-game already passed; for example, roleId "7" twice in a row:
                    // the first call sets loginLimitFlag to 1 and sends, the second toasts 登录数据重复.
                    // This case sends directly, records currentRoleId and returns.
                    if (!roleIdCache.equals(info.getRoleId()) || !roleNameCache.equals(info.getRoleName()) || loginLimitFlag != 1) {

                        Log.e("midLog", "Login_LIMIT");
                        loginLimitFlag = 1;
                        sendRoleInfoToPlatform(info, platformInfo);
                        currentRoleId =  info.getRoleId() ;
                        return;
                    } else {
                        Toast.makeText(hostContext, "登录数据重复", Toast.LENGTH_LONG).show();
                        return;

                    }
                case 2:  ///升级
                    // Level-up is compared by level alone with the null-safe TextUtils.equals, so
                    // levels "10", "10" drop the second report, while "10", "11", "10" sends all
                    // three.
                    if (!TextUtils.equals(upgradeLevelCache, info.getRoleLevel())) {
                        Log.e("midLog", "uplevevl");
                        upgradeLevelCache = info.getRoleLevel();
                    } else {
                        Toast.makeText(hostContext, "升级数据重复", Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                case 0://创建角色
                    // Create-role is dropped only when id and name both match the caches and a
                    // create report has already passed; a change in either sends it again.
                    if (roleIdCache.equals(info.getRoleId()) && roleNameCache.equals(info.getRoleName()) && createRoleCount == 1) {
                        Toast.makeText(hostContext, "创角数据重复", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Log.e("midLog", "CtreatRole_LIMIT");
                        createRoleCount = 1;
                    }
                    break;
                default:
                    Log.d(TAG, "AllMainRequest :gameinfo为空");
                    return; //结束方法 不进行上报
            }
            // Types 0 and 2 that pass their duplicate check reach the shared report here.
            sendRoleInfoToPlatform(info, platformInfo);
        }


    }

    /**
     * Sets the login flag directly, without the type 3 server check.
     */
    public void setLoggedIn(boolean isLogin){
        loggedIn = isLogin;
    }

    public EventCallback getSdkCallback(){
        return this.sdkCallback;
    }

    public IndexCallback getSdkListener() {
        return sdkListener;
    }

    /**
     * 响应结果统一处理
     *
     * @param type
     */
    @Override
    public void dispatchResult(int type, BaseResponse baseResponse) {
        MidLogger.logError("response code:" + baseResponse.getCode() + " | msg:" + baseResponse.getMessage() + " | what:" + type);
        // On every type the success test is getCode() == 15; the response is cast to the class
        // that type carries, so the type number must match the response class.
        switch (type) {
            case 0:
                dismissLoading();
                PrivacyResult info = ((DeviceResponse) baseResponse).getPayload();
                // A null payload returns with loading dismissed and no callback.
                if (info == null) {
                    MidLogger.logError("-----------------  privaceResult = null -----------------");
                    return;
                }
                if (baseResponse.getCode() == 15) {
                    //显示隐私协议页面
                    Boolean isShow = ResourceHelper.hasPreference(hostContext, appContext.getPackageName(), "isagree");
                    MidLogger.logError("isagree = " + isShow);
                    if (!isShow) {
                        showAgreementDialog(info.uaUrl, info.privacyUrl, statusCallback);
                    }else {
                        statusCallback.onStatus(2, info.uaUrl, info.privacyUrl);
                    }
                }

                break;
            case 1://初始化
                dismissLoading();
                AccountResponse accountResponse = (AccountResponse) baseResponse;
                MidLogger.logError("initResponse-->>" + accountResponse);
                // Success stores the platform data, marks initSucceeded and continues through
                // startInitFlow; any other code gives onIndex(-11).
                if (baseResponse.getCode() == 15) {
                    PlatformInfo initPlatformInfo = accountResponse.getPayload();
                    BaseMainRequest.this.platformInfo = initPlatformInfo;
                    initSucceeded = true;
                    initPlatformInfo.appId = initPlatformInfo.appId;
                    douId = initPlatformInfo.appId;
                    saveTokenRefreshTime(initPlatformInfo.refreshtime);
                    MidLogger.logError("douId-->>" + douId);

                    // startInitFlow decides from the splash state whether target SDK init starts
                    // now or when the splash closes.
                    startInitFlow();
                    // The chat-status query follows; type 7 below and in requestPermissions reacts
                    // to chat status answers.
                    networkRequester.queryChatStatus();

                } else {
                    ParamStore.logInfo("get PlatformInfo fail beacuse network");
                    sdkListener.onIndex(-11);
                }
                break;
            case 3: //登录

                dismissLoading();
                DataResponse dataResponse = (DataResponse) baseResponse;
                Session msession = null;
                if (dataResponse != null) {
                    MidLogger.logError("------------1---------------");
                    msession = dataResponse.getPayload();
                }
                // A missing session ends with loading dismissed and no login callback to the game.
                if (msession == null) {
                    MidLogger.logError("------ msession is null ------");
                    return;
                }

                // Success publishes the session and channel name on ChannelSdk statics, fills
                // loginInfo from the session (timestamp and sign only when present) and sets
                // loggedIn before posting onPick(loginInfo, 0), showPayPage and onLoginFinished to
                // the UI thread.
                if (baseResponse.getCode() == 15) {
                    ChannelSdk.session = msession;
                    ChannelSdk.channelName = msession.channelName + "";
                    //记录
                    ParamStore.logInfo("登录成功" + "  获取签名信息 = " + msession.sign + " , 时间戳 = " + msession.loginTime);

                    loginInfo.desc = "登录成功";
                    if (msession.loginTime != null)
                        loginInfo.timestamp = msession.loginTime + "";

                    if (msession.sign != null)
                        loginInfo.sign = msession.sign + "";
                    loginInfo.platformId = getChannelId();
                    loginInfo.statusCode = 0;
                    loginInfo.userId = msession.userId;
                    loginInfo.platformUserId = msession.platformUserId;
                    platformInfo.userId = msession.platformUserId;
                    MidLogger.logError("callbackInfo.userId --->>" + loginInfo.userId + "  platformUserId:" + msession.platformUserId);
                    MidLogger.logError("------------2---------------");
                    loggedIn = true;
                    ((Activity) hostContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MidLogger.logError("------------3---------------");
                            sdkListener.onPick(loginInfo, 0);

                            showPayPage((Activity) hostContext);
                            onLoginFinished();
                        }
                    });

                } else {
                    ((Activity) hostContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MidLogger.logError("------------4---------------");
                            sdkListener.onPick(null, -25);
                        }
                    });

                }
                break;

            case 4://角色信息上报
                dismissLoading();
                // Role report answers are only logged; the game gets no callback.
                if (baseResponse.getCode() == 15) {
                    MidLogger.logError("------------角色信息上报ok---------------");
                    System.out.println("------------角色信息上报ok---------------");
                } else {
                    MidLogger.logError("------------角色信息上报fail---------------");
                    System.out.println("------------角色信息上报 fail---------------");
                }
                break;
            case 5://获取订单
                dismissLoading();
                // A null payload, a null order or a non-15 code all give onChange(-34); success
                // passes the order, with the PayInfo saved by requestPayOrder, to showPayView.
                PayResponse payResponse = (PayResponse) baseResponse;
                if (payResponse.getPayload() == null) {
                    ParamStore.logInfo("get orderId Fail");
                    MidLogger.logError("------------1---------------");
                    sdkListener.onChange(-34);
                    return;
                }
                if (baseResponse.getCode() == 15) {
                    ModelResult order = payResponse.getPayload();
                    MidLogger.logError("chargeResult--->>>" + order.toString());
                    if (order == null) {
                        MidLogger.logError("------------3---------------");
                        sdkListener.onChange(-34);
                        return;
                    }
                    ParamStore.logInfo("get orderId success");
                    showPayView(payInfo, order);
                } else {
                    ParamStore.logInfo("get orderId Fail");
                    MidLogger.logError("------------2---------------");
                    MidLogger.logError("pay erro msg--->>" + baseResponse.getMessage());
                    sdkListener.onChange(-34);
                }

                break;
            case 6://充值结果上报
                if (baseResponse.getCode() == 15) {
                    MidLogger.logError("------------ 充值结果上报成功 -------------");
                    // The server message is toasted whatever the code.
                    Toast.makeText(hostContext, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    MidLogger.logError("------------ 充值结果上报失败 -------------");
                    Toast.makeText(hostContext, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
                // 继续执行聊天监控日志
            case 7:
                // Chat status is only logged here.
                MidLogger.logError((baseResponse.getCode() == 15 ? "------------ 已接入聊天监控API -------------" : "------------ 未接入聊天监控API -------------"));
                break;

        }
    }

    @Override
    public void onRestart(Activity act) {
        // User-center entry with its own 5-second throttle in whole seconds on lastMenuClickTime:
        // with a stamp of 2000, a call at 2004 is refused and one at 2005 opens showUserCenter.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long elapsed = nowSeconds - lastMenuClickTime;
        if (elapsed < 5) {
            Toast.makeText(hostContext, "访问过于频繁请稍后重试", Toast.LENGTH_LONG).show();
            return;
        }
        lastMenuClickTime = nowSeconds;
        showUserCenter(act);
    }

    public abstract void showEventPage(Activity act, String forumActivityParam);

    /**
     * Called from showPayView with the order from the type 5 answer; the handlers for the given
     * callback's pay results are onSuccess and onFail.
     */
    public abstract void startPay(PayInfo info, ModelResult model, EventCallback onSDKListener);


    /**
     * 登录结果校验
     *
     */
    public void verifyLogin(ResultExtra args) {
        // Sends the channel's login data with platformInfo for a server check; the loading dialog
        // waits for its answer.
        showLoading("验证中...");
        networkRequester.verifyLogin(args,platformInfo);

    }


    protected void dismissLoading() {
        ((Activity) hostContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only a visible dialog is dismissed and dropped; a hidden one is kept, and
                // showLoading reuses it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                    mProgressDialog = null;
                }

            }
        });
    }

    /**
     * 注销登录
     * 如果不是登录状态直接回调-1,
     * 否则交由渠道注销,通过EventCallback进行回调
     */
    @Override
    public void onPageLoad() {
        Log.d(TAG, "BaseMainRequest : game call sdkLogout()");
        // 判断用户是否登录
        if (!loggedIn) { //没有登录  回调 -1
            ParamStore.logInfo("is not login");
            sdkListener.onSelect(-1);
            return;
        }
        // Channel logout answers through onComplete, which clears loggedIn, or through onEvent on
        // failure.
        doLogout(sdkCallback);

    }

    @Override
    public void requestPermissions(int code, BaseResponse response) {
        dismissLoading();
        MidLogger.logError("loadEmptyData response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + code);
        switch (code) {
            // A failed init, login check or order reaches the game as in dispatchResult; type 7
            // opens a CountdownDialog on the current Activity. Loading is dismissed for every type.
            case 1:
                sdkListener.onIndex(-11);
                break;
            case 3:
                sdkListener.onPick(null, -25);
                break;
            case 5:
                sdkListener.onChange(-34);
                break;
            case 7:
                MidLogger.logError("------------ 未接入聊天监控API -------------");
                // Built on hostContext, so it appears on the Activity passed most recently;
                // release cancels its countDownTimer.
                CountdownDialog chatNoticeDialog = new CountdownDialog((Activity) hostContext);
                chatNoticeDialog.show();

                break;

        }
    }


}
