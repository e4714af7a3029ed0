/*
 * The handlers run on the JDK server's own thread and share the static maps and lists, which
 * start() empties, after stopping any running server, before binding the port again. SDK actions
 * pass only when the md5 of the sorted key=value pairs of the SIGNED fields plus GAME_TOKEN equals
 * the form's sign; account calls hash every field but sign and answer 403 on a mismatch. An
 * account login returns the loginSign that a later SDK login must send back as Sign, and
 * getUserInfo, setUserInfo, submitOrder and the balance calls need that phone's SDK login first.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app talks to, which can't be had here: one JDK HttpServer on
 * 127.0.0.1 (PORT), where the app's settings point. Every answer is computed from the request and
 * from what this server keeps.
 * - /activation: the ad server's activation report (GET with OAID and channel); each one is
 *   recorded in ACTIVATIONS and answered 200, or 400 when OAID or channel is missing.
 * - /main/index.php: the game SDK server's actions (api.ApiService; code 15 = success), signed
 *   with the game's key; it keeps the verified logins by phone, the role reports and the orders.
 * - /sdk/...: the account server's calls (app.pay.UserRepository, PaymentApi; code 5 =
 *   success), signed over all their fields; it keeps the accounts. Its deposit is billing, which
 *   answers unpaid.
 * - /notify: the game's server, told of each paid order; it records what it receives.
 */
public class StandInServer {

    public static final int PORT = 18080;
    public static final String HOST = "http://127.0.0.1:" + PORT;
    /** What api.ApiService.baseUrl is set to, to reach this server. */
    public static final String API_URL = HOST + "/main/index.php?m=index&";
    /** The game's signing key, the meta-data com_game_token the game signs with. */
    static final String GAME_TOKEN = "sample_game_token";

    private static final int SUCCESS = 15;
    private static final int ACCOUNT_OK = 5;
    /** The fields ApiService signs. */
    private static final List<String> SIGNED = Arrays.asList("game", "channel", "mobile", "phoneid", "timestamp", "apknum", "pvc");

    /** The query of each activation received, in order. */
    public static final List<Map<String, String>> ACTIVATIONS = new CopyOnWriteArrayList<>();
    /** Accounts by name: md5 password, user id, the current login time and access token. */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** The account server's records: SMS codes by phone, and each rank, share, deposit and error report. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> accountRecords = new CopyOnWriteArrayList<>();
    private static final AtomicInteger userSequence = new AtomicInteger(100000);
    /** Verified logins by the phone id that made them. */
    public static final Map<String, JSONObject> logins = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> payReports = new CopyOnWriteArrayList<>();
    /** What the game's server was told at /notify, in order. */
    public static final List<Map<String, String>> notifications = new CopyOnWriteArrayList<>();
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger orderSequence = new AtomicInteger();

    /** The billing of a deposit. */
    public interface Billing {
        JSONObject answer(Map<String, String> deposit) throws Exception;
    }

    /** Billing here answers every deposit unpaid; start() puts this answer back. */
    private static final Billing UNPAID = deposit -> result(6, "未支付", null);
    public static volatile Billing billing = UNPAID;

    private static HttpServer server;

