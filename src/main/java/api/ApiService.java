/*
 * Builds and sends the SDK's HTTP POST requests. Each public method joins baseUrl with an action
 * string, fills the parameters and hands the reply to a ResultCallback or ToastResultCallback,
 * built with a response model class and the caller's what value. Most actions go through
 * buildDeviceParams, which adds the common game and device fields plus an MD5 signature.
 * getPrivacyConf uses buildTimestampParams instead, queryStatus sends the caller's params
 * unchanged to a fixed address, and requestUrl only adds an orderid. Every helper writes into a
 * non-null params rather than a new object, and all calls share the singleton's HttpClient.
 */
package api;

import android.app.Activity;

import java.util.HashMap;

import app.account.network.DebugLog;
import app.login.quanyou.QuanYouRequest;
import sdk.core.model.AccountResponse;
import sdk.core.model.BaseResponse;
import sdk.core.model.DataResponse;
import sdk.core.model.DeviceResponse;
import sdk.core.model.GameResponse;
import sdk.core.model.ManagerResponse;
import sdk.core.model.PayResponse;
import sdk.core.model.ServerResponse;
import app.core.util.device.DeviceIdentity;
import app.core.util.device.DeviceInfo;
import app.pay.Md5Signer;
import http.core.client.HttpClient;
import http.core.client.request.RequestParams;

public class ApiService {

    private final HttpClient httpClient;
    /**
     * Public and mutable, and read by every action method at call time, so reassigning it
     * redirects all requests except queryStatus, which has its own address, and requestUrl, which
     * takes one from the caller. It ends in '&' so an action can be appended directly, e.g.
     * baseUrl + LOGIN_ACTION gives ...m=index&a=login&.
     */
    public static String baseUrl = "https://test.api.gamesdk.example/main/index.php?m=index&";

    /**
     * Each action is a query fragment ending in '&', used only by concatenating it after baseUrl.
     */
    public static final String RUNTIME_CONF_ACTION = "a=getSdkRuntimeConf&";
    public static final String LOGIN_ACTION = "a=login&";
    public static final String PRIVACY_CONF_ACTION = "a=getSdkPrivacyConf&";
    public static final String USER_INFO_ACTION = "a=getUserInfo&";
    public static final String COST_DEDUCTION_ACTION = "a=costDeduction&";
    public static final String SET_USER_INFO_ACTION = "a=setUserInfo&";
    public static final String SUBMIT_ORDER_ACTION = "a=submitOrder&";
    public static final String CHECK_BALANCE_ACTION = "a=checkBalance&";
    private static ApiService instance;

    private ApiService() {
        httpClient = HttpClient.getInstance();
    }

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * A non-null params is written into and returned, so the caller's object gains orderid. A null
     * params gets a fresh one. The id is whatever QuanYouRequest.payResultId holds at call time.
     */
    private RequestParams addOrderId(Activity context, RequestParams params) {
        RequestParams param = new RequestParams();
        if (params != null)
            param = params;

        param.put("orderid", QuanYouRequest.payResultId);

        System.out.println("Api.params===>>>" + param.toString());
        DebugLog.print("Api.params===>>>" + param.toString());

        return param;

    }


    /**
     * Signed with the device params; the reply is parsed as AccountResponse and reported through
     * ResultCallback under the caller's what.
     */
    public void getRuntimeConf(Activity activity, RequestParams params, int what) {

        httpClient.post(baseUrl + RUNTIME_CONF_ACTION,
                buildDeviceParams(activity, params),
                new ResultCallback<>(activity, AccountResponse.class, what));
    }

    /**
     * Unlike getRuntimeConf, this uses ToastResultCallback, which routes both success and server
     * errors to GameSdkManager's startForResult or sendResult. The empty braces make an anonymous
     * subclass that adds nothing.
     */
    public void login(Activity activity, RequestParams params, int what) {
        httpClient.post(baseUrl + LOGIN_ACTION,
                buildDeviceParams(activity, params),
                new ToastResultCallback<Object>(activity, ManagerResponse.class, what){

                });
    }

    /**
     * The only call signed through buildTimestampParams, so its phoneid carries the timestamp
     * rather than the device id.
     */
    public void getPrivacyConf(Activity activity, RequestParams params, int what) {
        DebugLog.print("Api showPrivace");
        httpClient.post(baseUrl + PRIVACY_CONF_ACTION,
                buildTimestampParams(activity, params),
                new ResultCallback<>(activity, DeviceResponse.class, what));
    }

    /**
     * The reply is parsed as DataResponse; with a dataClass set, ResultCallback sends code 15 to
     * dispatchResult.
     */
    public void getUserInfo(Activity activity, RequestParams params, int what) {
        httpClient.post(baseUrl + USER_INFO_ACTION,
                buildDeviceParams(activity, params),
                new ResultCallback<Object>(activity, DataResponse.class, what) {

                });

    }

    public void setUserInfo(Activity activity, RequestParams params, int what) {
        httpClient.post(baseUrl + SET_USER_INFO_ACTION,
                buildDeviceParams(activity, params),
                new ResultCallback<Object>(activity, BaseResponse.class, what) {

                });
    }

