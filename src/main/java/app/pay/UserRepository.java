/*
 * Talks to the account server for login, registration, binding, password, SMS, config and record
 * calls, and keeps accounts and settings in SharedPreferences. Each network call takes one path:
 * buildCommonParams gives the device, time and game fields, the call adds its own,
 * Md5Signer.signParams adds sign over all of them, PayRequestHelper.requestPost sends the form,
 * and DeviceUtil.readString turns the reply into text for a JSONObject. baseUrl and appInfo are
 * static and set by whichever constructor ran last, so the static submitRank and buildCommonParams
 * rely on an instance having been made first. Many calls catch failures and return null; those
 * declared throws Exception pass them on.
 */
package app.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.DebugLog;
import app.account.network.DeviceUtils;
import app.account.network.NetworkUtil;
import app.core.util.device.DeviceInfo;
import app.core.util.device.ResourceHelper;
import app.network.model.NetworkError;
import app.network.model.LoginUser;
import app.sdk.login.SessionPrefs;

public class UserRepository {
    /**
     * Keys inside the quick_login preferences file, shared by saveQuickLogin and
     * getQuickLoginCache and used as the keys of the map the latter returns.
     */
    public static final String KEY_USER_JSON = "user_json";
    public static final String KEY_IS_BINDING = "is_binding";
    private static final String QUICK_LOGIN_PREFS = "quick_login";
    /**
     * Overwritten by each constructor from the domain_host string resource; every URL is this
     * prefix plus a path read by ConfigReader. Until an instance exists it is "", so an earlier
     * static call would get a URL of only the path.
     */
    private static String baseUrl = "";
    /**
     * Set only by parseUserFromJson in this class and null until such a parse.
     */
    public static LoginUser currentUser;
    /**
     * buildCommonParams adds channel only when this is non-null, so a failed package lookup drops
     * channel from every request.
     */
    private static ApplicationInfo appInfo;
    public static String defaultValue = "0";
    Context context;
    ConfigReader configReader = new ConfigReader();
    /**
     * handler and networkErrorTask are set only by the two-argument constructor; with the
     * one-argument one, offline calls return null without showing the toast.
     */
    Handler handler;
    Runnable networkErrorTask;
    /**
     * Constructor without a handler: offline checks return null silently. It still refreshes the
     * static baseUrl and appInfo shared by all instances.
     */
    public UserRepository(Context context) {
        this.context = context;
        baseUrl = context.getResources().getString(
                ResourceHelper.getResourceId(context, "string", "domain_host"));
        try {
            // GET_META_DATA loads the manifest meta-data; on NameNotFoundException appInfo keeps
            // whatever value it had before, which may be null.
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor for UI callers: networkErrorTask is posted to handler, so the toast runs on the
     * handler's thread.
     */
    public UserRepository(final Context context, Handler handler) {

        this.context = context;
        this.handler = handler;
        baseUrl = context.getResources().getString(
                ResourceHelper.getResourceId(context, "string", "domain_host"));
        // Built once per instance and reused for every offline failure; it shows a long toast.
        networkErrorTask = new Runnable() {
            public void run() {
                Toast.makeText(context, "网络出错", Toast.LENGTH_LONG).show();
            }
        };
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads key autoname from the autoname file and gives "" when nothing is saved; several calls
     * send this value as username.
     */
    public static String getAutoName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "autoname", Context.MODE_PRIVATE);
        String autoName = "";
        if (preferences != null) {
            autoName = preferences.getString("autoname", "");
        }
        return autoName;
    }




    /**
     * Sends the rank on a new thread and returns at once; any failure is printed and dropped, so
     * the caller never learns the outcome.
     */
    public static void submitRank(final Context context_, final String rank) throws Exception {

        new Thread() {
            public void run() {

                try {
                    // A local ConfigReader, because the method is static and cannot use the
                    // instance field.
                    ConfigReader configReader = new ConfigReader();
                    String rank_url = baseUrl
                            + configReader.getConfigValue(context_,
                            "rank_url");
                    HashMap<String, Object> params = buildCommonParams(context_);
                    params.put("rank", rank);
                    params.put("username", getAutoName(context_));
                    // sign is computed from params as filled at this point, so it is added after
                    // every other field; anything put later would be outside it.
                    params.put("sign", Md5Signer.signParams(context_, params));
                    // The reply is read only to finish the request; its text is not used.
                    DeviceUtil.readString(PayRequestHelper.requestPost(
                            context_, "submitRank", rank_url, params));
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("submitRank异常");
                }
            }
        }.start();
    }




    /**
     * Copies a server reply into user: money, message and code from the outer object, the rest
     * from its data field, with money read from the outer key "a". data is taken as a string and
     * parsed again, so it may arrive either as a JSON object or as JSON text.
     */
    private void parseUserData(JSONObject jsonObj, LoginUser user)
            throws JSONException {
        user.setMoney(jsonObj.optString("a"));
        user.setMessage(jsonObj.optString("message"));
        user.setCode(jsonObj.optInt("code"));
        String userDataStr = jsonObj.optString("data");
        // An absent data gives "" from optString and skips the block, so a reply with only code
        // and message still yields a user with just those set.
        if (userDataStr != null && !userDataStr.equals("")) {
            JSONObject data = new JSONObject(userDataStr);
            user.setAccessToken(data.optString("accesstoken"));
            user.setAccountStatus(data.optInt("account_status"));
            user.setChannel(data.optString("channel"));
            user.setLogintime(data.optString("logintime"));
            user.setNickname(data.optString("nickname"));
            user.setOpenuid(data.optString("openuid"));
            user.setPassword(data.optString("password"));
            user.setRoleId(data.optString("roleid"));
            user.setRolename(data.optString("rolename"));
            user.setServerId(data.optString("serverid"));
            user.setSex(data.optString("sex"));
            user.setSign(data.optString("sign"));
            user.setUserid(data.optString("userid"));
            user.setUsername(data.optString("username"));
            user.setBindUsername(data.optString("bind_username"));
            user.setGame(data.optString("game"));
            // bind_phone falls back to "0" while the other reads fall back to "".
            user.setBindPhone(data.optString("bind_phone", "0"));
            user.setIsBind(data.optString("is_bind"));
            // optBoolean gives false when isOauth is absent, so such an account is listed by
            // getSavedAccounts.
            user.setOauth(data.optBoolean("isOauth"));
        }
    }

    /**
     * Builds the fields every request shares and returns a fresh map each call, so callers can add
     * to it freely. The timestamp is device seconds plus the offset from DeviceUtil.getSavedLag:
     * device time 1000 with an offset of 30 sends "1030".
     */
    public static HashMap<String, Object> buildCommonParams(Context context_) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        long lag = DeviceUtil.getSavedLag(context_);
        long currentTime = System.currentTimeMillis() / 1000;
        long adjustedTime = lag != 0 ? currentTime + lag : currentTime;

        params.put("mobile", "android");
        params.put("phoneid", DeviceInfo.getDeviceId(context_));
        params.put("timestamp", "" + adjustedTime);
        params.put("pvc",
                DeviceUtils.getMetaDataValue(context_, "com_game_pvc"));
        params.put("game",
                DeviceUtils.getMetaDataString(context_, "com_game_name"));
        // channel is added only when the static appInfo was loaded by a constructor, although its
        // value comes from DeviceUtils.
        if (appInfo != null) {
            params.put("channel", DeviceUtils.getMetaDataValue(context_,
                    "com_game_channel"));
        }
        return params;
    }

