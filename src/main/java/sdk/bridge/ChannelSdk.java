/*
 * Turns the game-facing SdkCallback calls into ApiService requests. Each callback copies the JSON
 * of the model objects it is given, and usually the shared device properties, into a HashMap,
 * flattens it with toParams into string RequestParams, and sends it using the static context cast
 * to Activity. The static context and deviceInfo are set only by the private constructor, so
 * getInstance must run before any request or builder method. requestOrder and reportRoleInfo also
 * read session.userAccount, so session must be assigned before they are called.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core.util.device.ContextHolder;
import app.core.util.device.DeviceIdentity;
import app.core.util.device.JsonUtil;
import app.core.util.device.MidLogger;
import app.core.util.device.ParamStore;
import app.core.util.device.ResourceHelper;
import app.login.quanyou.QuanYouRequest;
import api.ApiService;
import sdk.config.SdkConfig;
import http.core.client.request.RequestParams;
import sdk.data.model.ChargeData;
import sdk.data.model.ChargeParams;
import sdk.data.model.DeviceProperties;
import sdk.data.model.QyGameRoleInfo;
import sdk.data.model.PayResult;
import sdk.data.model.PlatformInfo;
import sdk.data.model.ResultExtra;
import sdk.data.model.Session;

public class ChannelSdk implements SdkCallback {
    /**
     * Used only as a string constant here; its value is kept as written.
     */
    private static final String TAG = "〇Ooo";
    /**
     * Lazily created by getInstance and reset to null by release, so the next getInstance builds a
     * new object.
     */
    private static ChannelSdk instance;
    /**
     * Static so that the static submitOrder can use it too. Every request casts it to Activity, so
     * it must be an Activity when those calls run.
     */
    private static Context context;
    private static SQLiteDatabase database;
    private final SdkConfig config;
    /**
     * Built in the constructor. The RequestParams builders, toPlatformMap, toRoleMap and
     * buildUserMap all dereference it, so they fail before getInstance has run.
     */
    public static DeviceProperties deviceInfo;
    /**
     * Not assigned in this class. requestOrder and reportRoleInfo read its userAccount directly,
     * while buildSessionParams skips it when it is null.
     */
    public static Session session;
    public static PlatformInfo platformInfo;
    public static String channelName;

    /**
     * Each builder puts a model's JSON under that model's getType() key and silently skips null
     * models. The device entry is added last and unconditionally.
     */
    private RequestParams buildArgsParams(ResultExtra args, PlatformInfo platform) {
        RequestParams params = new RequestParams();

        if (args != null) {
            params.put(args.getType(), args.toJson());
        }

        if (platform != null) {
            params.put(platform.getType(), platform.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildRoleParams(QyGameRoleInfo role, PlatformInfo platform) {
        RequestParams params = new RequestParams();

        if (role != null) {
            params.put(role.getType(), role.toJson());
        }

        if (platform != null) {
            params.put(platform.getType(), platform.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildCallerParams(PlatformInfo platform, ChargeData caller) {
        RequestParams params = new RequestParams();

        if (platform != null) {
            params.put(platform.getType(), platform.toJson());
        }

        if (caller != null) {
            params.put(caller.getType(), caller.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildPlatformParams(PlatformInfo platform) {
        RequestParams params = new RequestParams();

        if (platform != null) {
            params.put(platform.getType(), platform.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildSessionParams() {
        RequestParams params = new RequestParams();

        if (session != null) {
            params.put(session.getType(), session.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildPlatformSessionParams(PlatformInfo platform, Session userSession) {
        RequestParams params = new RequestParams();

        if (platform != null) {
            params.put(platform.getType(), platform.toJson());
        }

        if (userSession != null) {
            params.put(userSession.getType(), userSession.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildLogParams(ChargeParams log) {
        RequestParams params = new RequestParams();

        if (log != null) {
            params.put(log.getType(), log.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildPayParams(PayResult pay) {
        RequestParams params = new RequestParams();

        if (pay != null) {
            params.put(pay.getType(), pay.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildBaseParams() {
        RequestParams params = new RequestParams();
        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    private RequestParams buildExceptionParams(ChargeParams msg) {
        RequestParams params = new RequestParams();

        if (msg != null) {
            params.put(msg.getType(), msg.toJson());
        }

        params.put(deviceInfo.getType(), deviceInfo.toJson());
        return params;
    }

    // Copies every entry into request params as strings, logging each one
    private static RequestParams toParams(HashMap<String, Object> data) {
        // Both key and value go through string concatenation, so a null value is sent as the text
        // "null". For example, {"a": "getPrivace"} becomes the single entry a=getPrivace.
        RequestParams rd = new RequestParams();
        Iterator<Map.Entry<String, Object>> iter = data.entrySet().iterator();

        System.out.println("=================================================================");
        while (iter.hasNext()) {
            Object key;
            Object value;
            Map.Entry<String, Object> ent = iter.next();
            key = ent.getKey();
            value = ent.getValue();
            MidLogger.logError(key + " : " + value + "   ");
            rd.put(key + "", value + "");
        }

        System.out.println("=================================================================");
        return rd;
    }

    private HashMap<String, Object> toArgsMap(ResultExtra args) {
        HashMap<String, Object> rd = new HashMap<String, Object>();
        // Only the args JSON is flattened. Unlike the other map builders, no device or platform
        // fields are added.
        if (args != null) {
            rd.putAll(JsonUtil.objectToMap(args.toJson()));
        }
        return rd;
    }

    private HashMap<String, Object> toPlatformMap(PlatformInfo platform) {
        HashMap<String, Object> rd = new HashMap<String, Object>();

        // Both conversions sit in one try block. If the platform conversion throws, the device
        // fields are never added and the partly filled map is still returned. The stack trace is
        // printed only when debug is enabled.
        try {
            if (platform != null) {
                rd.putAll(JsonUtil.objectToMap(platform.toJson()));
            }

            rd.putAll(JsonUtil.objectToMap(deviceInfo.toJson()));
        } catch (Exception e) {
            if (SdkConfig.getInstance().isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        return rd;
    }

    /**
     * Flattens only the platform JSON, without device fields, so requestUserInfo sends no device
     * data.
     */
    private HashMap<String, Object> toPlatformOnlyMap(PlatformInfo platform) {
        HashMap<String, Object> rd = new HashMap<String, Object>();

        if (platform != null) {
            rd.putAll(JsonUtil.objectToMap(platform.toJson()));
        }

        return rd;
    }

    private HashMap<String, Object> toPayMap(PayResult pay) {
        HashMap<String, Object> rd = new HashMap<String, Object>();

        if (pay != null) {
            rd.putAll(JsonUtil.objectToMap(pay.toJson()));
        }

        return rd;
    }

    private HashMap<String, Object> toRoleMap(QyGameRoleInfo role, PlatformInfo platform) {
        // Later putAll calls overwrite earlier keys. On a shared field name, device values win
        // over platform values, and platform values win over role values.
        HashMap<String, Object> rd = new HashMap<String, Object>();
        if (role != null) {
            rd.putAll(JsonUtil.objectToMap(role.toJson()));
        }
        if (platform != null) {
            rd.putAll(JsonUtil.objectToMap(platform.toJson()));
        }
        rd.putAll(JsonUtil.objectToMap(deviceInfo.toJson()));
        return rd;
    }

    private HashMap<String, Object> buildUserMap(PlatformInfo platform, ChargeData caller) {
        HashMap<String, Object> rd = new HashMap<String, Object>();

        if (platform != null) {
            rd.putAll(JsonUtil.objectToMap(platform.toJson()));
        }

        if (caller != null) {
            rd.putAll(JsonUtil.objectToMap(caller.toJson()));
        }

        // Only uuid and networkInfo are taken from the device properties, not the whole device
        // JSON. They are added last, so they override any same-named platform or caller field.
        rd.put("uuid", deviceInfo.uuid);
        rd.put("networkInfo", deviceInfo.networkInfo);
        return rd;
    }

    /**
     * Stores the context statically, hands it to ContextHolder, and derives the shared device
     * properties from it. That is why these must exist before any request.
     */
    private ChannelSdk(Context ctx) {
        context = ctx;
        ContextHolder.init(ctx);
        deviceInfo = new DeviceProperties(ctx);
        this.config = SdkConfig.getInstance();
    }

    /**
     * Only the first call uses ctx. Later calls return the same object and ignore their argument
     * until release clears the instance.
     */
    public static ChannelSdk getInstance(Context ctx) {
        if (instance == null) {
            instance = new ChannelSdk(ctx);
        }
        return instance;
    }

    /**
     * Appends each entry as key=value, joining them with "?" first and "&" afterwards. For {x=1,
     * y=2} the result is url + "?x=1&y=2", in HashMap iteration order rather than insertion order.
     * A null or empty map returns the url unchanged.
     */
    public String appendParams(String url, HashMap<String, Object> params) {
        if (null != params) {
            StringBuffer param = null;

            for (String key : params.keySet()) {
                Object value = params.get(key);

                if (param == null) {
                    param = new StringBuffer();
                    param.append("?");
                } else {
                    param.append("&");
                }

                param.append(key).append("=").append(value);
            }

            if (param != null) {
                url += param.toString();
            }
        }
        return url;
    }

    @Override
    public void onPlatformInit(ChargeParams log) {
    }

    @Override
    public void requestPrivacyConf() {
        ParamStore.log("getPrivacefromSdkServe");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("a", "getPrivace");
        ApiService.getInstance().getPrivacyConf((Activity) context, toParams(param), 0);
    }

    @Override
    public void requestRuntimeConf(PlatformInfo platform) {
        ParamStore.logValue("是否测试服务器  Debug ", config.isLogEnabled() + "");
        ParamStore.logValue("是否为Log模式 ", config.isDebugEnabled() + "");
        if (config.isDebugEnabled()) {
            Toast.makeText(context, "尚未关闭Log,请勿上线", Toast.LENGTH_LONG).show();
        }
        HashMap<String, Object> param = toPlatformMap(platform);
        ApiService.getInstance().getRuntimeConf((Activity) context, toParams(param), 1);
    }

    @Override
    public void verifyLogin(ResultExtra args, PlatformInfo platform) {
        HashMap<String, Object> param = toArgsMap(args);
        ApiService.getInstance().login((Activity) context, toParams(param), 1);
    }

    @Override
    public void release() {
        ContextHolder.getInstance().release();
        config.clearInstance();
        instance = null;
    }

    @Override
    public void queryChatStatus() {
        ParamStore.log("submitChatResult");
        RequestParams param = new RequestParams();
        // When the resource lookup returns 0, a fixed appId literal is sent. Otherwise the appId
        // is the string resource's value. The lookup runs twice on the non-zero path.
        if (ResourceHelper.getResourceId(context, "string", "com_game_chat_id") == 0) {
            param.put("appId", "123456");
        } else {
            String appId = context.getString(ResourceHelper.getResourceId(context, "string", "com_game_chat_id"));
            param.put("appId", appId);
            MidLogger.logError("com_game_chat_id = " + appId);
        }
        MidLogger.logError("param = " + param.toString());
        ApiService.getInstance().queryStatus((Activity) context, param, 7);
    }

    public void setPlatformVersion(String platfromVersion) {
        // The value is stored with setArea on the shared deviceInfo, so every later request that
        // includes the device JSON carries it.
        ParamStore.log("platfromVersion==" + platfromVersion);
        deviceInfo.setArea(platfromVersion);
    }

    public void reportException(ChargeParams msg) {
        // Nothing is sent over the network here. The message plus device JSON is rendered with
        // toString and written to the "exception" preference under the key "exception_MSG".
        String text = buildExceptionParams(msg).toString();
        ResourceHelper.putPreference(context, "exception", "exception_MSG", text);
    }

    @Override
    public void onError(String arg) {
    }

    @Override
    public void requestOrder(PlatformInfo platform, ChargeData caller) {
        // Builds a fresh PlatformInfo rather than sending the caller's object. appId and appKey
        // fall back to fixed literals when they are null or empty. platformId comes from the
        // "com_game_channel" channel lookup, not from the argument. platform, caller and session
        // are dereferenced directly, so none may be null.
        PlatformInfo innerPlatform = new PlatformInfo();
        innerPlatform.appId = platform.appId != null && !(platform.appId.equals("")) ? platform.appId : "00000000"; //塞入自己的APPID
        innerPlatform.appKey = platform.appKey != null && !(platform.appKey.equals("")) ? platform.appKey : "YOUR_APP_KEY";  //塞入自己密钥

        innerPlatform.platformId = DeviceIdentity.getChannel(context,"com_game_channel");
        innerPlatform.sdkVersion = platform.sdkVersion;
        innerPlatform.userId = platform.userId;
        innerPlatform.curGameVersionCode = deviceInfo.gameVersionNo;
        innerPlatform.curGameVersionName = deviceInfo.gameVersionName;
        HashMap<String, Object> param = buildUserMap(innerPlatform, caller);
        param.put("userAccount", session.userAccount);

        // currency is added separately and only when it is set, so a null currency never reaches
        // toParams as the text "null".
        if (caller.currency != null) {
            param.put("currency", caller.currency);
        }

        ApiService.getInstance().submitOrder((Activity) context, toParams(param), 5);
    }

    @Override
    public void requestUserInfo(PlatformInfo platform) {
        // Copies a subset of the platform fields. A null or empty ext is replaced with the literal
        // "ext". No device fields are merged in, because toPlatformOnlyMap is used.
        PlatformInfo innerPlatform = new PlatformInfo();
        innerPlatform.appId = platform.appId;
        innerPlatform.platformId = platform.platformId;
        innerPlatform.sdkVersion = platform.sdkVersion;
        innerPlatform.platformCode = platform.platformCode;
        innerPlatform.ext = platform.ext != null && !(platform.ext.equals("")) ? platform.ext : "ext";
        HashMap<String, Object> param = toPlatformOnlyMap(innerPlatform);

        toParams(param);
        RequestParams account = toParams(param);
        ApiService.getInstance().getUserInfo((Activity) context, account, 3);
    }

    @Override
    public void reportRoleInfo(QyGameRoleInfo role, PlatformInfo platform) {
        // The version code and name come from deviceInfo, overriding whatever the caller supplied.
        // role must be non-null because its createRoleTime is read directly below.
        PlatformInfo innerPlatform = new PlatformInfo();
        innerPlatform.appId = platform.appId;
        innerPlatform.appKey = platform.appKey;
        innerPlatform.platformId = platform.platformId;
        innerPlatform.sdkVersion = platform.sdkVersion;
        innerPlatform.userId = platform.userId;
        innerPlatform.curGameVersionCode = deviceInfo.gameVersionNo;
        innerPlatform.curGameVersionName = deviceInfo.gameVersionName;

        HashMap<String, Object> param = toRoleMap(role, innerPlatform);
        // The session's userAccount is sent under the key userName, not userAccount as in
        // requestOrder.
        param.put("userName", session.userAccount);
        param.put("roleCTime", role.createRoleTime);

        System.out.println("cT::" + role.createRoleTime);
        ApiService.getInstance().setUserInfo((Activity) context, toParams(param), 4);
    }

    @Override
    public void reportPayResult(PayResult payResult) {
        // Only the pay result's fields are sent, with no device data, to ApiService.baseUrl.
        HashMap<String, Object> param = toPayMap(payResult);
        ApiService.getInstance().requestUrl(ApiService.baseUrl, (Activity) context, toParams(param), 6);
    }

    public String appendRequestParams(String url, int requestId) {
        // Three fixed entries are always put, so the loop runs and param is never null when it is
        // appended. With requestId 7 the result is url plus "?requestId=7&a=1&b=1", in HashMap
        // iteration order.
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("requestId", requestId);
        params.put("a", 1);
        params.put("b", 1);

        StringBuffer param = null;

        for (String key : params.keySet()) {
            int value = params.get(key);

            if (param == null) {
                param = new StringBuffer();
                param.append("?");
            } else {
                param.append("&");
            }

            param.append(key).append("=").append(value);
        }

        url += param.toString();
        return url;
    }

    public static void submitOrder(String url) {
        // Static, so it relies on context having been set by an earlier getInstance. The order id
        // is read from QuanYouRequest.payResultId and sent to the given url.
        HashMap<String, Object> rd = new HashMap<String, Object>();

        rd.put("orderid", QuanYouRequest.payResultId);
        ApiService.getInstance().requestUrl(url, (Activity) context, toParams(rd), 6);
    }
}