    /**
     * Toast path: a reply whose code is not 15 and has a non-empty message is shown to the user
     * before the result goes to sendResult.
     */
    public void costDeduction(Activity activity, RequestParams params, int what) {
        httpClient.post(baseUrl + COST_DEDUCTION_ACTION,
                buildDeviceParams(activity, params),
                new ToastResultCallback<Object>(activity, ServerResponse.class, what) {

                });
    }

    public void checkBalance(Activity activity, RequestParams params, int what) {
        httpClient.post(baseUrl + CHECK_BALANCE_ACTION,
                buildDeviceParams(activity, params),
                new ToastResultCallback<Object>(activity, GameResponse.class, what) {

                });
    }

    /**
     * Posts the caller's params as given, with no common fields and no sign, to a fixed address
     * that ignores baseUrl.
     */
    public void queryStatus(Activity activity, RequestParams params, int what) {
        httpClient.post("https://chat.api.gamesdk.example/api/index.php?m=index&a=queryStatus",
                params,
                new ResultCallback<Object>(activity, BaseResponse.class, what) {

                });
    }

    public void submitOrder(Activity activity, RequestParams params, int what) {
        httpClient.post(baseUrl + SUBMIT_ORDER_ACTION,
                buildDeviceParams(activity, params),
                new ResultCallback<Object>(activity, PayResponse.class, what) {

                });
    }

    /**
     * The only method that takes its address from the caller. params pass through addOrderId, so
     * they carry orderid but no common fields or sign, and the reply is parsed as ServerResponse.
     */
    public void requestUrl(String url, Activity activity, RequestParams params, int what) {

        httpClient.post(url,
                addOrderId(activity, params),
                new ResultCallback<Object>(activity, ServerResponse.class, what) {

                });

    }

    // Adds the common game/device fields and a signature over them; the device id is sent as phoneid.
    private RequestParams buildDeviceParams(Activity context, RequestParams params) {
        RequestParams param = new RequestParams();
        if (params != null)
            param = params;

        // Seconds since the epoch as text, computed once so the sent copy, the signed copy and the
        // sign agree; e.g. 12345678 ms becomes "12345".
        String timestamp = System.currentTimeMillis() / 1000L + "";
        // hm repeats only the common fields. Caller-supplied params are not part of what
        // Md5Signer.signParams sees. When adding a field, keep hm and param in step, or the sent value and
        // the signed one differ.
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("game", DeviceIdentity.getMetaString(context, "com_game_name"));
        hm.put("channel", DeviceIdentity.getChannel(context, "com_game_channel"));
        hm.put("mobile", "android");
        hm.put("phoneid", DeviceInfo.getDeviceId(context));
        hm.put("timestamp", timestamp);
        hm.put("apknum", DeviceIdentity.getMetaString(context, "com_pakage_num"));
        hm.put("pvc", DeviceIdentity.getChannel(context, "com_game_pvc"));
        param.put("game", DeviceIdentity.getMetaString(context, "com_game_name"));
        param.put("channel", DeviceIdentity.getChannel(context, "com_game_channel"));
        param.put("mobile", "android");
        param.put("phoneid", DeviceInfo.getDeviceId(context));
        param.put("timestamp", timestamp);
        param.put("apknum", DeviceIdentity.getMetaString(context, "com_pakage_num"));
        param.put("pvc", DeviceIdentity.getChannel(context, "com_game_pvc"));

        // sign goes only into param, after the hash is taken, so it is never among the fields it
        // covers.
        String sign = Md5Signer.signParams(context, hm);
        param.put("sign", sign);
        System.out.println("Api.params===>>>" + param.toString());
        return param;

    }

    // Same as buildDeviceParams, but the timestamp stands in for the device id.
    private RequestParams buildTimestampParams(Activity context, RequestParams params) {
        RequestParams param = new RequestParams();
        if (params != null)
            param = params;

        String timestamp = System.currentTimeMillis() / 1000L + "";
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("game", DeviceIdentity.getMetaString(context, "com_game_name"));
        hm.put("channel", DeviceIdentity.getChannel(context, "com_game_channel"));
        hm.put("mobile", "android");
        // phoneid and timestamp hold the same value here, in both the signed map and the sent
        // params.
        hm.put("phoneid", timestamp);
        hm.put("timestamp", timestamp);
        hm.put("apknum", DeviceIdentity.getMetaString(context, "com_pakage_num"));
        hm.put("pvc", DeviceIdentity.getChannel(context, "com_game_pvc"));
        param.put("game", DeviceIdentity.getMetaString(context, "com_game_name"));
        param.put("channel", DeviceIdentity.getChannel(context, "com_game_channel"));
        param.put("mobile", "android");
        param.put("phoneid", timestamp);
        param.put("timestamp", timestamp);
        param.put("apknum", DeviceIdentity.getMetaString(context, "com_pakage_num"));
        param.put("pvc", DeviceIdentity.getChannel(context, "com_game_pvc"));

        String sign = Md5Signer.signParams(context, hm);
        param.put("sign", sign);
        System.out.println("Api.params===>>>" + param.toString());
        return param;

    }

}