    /**
     * Registers a typed account and returns the server reply. The password is sent as given,
     * whereas login sends its MD5. A null username or password, or any failure in sending or
     * parsing, gives null.
     */
    public JSONObject register(String username, String password) {

        // Offline check first: the toast task is posted only when a handler was given, and null is
        // returned either way, so callers cannot tell offline from a failed request by the result.
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        JSONObject jsonObject = null;
        try {
            if (username != null && password != null) {
                String url = null;
                url = baseUrl
                        + configReader.getConfigValue(context, "register_url");
                DebugLog.print("UUUUUUUU-->>" + url);
                HashMap<String, Object> params = buildCommonParams(context);
                params.put("username", username);
                params.put("password", password);
                params.put("sign", Md5Signer.signParams(context, params));
                InputStream inputStream = PayRequestHelper.requestPost(context,
                        "regist", url, params);
                // The reply text must be a JSON object; anything else throws JSONException, which
                // is caught and gives null.
                jsonObject = new JSONObject(
                        DeviceUtil.readString(inputStream));
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The one-click account's reply when the user kept its account and password; else the typed
     * account and password are registered now, and that reply is returned.
     */
    public JSONObject registerUnlessShown(JSONObject shownReply, String username, String password) {
        // parseUser returns null only for a null reply, so shown is null only then. username and
        // password must be non-null or equals throws. A one-click reply with account u1 and
        // password p1, kept unchanged by the user, is returned with no request; changing either
        // one sends register.
        LoginUser shown = parseUser(shownReply);
        return shown != null && username.equals(shown.getUserAccount()) && password.equals(shown.getPassword())
                ? shownReply : register(username, password);
    }

    /**
     * 获取所有保存的账号
     *
     * @return list
     */
    public ArrayList<String> getSavedAccounts() {
        // Lists the names saved by saveAccount in the user file. A value that is not JSON is
        // printed and skipped; an entry with no data object, or with data.isOauth true, is left
        // out. The order follows the map from getAll, which is not sorted.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        ArrayList<String> list = new ArrayList<String>();
        // The cast expects every value in the user file to be a string; saveAccount writes only
        // strings there.
        Map<String, String> map = (Map<String, String>) sharedPreferences.getAll();
        Set<Map.Entry<String, String>> entrys = map.entrySet();

        for (Map.Entry<String, String> item : entrys) {
            String key = item.getKey();
            String value = item.getValue();
            try {
                JSONObject jsonObject =new JSONObject(value);
                JSONObject jsonObjectData=jsonObject.optJSONObject("data");

                if (jsonObjectData!=null){
                    if (!jsonObjectData.optBoolean("isOauth",false)) {
                        list.add(key);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Sends username, password and oldusername to the binding_account_url endpoint with action
     * name bindingAutoRegs; bindAccount uses the same URL but also sends email. There is no
     * network check, and any failure gives null.
     */
    public JSONObject bindAccountAuto(String username, String password,
                                      String oldusername) {
        JSONObject json = null;
        ConfigReader configReader = new ConfigReader();
        String url = UserRepository.baseUrl
                + configReader.getConfigValue(context, "binding_account_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Copying into a new map gives the same fields as using the map from buildCommonParams
        // directly.
        params.putAll(UserRepository.buildCommonParams(context));
        params.put("username", username);
        params.put("password", password);
        params.put("oldusername", oldusername);
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "bindingAutoRegs", url, params);
            String bindingQuickLoginData = DeviceUtil
                    .readString(inputStream);
            json = new JSONObject(bindingQuickLoginData);
            Logger.logError("bindingQuickLoginData==" + json.optInt("code"));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends openid, openinfo and type to openLogin_url and returns the reply. There is no network
     * check and no null check on the arguments; any failure gives null.
     */
    public JSONObject openLogin(String openuid, String openidinfo, String type) {
        JSONObject jsonObject = null;
        String url = baseUrl
                + configReader.getConfigValue(context, "openLogin_url");
        System.out.println("openLogin" + "---url---:" + url
        );
        HashMap<String, Object> params = buildCommonParams(context);
        params.put("openid", openuid);
        params.put("openinfo", openidinfo);
        params.put("type", type);
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "openLogin", url, params);
            jsonObject = new JSONObject(DeviceUtil.readString(inputStream));
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交分享记录
     */
    public void recordShare(final String alias) {

        // Posts the share alias with the saved auto name; the reply is read and ignored and
        // failures are only printed, so the caller gets no result.
        String url = UserRepository.baseUrl
                + configReader.getConfigValue(context, "share_record_url");
        HashMap<String, Object> params = buildCommonParams(context);
        params.put("alias", alias);
        params.put("username", getAutoName(context));
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            DeviceUtil.readString(PayRequestHelper.requestPost(context,
                    "SubmitShareSuccess", url, params));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-click registration sends only the common fields and returns the reply. Unlike
     * register(username, password) it has no network check, so offline it fails in the request and
     * returns null.
     */
    public JSONObject register() {
        JSONObject jsonObject = null;
        try {
            String url = baseUrl
                    + configReader.getConfigValue(context, "register_quick_url");
            DebugLog.print("UUUUUUUU-->>" + url);
            HashMap<String, Object> params = buildCommonParams(context);
            params.put("sign", Md5Signer.signParams(context, params));
            Logger.logError("quickLogin=="
                    + "登录接口（一键注册）:" + url);
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "autoRegist", url, params);
            jsonObject = new JSONObject(DeviceUtil.readString(inputStream));
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Third-party login: openuid and openidinfo are required, or null is returned with no request,
     * while the binding account, password and email are sent only when non-empty. openidchannel is
     * always "facebook".
     */
    public JSONObject openIdLogin(String openuid, String openidinfo,
                                  String bindingaccount, String pas, String email) {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        JSONObject jsonObject = null;
        try {
            if (openuid != null && openidinfo != null) {
                String url = baseUrl
                        + configReader.getConfigValue(context, "openid_url");
                HashMap<String, Object> params = buildCommonParams(context);
                if (bindingaccount != null && !bindingaccount.equals("")){
                    params.put("bindinguserid", bindingaccount);
                }
                if (pas != null && !pas.equals("")){
                    params.put("bindingpas", pas);
                }
                if (email!=null&&!email.equals("")){
                    params.put("bindingemail", email);
                }
                params.put("openuid", openuid);
                params.put("openidchannel", "facebook");
                params.put("openidinfo", openidinfo);
                params.put("sign", Md5Signer.signParams(context, params));
                Logger.logError("登录接口（密码）:" + url);
                InputStream inputStream = PayRequestHelper.requestPost(context,
                        "openLogin", url, params);
                jsonObject = new JSONObject(DeviceUtil.readString(inputStream));
                Logger.logError("openLogin==" + jsonObject.optInt("code"));
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the cached quick-login reply and flag as a two-entry map keyed by KEY_USER_JSON and
     * KEY_IS_BINDING; missing values read as "" and false.
     */
    public HashMap<String, Object> getQuickLoginCache() {
        SharedPreferences sp = context.getSharedPreferences(QUICK_LOGIN_PREFS,
                Context.MODE_PRIVATE);
        String userJsonStr = sp.getString(KEY_USER_JSON, "");
        boolean isBinding = sp.getBoolean(KEY_IS_BINDING, false);
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put(KEY_USER_JSON, userJsonStr);
        result.put(KEY_IS_BINDING, isBinding);
        return result;
    }

    /**
     * Builds a third-party user from a data object and also makes it currentUser. object must be
     * non-null because toString is called on it first, and a JSONObject's text is never empty, so
     * a user is always built.
     */
    public LoginUser parseUserFromJson(JSONObject object) {
        String userdate = object.toString();
        LoginUser user = null;
        if (!TextUtils.isEmpty(userdate)) {
            user = new LoginUser();
            user.setSex(object.optString("sex", ""));
            user.setUsername(object.optString("username", ""));
            user.setAccessToken(object.optString("accesstoken", ""));
            // A missing logintime becomes device time in milliseconds, while buildCommonParams
            // sends seconds.
            user.setLogintime(object.optString("logintime", System.currentTimeMillis()
                    + ""));
            user.setNickname(object.optString("nickname", ""));
            user.setUserid(object.optString("userid", ""));
            user.setGame(object.optString("game", ""));
            // account_status falls back to 1 here, not 0 as in parseUserData.
            user.setAccountStatus(object.optInt("account_status", 1));
            user.setChannel(object.optString("channel", ""));
            // Server and role fields are cleared to "" and oauth is forced true, whatever the
            // object holds.
            user.setServerId("");
            user.setServerName("");
            user.setRoleId("");
            user.setRolename("");
            user.setOauth(true);
            UserRepository.currentUser = user;
        }
        return user;
    }

    /**
     * Asks the server to send an SMS code to callNumber. An empty number returns null with no
     * request, offline also returns null, and send or parse failures are thrown. sendSmsCode sends
     * the same fields to the same URL with the same action name.
     */
    public JSONObject requestSmsCode(String callNumber) throws Exception {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        JSONObject json = null;
        if (!isEmptyParam(callNumber)) {
            String getSmsUrl = baseUrl
                    + configReader.getConfigValue(context,
                    "get_sms_code_url");
            HashMap<String, Object> params = buildCommonParams(context);
            params.put("phoneNum", callNumber);
            params.put("username", getAutoName(context));
            params.put("sign", Md5Signer.signParams(context, params));
            InputStream inputStream = PayRequestHelper.requestPost(
                    context, "getSmsCodeError", getSmsUrl, params);
            json = new JSONObject(DeviceUtil.readString(inputStream));
            return json;
        }
        return json;
    }

    /**
     * Stores the quick-login reply and flag; a null userJsonStr keeps the previous text, while the
     * flag is always overwritten.
     */
    public void saveQuickLogin(String userJsonStr, boolean isBinding) {
        SharedPreferences sp = context.getSharedPreferences(QUICK_LOGIN_PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (userJsonStr != null)
            editor.putString(KEY_USER_JSON, userJsonStr);
        editor.putBoolean(KEY_IS_BINDING, isBinding);
        editor.commit();

    }

    public JSONObject sendSmsCode(String phoneNumber) throws Exception {

        if (! NetworkUtil.isNetworkConnected( context )) {
            if (handler != null) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        JSONObject json = null;
        if (!isEmptyParam(phoneNumber)) {
            String getSmsUrl = baseUrl
                    + configReader.getConfigValue(context,
                    "get_sms_code_url");
            HashMap<String, Object> params = buildCommonParams(context);
            params.put("phoneNum", phoneNumber);
            params.put("username", getAutoName(context));
            params.put("sign", Md5Signer.signParams(context, params));
            InputStream inputStream = PayRequestHelper.requestPost(
                    context, "getSmsCodeError", getSmsUrl, params);
            json = new JSONObject(DeviceUtil.readString(inputStream));
            return json;
        }
        return json;
    }

    /**
     * Fetches the runtime config as unparsed text, or null when offline or on failure; the caller
     * parses it.
     */
    public String getRuntimeConfig() {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        String status;
        ConfigReader configReader = new ConfigReader();
        String url = UserRepository.baseUrl
                + configReader.getConfigValue(context,
                "getSdkRuntimeConf_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserRepository.buildCommonParams(context));
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "getSdkRuntimeConf", url, params);
            status = DeviceUtil.readString(inputStream);
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Password login: the password is sent as its MD5 from Md5Signer.md5, so the signature covers
     * the hash, not the typed text. Null arguments give null with no request, and any failure is
     * printed and gives null.
     */
    public JSONObject login(String username, String password) {
        if (! NetworkUtil.isNetworkConnected( context )) {
            if (handler != null) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        JSONObject jsonObject = null;
        try {
            if (username != null && password != null) {
                String url = baseUrl
                        + configReader.getConfigValue(context, "login_url");
                DebugLog.print("UUUUUUUU-->>" + url);
                HashMap<String, Object> params = buildCommonParams(context);
                params.put("username", username);
                params.put("password", Md5Signer.md5(password));
                params.put("sign", Md5Signer.signParams(context, params));
                InputStream inputStream = PayRequestHelper.requestPost(context,
                        "login", url, params);
                jsonObject = new JSONObject(DeviceUtil.readString(inputStream));
                Logger.logError("login==" + jsonObject.optInt("code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Posts username to ignore_change_url with action name updatePasswordStatus and returns the
     * reply, or null when offline or on failure.
     */
    public JSONObject ignorePasswordChange(String username) {
        if (! NetworkUtil.isNetworkConnected( context )) {
            if (handler != null) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        try {
            String url = baseUrl
                    + configReader.getConfigValue(context, "ignore_change_url");
            DebugLog.print("UUUUUUUU-->>" + url);
            HashMap<String, Object> params = buildCommonParams(context);
            params.put("username", username);
            params.put("sign", Md5Signer.signParams(context, params));
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "updatePasswordStatus", url, params);
            return new JSONObject(DeviceUtil.readString(inputStream));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads deposit records for the saved auto name as maps with deposit_record_* keys. Returns
     * null when offline or on an empty reply; request and parse failures are thrown.
     */
    public ArrayList<HashMap<String, Object>> getDepositRecords()
            throws Exception {
        if (! NetworkUtil.isNetworkConnected( context )) {
            if (handler != null) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        ArrayList<HashMap<String, Object>> obj = new ArrayList<HashMap<String, Object>>();
        String url = baseUrl
                + configReader.getConfigValue(context, "deposits_url");
        HashMap<String, Object> params = buildCommonParams(context);
        params.put("username", getAutoName(context));
        params.put("sign", Md5Signer.signParams(context, params));
        InputStream inputStream = PayRequestHelper.requestPost(context,
                "payRecord", url, params);
        String result = DeviceUtil.readString(inputStream);
        if (result == null || result.equals(""))
            return null;
        else {
            JSONObject json = new JSONObject(result);
            String recordJson = json.optString("data", "");
            // An empty list, an absent data and a literal null all count as no records and give
            // null, not an empty list.
            if (recordJson.equals("[]") || recordJson.equals("")
                    || "null".equals(recordJson) || recordJson == null) {
                return null;
            } else {
                // data is read again as an array; if it holds something other than an array,
                // getJSONArray throws to the caller.
                JSONArray jsonArr = json.getJSONArray("data");
                int size = jsonArr.length();
                for (int i = 0; i < size; i++) {
                    HashMap<String, Object> record = new HashMap<String, Object>();
                    JSONObject recordObject = jsonArr.getJSONObject(i);
                    record.put("deposit_record_game",
                            recordObject.optString("game", ""));
                    record.put("deposit_record_way",
                            recordObject.optString("paycode", ""));
                    record.put("deposit_record_gold",
                            recordObject.optString("gold", ""));
                    record.put("deposit_record_money",
                            recordObject.optString("money", ""));
                    record.put("deposit_record_time",
                            recordObject.optString("time", ""));
                    obj.add(record);
                }
            }
        }
        return obj;
    }

    /**
     * Sends the time, action, code and status of a NetworkError to networkerror_url and returns
     * the raw reply, or null when offline or on failure.
     */
    public String reportNetworkError(NetworkError networkError) {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        String status = null;
        ConfigReader configReader = new ConfigReader();
        String url = UserRepository.baseUrl
                + configReader.getConfigValue(context,
                "networkerror_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserRepository.buildCommonParams(context));
        params.put("time", networkError.ntime);
        params.put("action", networkError.naction);
        params.put("code", networkError.ncode);
        params.put("status", networkError.nstatus);
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "catchNetworkError", url, params);
            status = DeviceUtil.readString(inputStream);
            Logger.logError("networkerror=="
                    + (status != null ? status.toString() : "null"));

        } catch (Exception e) {
            status = null;
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Checks an SMS code with username set to the saved auto name; verifyPhoneSmsCode is the same
     * call with the phone number as username. There is no network check, and failures are thrown.
     */
    public JSONObject verifySmsCode(String phoneNum, String veriCode)
            throws Exception {
        String url = baseUrl
                + configReader.getConfigValue(context, "val_sms_code_url");
        HashMap<String, Object> params = buildCommonParams(context);
        params.put("phoneNum", phoneNum);
        params.put("veriCode", veriCode);
        params.put("username", getAutoName(context));
        params.put("sign", Md5Signer.signParams(context, params));
        InputStream inputStream = PayRequestHelper.requestPost(context,
                "valSmsCode", url, params);
        JSONObject json = new JSONObject(DeviceUtil.readString(inputStream));
        return json;
    }

    /**
     * Reads a value that saveConfigData stored in the cof file; "" when absent.
     */
    public String getCofValue(String key) {
        return context.getSharedPreferences("cof", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public JSONObject verifyPhoneSmsCode(String phoneNum, String veriCode)
            throws Exception {
        String url = baseUrl
                + configReader.getConfigValue(context, "val_sms_code_url");
        HashMap<String, Object> params = buildCommonParams(context);
        params.put("phoneNum", phoneNum);
        params.put("veriCode", veriCode);
        params.put("username", phoneNum);
        params.put("sign", Md5Signer.signParams(context, params));
        InputStream inputStream = PayRequestHelper.requestPost(context,
                "valSmsCode", url, params);
        JSONObject json = new JSONObject(DeviceUtil.readString(inputStream));
        return json;
    }

    /**
     * 根据用户名获取本地用户数据
     */
    public LoginUser getLocalUser(Context context, String username) {
        // Loads the reply saved for username in the user file and parses it with parseUser.
        // Nothing saved gives null, and a stored value that is not JSON is printed and also gives
        // null.
        JSONObject json = null;
        LoginUser userInfo = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "user", Context.MODE_PRIVATE);
        try {
            // 读取用户数据
            String getUser = sharedPreferences.getString(username, "");
            Logger.logError("getUser==根据名" + username + "本地獲取到的getUser："
                    + !getUser.equals(""));
            if (getUser.equals(""))
                return null;
            else {
                json = new JSONObject(getUser);
                userInfo = parseUser(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 保存用户数据
     */

    public void saveAccount(JSONObject userInfo, String userName) {
        // Stores the whole reply under userName in the user file, replacing any earlier entry for
        // that name. Null or empty input returns before anything is written.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (userInfo == null || userName == null || userName.equals(""))
            return;
        // The existing entries are put back unchanged and then userName's entry is put, so one
        // commit keeps every other saved account.
        Map<String, String> m = (Map<String, String>) sharedPreferences
                .getAll();
        if (m != null) {
            Set<Map.Entry<String, String>> set = m.entrySet();
            for (Map.Entry<String, String> entry : set) {
                editor.putString(entry.getKey(), entry.getValue());
            }

            editor.putString(userName, userInfo.toString());
            Logger.logError("saveDataToXML==保存了用户 " + userName);
            editor.commit();
        }
    }

    /**
     * Changes a password; the old and new passwords are sent as given, not hashed. Offline returns
     * null, and request or parse failures are thrown.
     */
    public JSONObject changePassword(String username, String password,
                                     String newpassword) throws Exception {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        String url = baseUrl
                + configReader.getConfigValue(context,
                "change_password_url");
        HashMap<String, Object> params = buildCommonParams(context);
        params.put("username", username);
        params.put("password", password);
        params.put("newpassword", newpassword);
        params.put("sign", Md5Signer.signParams(context, params));
        InputStream inputStream = PayRequestHelper.requestPost(context,
                "changePassword", url, params);
        JSONObject json = new JSONObject(DeviceUtil.readString(inputStream));
        return json;
    }

    /**
     * 自动登录
     */
    public JSONObject autoLogin(LoginUser user) {
        // Logs in again with a saved user by sending its username, login time and access token. A
        // null user gives null with no request, and any failure gives null.
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        JSONObject jsonObject = null;
        try {
            if (user != null) {
                String url = baseUrl
                        + configReader.getConfigValue(context,
                        "login_auto_url");
                DebugLog.print("UUUUUUUU-->>" + url);
                HashMap<String, Object> params = buildCommonParams(context);
                params.put("username", user.getUsername());
                // This replaces the timestamp put by buildCommonParams, because a later put on the
                // same key wins, so the server signs and receives the saved login time rather than
                // the device time.
                params.put("timestamp", user.getTimestamp());
                params.put("accesstoken", user.getAccessToken());
                params.put("sign", Md5Signer.signParams(context, params));
                InputStream inputStream = PayRequestHelper.requestPost(context,
                        "autoLogin", url, params);
                jsonObject = new JSONObject(DeviceUtil.readString(inputStream));
            }
        } catch (Exception e) {
            jsonObject = null;
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds user fields for other requests: username is the auto name, or the locally saved
     * account's username when one is stored under it; token, nickname and timestamp come from
     * SessionPrefs.getUser, which must return a user or this throws.
     */
    public HashMap<String, Object> getUserParams() {
        LoginUser user = SessionPrefs.getUser(context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        String username = getAutoName(context);
        LoginUser localUser = getLocalUser(context, username);
        if (null != localUser) {
            Logger.logError("getUserParams==user.getUsername(): "
                    + localUser.getUsername());
            username = localUser.getUsername();
        }
        params.put("username", username);
        params.put("accesstoken", user.getAccessToken());
        params.put("nickname", user.getNickname());
        params.put("timestamp", user.getTimestamp());
        return params;
    }

    /**
     * Maps the given user's id to the session's username in the userid file. Returns without
     * writing when the session has no username; the key comes from the argument, not from the
     * session.
     */
    public void saveUserId(LoginUser user) {
        SharedPreferences sp = context.getSharedPreferences("userid",
                Context.MODE_PRIVATE);
        LoginUser savedUser = SessionPrefs.getUser(context);
        String username = savedUser.getUsername();
        if (username == null)
            return;
        String userid = user.getUserid();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(userid, username);
        editor.commit();
    }

    /**
     * Parses a config reply and stores its data fields in the cof file. Empty input returns at
     * once. Whatever was put before a parse failure is still committed by the finally block.
     */
    public void saveConfigData(String data) {
        if (data == null || data.equals(""))
            return;
        SharedPreferences.Editor editor = context.getSharedPreferences("cof",
                Context.MODE_PRIVATE).edit();
        try {
            JSONObject json = new JSONObject(data);
            // data is read as a string and parsed again; if it is missing, getString throws and
            // only the fields put so far are committed.
            JSONObject jsonObject = new JSONObject(json.getString("data"));
            String sessionId = jsonObject.optString("session_id");
            if (!sessionId.equals(""))
                editor.putString("session_id", sessionId);
            String isLogger = jsonObject.optString("logger");
            // logger "1" turns debug logging on now and stores true; any other value, or none,
            // turns it off.
            if ("1".equals(isLogger)) {
                editor.putBoolean("logger", true);
                Logger.setDebugEnabled(true);
            } else {
                editor.putBoolean("logger", false);
                Logger.setDebugEnabled(false);
            }

            String timestamp = jsonObject.optString("timestamp");
            // The stored lag is server seconds minus device seconds: server 1030 and device 1000
            // store 30. A non-numeric timestamp makes Long.valueOf throw and skips every later
            // field.
            if (!timestamp.equals("") && !"null".equals(timestamp)) {
                Logger.logError("timestamp: " + timestamp);
                long serverTime = Long.valueOf(timestamp);
                long currentTime = System.currentTimeMillis() / 1000;
                long lag = serverTime - currentTime;
                Logger.logError("服务端时间：" + serverTime);
                Logger.logError("本手机时间：" + currentTime);
                Logger.logError("保存时差：" + lag);
                editor.putLong("lag", lag);
            }
            editor.putString("payment", jsonObject.optString("payment"));
            String heartbeat_frequency = jsonObject
                    .optString("heartbeat_frequency");
            // heartbeat_frequency is written only when non-empty, so an absent value keeps the
            // last one, while payment and the site and service fields are overwritten with "".
            if (!heartbeat_frequency.equals(""))
                editor.putString("heartbeat_frequency", heartbeat_frequency);

            editor.putString("fb_site", jsonObject.optString("fb_site"));
            editor.putString("agreement_site",
                    jsonObject.optString("agreement_site"));
            editor.putString("service_qq", jsonObject.optString("service_qq"));
            editor.putString("service_email",
                    jsonObject.optString("service_email"));
            editor.putString("official_site",
                    jsonObject.optString("official_site"));
            editor.putString("service_tel",
                    jsonObject.optString("service_tel"));
            editor.putString("setNotification",
                    jsonObject.optString("setNotification"));
            editor.putString("setTitle", jsonObject.optString("setTitle"));
            editor.putString("setTitleUrl", jsonObject.optString("setTitleUrl"));
            editor.putString("setText", jsonObject.optString("setText"));
            editor.putString("setUrl", jsonObject.optString("setUrl"));
            String isration = jsonObject.optString("isration", "0");
            Logger.logError("isRation==" + isration);
            // Only isration "1" stores true; the "0" default covers an absent key.
            if ("1".equals(isration)) {
                editor.putBoolean("isRation", true);
            } else {
                editor.putBoolean("isRation", false);
            }
            editor.putString("visible_float",
                    jsonObject.optString("visible_float"));
            String str_push_adv = jsonObject.optString("push_adv");
            Logger.logError("str_push_adv==" + str_push_adv);
            if (str_push_adv != null && !"".equals(str_push_adv)) {
                JSONArray jsonArray = new JSONArray(str_push_adv);
                // Each element overwrites image and android_link, so only the last element of
                // push_adv is kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    editor.putString("image", jsonObject2.optString("image"));
                    editor.putString("android_link",
                            jsonObject2.optString("android_link"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            editor.commit();
        }

    }

    /*
     * 根据json数据来创建user
     */
    public LoginUser parseUserJson(String result) {
        // Parses a reply string into a user. Null gives null; text that is not JSON gives an empty
        // user rather than null, because the failure is caught after the user is made.
        LoginUser user = null;
        if (result != null) {
            user = new LoginUser();
            try {
                JSONObject json = new JSONObject(result);
                parseUserData(json, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Like bindAccountAuto but also sends email, with action name bindingAccount. There is no
     * network check, and any failure gives null.
     */
    public JSONObject bindAccount(String username, String password,
                                  String email, String oldusername) {
        JSONObject json = null;
        ConfigReader configReader = new ConfigReader();
        String url = UserRepository.baseUrl
                + configReader.getConfigValue(context, "binding_account_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserRepository.buildCommonParams(context));
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);
        params.put("oldusername", oldusername);
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "bindingAccount", url, params);
            String bindingQuickLoginData = DeviceUtil
                    .readString(inputStream);
            json = new JSONObject(bindingQuickLoginData);
            Logger.logError("bindingAccount==" + json.optInt("code"));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A non-null object always gives a user; if parseUserData fails partway, the fields set before
     * the failing step stay filled.
     */
    public LoginUser parseUser(JSONObject object) {
        LoginUser user = null;
        if (object != null) {
            user = new LoginUser();
            try {
                parseUserData(object, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Posts username, password and email to bindingCheck_url and returns the reply, or null on
     * failure, with no network check.
     */
    public JSONObject checkBinding(String username, String password,
                                   String email) {
        JSONObject json = null;
        ConfigReader configReader = new ConfigReader();
        String url = UserRepository.baseUrl
                + configReader.getConfigValue(context, "bindingCheck_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserRepository.buildCommonParams(context));
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);
        params.put("sign", Md5Signer.signParams(context, params));
        try {
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "bindingCheck", url, params);
            String bindingQuickLoginData = DeviceUtil
                    .readString(inputStream);
            json = new JSONObject(bindingQuickLoginData);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * True only for null or ""; whitespace counts as a value.
     */
    public boolean isEmptyParam(String param) {
        if (param == null || "".equals(param))
            return true;
        return false;
    }

    /**
     * Posts the account and callNumber to forget_password_url. An empty callNumber returns null
     * with no request, as do offline and any failure.
     */
    public JSONObject findPassword(String accountNumber, String callNumber) {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        if (!isEmptyParam(callNumber)) {
            String url = baseUrl
                    + configReader.getConfigValue(context,
                    "forget_password_url");
            HashMap<String, Object> params = buildCommonParams(context);
            params.put("callnumber", callNumber);
            params.put("username", accountNumber);
            params.put("sign", Md5Signer.signParams(context, params));
            try {
                InputStream inputStream = PayRequestHelper.requestPost(
                        context, "findPasswordError", url, params);
                JSONObject json = new JSONObject(
                        DeviceUtil.readString(inputStream));
                return json;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public JSONObject forgetPassword(String username, String email) {
        if ( !NetworkUtil.isNetworkConnected( context ) ) {
            if ( handler != null ) {
                handler.post( networkErrorTask );
            }
            return null;
        }
        try {
            String url = baseUrl
                    + configReader.getConfigValue(context,
                    "forget_password_url");
            HashMap<String, Object> params = buildCommonParams(context);
            params.put("username", username);
            // The email travels in the callnumber field, the same field findPassword fills with a
            // phone number, to the same URL.
            params.put("callnumber", email);
            params.put("sign", Md5Signer.signParams(context, params));
            InputStream inputStream = PayRequestHelper.requestPost(context,
                    "forgetPassword", url, params);
            JSONObject json = new JSONObject(DeviceUtil.readString(inputStream));
            Logger.logError("forgetPassword==" + json.toString());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