    /** Starts afresh: a running server is stopped and what it kept is dropped. */
    public static synchronized void start() throws IOException {
        stop();
        billing = UNPAID;
        ACTIVATIONS.clear();
        accounts.clear();
        smsCodes.clear();
        accountRecords.clear();
        logins.clear();
        roleReports.clear();
        payReports.clear();
        notifications.clear();
        orders.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/activation", StandInServer::activation);
        server.createContext("/main/index.php", StandInServer::sdkAction);
        server.createContext("/sdk/", StandInServer::accountAction);
        server.createContext("/notify", StandInServer::notify);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void activation(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        if (query.get("OAID") == null || query.get("channel") == null) {
            send(exchange, 400, "{\"code\":400,\"msg\":\"OAID and channel are required\"}");
            return;
        }
        ACTIVATIONS.add(query);
        send(exchange, 200, "{\"code\":0,\"msg\":\"activated " + query.get("OAID") + " on " + query.get("channel") + "\"}");
    }

    private static void sdkAction(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        JSONObject reply;
        try {
            if (query.get("a") == null) {
                // The pay-result report, which carries no action and no signature.
                payReports.add(form);
                reply = result(SUCCESS, "充值结果已上报", null);
            } else {
                reply = sign(form, SIGNED).equals(form.get("sign"))
                        ? answer(query.get("a"), form) : result(1, "签名错误", null);
            }
        } catch (Exception e) {
            reply = result(1, String.valueOf(e), null);
        }
        send(exchange, 200, reply.toString());
    }

    private static JSONObject answer(String action, Map<String, String> form) throws Exception {
        String phone = form.get("phoneid");
        switch (action) {
            case "getSdkPrivacyConf":
                return result(SUCCESS, "", new JSONObject()
                        .put("uaUrl", HOST + "/agreement/" + form.get("game") + ".html")
                        .put("privacyUrl", HOST + "/privacy/" + form.get("game") + ".html"));
            case "getSdkRuntimeConf":
                return result(SUCCESS, "", new JSONObject()
                        .put("appId", form.get("appId"))
                        .put("appKey", md5(form.get("appId") + GAME_TOKEN))
                        .put("platformId", form.get("platformId"))
                        .put("appname", form.get("game"))
                        .put("refreshtime", 600)
                        .put("forumPageStatus", "1")
                        .put("forumActivityStatus", "1")
                        .put("forumActivityParam", "activity_" + form.get("appId")));
            case "login":
                if (!loginSign(form.get("userid"), form.get("logintime")).equals(form.get("Sign"))) {
                    return result(2, "登录校验失败", null);
                }
                logins.put(phone, new JSONObject(form));
                return result(SUCCESS, "", new JSONObject().put("session", new JSONObject()
                        .put("uid", form.get("userid"))
                        .put("nickName", form.get("nickname"))
                        .put("token", md5(form.get("userid") + form.get("timestamp")))));
            case "getUserInfo": {
                JSONObject login = logins.get(phone);
                if (login == null) {
                    return result(3, "未登录", null);
                }
                return result(SUCCESS, "", new JSONObject()
                        .put("userId", login.getString("userid"))
                        .put("platformUserId", login.getString("openuid"))
                        .put("userAccount", accountOf(login.getString("userid")).getString("username"))
                        .put("loginTime", login.getString("logintime"))
                        .put("sign", login.getString("Sign"))
                        .put("channelName", form.get("channel")));
            }
            case "setUserInfo":
                if (!logins.containsKey(phone)) {
                    return result(3, "未登录", null);
                }
                roleReports.add(form);
                return result(SUCCESS, "", null);
            case "submitOrder": {
                int cents = Integer.parseInt(form.get("money"));
                if (!logins.containsKey(phone) || cents < 0) {
                    return result(4, cents < 0 ? "金额错误" : "未登录", null);
                }
                String orderId = "SO" + orderSequence.incrementAndGet();
                JSONObject order = new JSONObject()
                        .put("orderId", orderId)
                        .put("money", cents / 100.0)
                        .put("notifyUrl", HOST + "/notify");
                orders.put(orderId, new JSONObject(form).put("order", order));
                return result(SUCCESS, "", order);
            }
            case "checkBalance":
            case "costDeduction": {
                JSONObject login = logins.get(phone);
                if (login == null) {
                    return result(3, "未登录", null);
                }
                int balance = login.optInt("balance", 0);
                if (action.equals("costDeduction")) {
                    int amount = Integer.parseInt(form.get("amount"));
                    if (amount > balance) {
                        return result(5, "余额不足", null);
                    }
                    balance -= amount;
                    login.put("balance", balance);
                }
                return result(SUCCESS, "", new JSONObject().put("ret", "0").put("balance", String.valueOf(balance)));
            }
            default:
                return result(1, "unknown action " + action, null);
        }
    }

    private static void accountAction(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        String action = exchange.getRequestURI().getPath().substring("/sdk/".length());
        JSONObject reply;
        try {
            List<String> signed = new ArrayList<>(form.keySet());
            signed.remove("sign");
            if (!sign(form, signed).equals(form.get("sign"))) {
                send(exchange, 403, result(1, "签名错误", null).toString());
                return;
            }
            reply = account(action, form);
        } catch (Exception e) {
            reply = result(1, String.valueOf(e), null);
        }
        send(exchange, 200, reply.toString());
    }

    private static JSONObject account(String action, Map<String, String> form) throws Exception {
        String name = form.get("username");
        JSONObject account = name == null ? null : accounts.get(name);
        switch (action) {
            case "register_quick": {
                String password = md5(String.valueOf(Math.random())).substring(0, 8);
                return loggedIn(newAccount("qy" + userSequence.incrementAndGet(), password, form), password, "注册成功");
            }
            case "register":
                if (account != null) {
                    return result(4, "帐号已存在", null);
                }
                return loggedIn(newAccount(name, form.get("password"), form), form.get("password"), "注册成功");
            case "login":
                if (account == null) {
                    return result(3, "帐号不存在", null);
                }
                if (!account.getString("password").equals(form.get("password"))) {
                    return result(2, "密码错误", null);
                }
                return loggedIn(account, "", "登录成功");
            case "deposit":
                if (account == null) {
                    return result(3, "帐号不存在", null);
                }
                accountRecords.add(form);
                return billing.answer(form);
            case "billing":
            case "google_order":
                return account == null ? result(3, "帐号不存在", null) : billing.answer(form);
            case "open_login":
            case "openid_login": {
                String openId = form.containsKey("openid") ? form.get("openid") : form.get("openuid");
                String key = (form.containsKey("type") ? form.get("type") : form.get("openidchannel")) + "_" + openId;
                JSONObject open = accounts.containsKey(key) ? accounts.get(key) : newAccount(key, openId, form);
                return loggedIn(open, "", "登录成功");
            }
            case "bind_account": {
                JSONObject old = accounts.get(form.get("oldusername"));
                if (old == null) {
                    return result(3, "帐号不存在", null);
                }
                if (account != null) {
                    return result(4, "帐号已存在", null);
                }
                accounts.remove(form.get("oldusername"));
                old.put("username", name).put("password", md5(form.get("password"))).put("email", form.get("email"));
                accounts.put(name, old);
                return loggedIn(old, "", "绑定成功");
            }
            case "binding_check":
                return account == null ? result(ACCOUNT_OK, "帐号可用", null) : result(4, "帐号已存在", null);
            case "change_password":
                if (account == null || !account.getString("password").equals(md5(form.get("password")))) {
                    return result(2, "密码错误", null);
                }
                account.put("password", md5(form.get("newpassword")));
                return result(ACCOUNT_OK, "修改成功", null);
            case "forget_password":
                if (account == null || !form.get("callnumber").equals(account.optString("phone"))) {
                    return result(2, "手机号与帐号不符", null);
                }
                return result(ACCOUNT_OK, "新密码已发送到 " + form.get("callnumber"), null);
            case "sms_code":
                smsCodes.put(form.get("phoneNum"), String.valueOf(100000 + (int) (Math.random() * 900000)));
                return result(ACCOUNT_OK, "验证码已发送", null);
            case "sms_verify":
                if (!form.get("veriCode").equals(smsCodes.get(form.get("phoneNum")))) {
                    return result(2, "验证码错误", null);
                }
                if (account != null) {
                    account.put("phone", form.get("phoneNum"));
                }
                return result(ACCOUNT_OK, "验证成功", null);
            case "runtime_conf":
                return result(ACCOUNT_OK, "", null).put("data", new JSONObject()
                        .put("session_id", md5(form.get("phoneid") + form.get("timestamp")))
                        .put("logger", "0")
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("payment", "1")
                        .put("service_tel", "400-000-0000")
                        .put("agreement_site", HOST + "/agreement/" + form.get("game") + ".html"));
            case "deposits": {
                org.json.JSONArray records = new org.json.JSONArray();
                for (Map<String, String> record : accountRecords) {
                    if (name != null && name.equals(record.get("username")) && record.containsKey("card_info")) {
                        records.put(new JSONObject().put("game", record.get("game")).put("paycode", record.get("payment"))
                                .put("money", record.get("amount")).put("gold", "0").put("time", record.get("timestamp")));
                    }
                }
                return result(ACCOUNT_OK, "", null).put("data", records);
            }
            case "ignore_change":
            case "rank":
            case "share_record":
            case "network_error":
                accountRecords.add(form);
                return result(ACCOUNT_OK, "已记录", null);
            case "login_auto":
                if (account == null || !account.getString("accesstoken").equals(form.get("accesstoken"))) {
                    return result(2, "登录已失效，请重新登录", null);
                }
                return loggedIn(account, "", "登录成功");
            default:
                return result(1, "unknown action " + action, null);
        }
    }

    private static void notify(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        notifications.add(form);
        boolean known = form.get("orderid") != null && orders.containsKey(form.get("orderid"));
        send(exchange, 200, result(known ? SUCCESS : 1, known ? "发货成功" : "订单不存在", null).toString());
    }

    private static JSONObject newAccount(String name, String password, Map<String, String> form) throws Exception {
        JSONObject account = new JSONObject()
                .put("username", name)
                .put("password", md5(password))
                .put("userid", String.valueOf(userSequence.incrementAndGet()))
                .put("game", form.get("game"))
                .put("channel", form.get("channel"))
                .put("accesstoken", "");
        accounts.put(name, account);
        return account;
    }

    /** A new login of the account: its time, access token and the sign the SDK server checks. */
    private static JSONObject loggedIn(JSONObject account, String password, String message) throws Exception {
        String userId = account.getString("userid");
        String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
        account.put("accesstoken", md5(userId + loginTime + Math.random()));
        JSONObject data = new JSONObject()
                .put("userid", userId)
                .put("username", account.getString("username"))
                .put("password", password)
                .put("nickname", account.getString("username"))
                .put("openuid", userId)
                .put("sex", "0")
                .put("logintime", loginTime)
                .put("accesstoken", account.getString("accesstoken"))
                .put("sign", loginSign(userId, loginTime))
                .put("account_status", 1)
                .put("game", account.getString("game"))
                .put("channel", account.getString("channel"));
        return result(ACCOUNT_OK, message, null).put("a", "0").put("data", data);
    }

    private static JSONObject accountOf(String userId) throws Exception {
        for (JSONObject account : accounts.values()) {
            if (account.getString("userid").equals(userId)) {
                return account;
            }
        }
        throw new IllegalStateException("no account " + userId);
    }

    /** The sign the account server gives a login, which the SDK server checks. */
    static String loginSign(String userId, String loginTime) throws Exception {
        return md5(userId + loginTime + GAME_TOKEN);
    }

    static JSONObject result(int code, String message, JSONObject payload) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("message", message);
            return payload == null ? json : json.put("payload", payload);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** md5 of the sorted "key=value" strings of these fields, then the game's key. */
    static String sign(Map<String, String> form, List<String> fields) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String field : fields) {
            sorted.put(field + "=" + form.get(field), "");
        }
        return md5(String.join("", sorted.keySet()) + GAME_TOKEN);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
