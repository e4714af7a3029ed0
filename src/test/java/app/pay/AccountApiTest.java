package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account.network.AutoLoginPrefs;
import app.network.model.BillingResult;
import app.network.model.NetworkError;
import app.network.model.PayOrder;
import app.network.model.LoginUser;
import sdk.bridge.SdkSession;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachAccountCallReachesItsPathAndReturnsTheServersAnswer() throws Exception {
        UserRepository api = new UserRepository(context, null);
        JSONObject registered = api.register("player01", "secret01");
        LoginUser user = api.parseUser(registered);
        api.saveAccount(registered, "player01");
        AutoLoginPrefs.saveAutoName(context, "player01");
        assertEquals(29, new AutoLoginPrefs().getLoginCode(context));
        // That auto login gave the account a new token: the one of the first reply is refused.
        assertEquals(2, api.autoLogin(user).getInt("code"));

        // An open login gets a username made of the platform name, an underscore and the openid,
        // so qq and openid7 give qq_openid7.
        assertEquals("qq_openid7", api.openLogin("openid7", "{}", "qq").getJSONObject("data").getString("username"));
        assertEquals(5, api.openIdLogin("fb9", "{}", null, null, null).getInt("code"));
        assertEquals("帐号可用", api.checkBinding("player02", "secret02", "a@b.c").getString("message"));
        JSONObject quick = api.register();
        String quickName = quick.getJSONObject("data").getString("username");
        // Binding targets the account just made by quick register, whose name is read from the
        // reply's data.
        assertEquals(5, api.bindAccount("player02", "secret02", "a@b.c", quickName).getInt("code"));
        assertEquals(5, api.bindAccountAuto("player03", "secret03", "player02").getInt("code"));
        // The wrong old password gets code 2 and the right one 5, after which login with the new
        // password also gets 5.
        assertEquals(2, api.changePassword("player01", "nope", "secret11").getInt("code"));
        assertEquals(5, api.changePassword("player01", "secret01", "secret11").getInt("code"));
        assertEquals(5, api.login("player01", "secret11").getInt("code"));

        assertEquals(5, api.sendSmsCode("13800000000").getInt("code"));
        assertEquals(2, api.verifySmsCode("13800000000", "000000").getInt("code"));
        assertEquals(5, api.requestSmsCode("13800000000").getInt("code"));
        assertEquals(5, api.verifySmsCode("13800000000", StandInServer.smsCodes.get("13800000000")).getInt("code"));
        assertEquals(5, api.findPassword("player01", "13800000000").getInt("code"));
        assertEquals(2, api.forgetPassword("player01", "13900000000").getInt("code"));
        assertEquals(5, api.ignorePasswordChange("player01").getInt("code"));
        assertEquals(5, api.verifyPhoneSmsCode("13800000000", StandInServer.smsCodes.get("13800000000")).getInt("code"));

        // The runtime config reply is saved into the cof preferences, which then hold the service
        // phone and a 32-character session id.
        api.saveConfigData(api.getRuntimeConfig());
        SharedPreferences cof = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
        assertEquals("400-000-0000", cof.getString("service_tel", ""));
        assertTrue(cof.contains("lag") && cof.getString("session_id", "").length() == 32);

        api.recordShare("wechat");
        assertNotNull(api.reportNetworkError(networkError()));
        new PaymentApi().deposit(context, 1, 6.0, "info", "S1", "role", "r1");
        List<HashMap<String, Object>> records = api.getDepositRecords();
        assertEquals("6.0", records.get(0).get("deposit_record_money"));
        // With nothing paid, both the Google order submission and the billing confirmation answer
        // with the unpaid message.
        assertTrue(PaymentApi.submitGoogleOrder(context, "s", "sd", "{}").contains("未支付"));
        BillingResult confirm = new PaymentApi().confirmBillingOrder(context, new PayOrder(), "info");
        assertEquals("未支付", confirm.getMessage());
        List<String> recorded = new ArrayList<>();
        // Each record the server kept is named by the key only it carries: alias for a share,
        // action for an error, card_info for a deposit, and anything else change.
        for (java.util.Map<String, String> record : StandInServer.accountRecords) {
            recorded.add(record.containsKey("alias") ? "share" : record.containsKey("action") ? "error"
                    : record.containsKey("card_info") ? "deposit" : "change");
        }
        assertEquals(List.of("change", "share", "error", "deposit"), recorded);
    }

    private static NetworkError networkError() {
        NetworkError error = new NetworkError();
        error.ntime = "1700000000";
        error.naction = "login";
        error.ncode = "500";
        error.nstatus = "";
        return error;
    }

    @Test
    public void aRefusedRequestIsWrittenToTheNetworkErrorStore() throws Exception {
        // Replacing the manifest's com_game_token meta-data makes the server refuse the login with
        // 403. That failure must end up as exactly one row in the error store, tagged with the
        // login action.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("com_game_token", "not_the_game_token");
        new UserRepository(context, null).login("player01", "secret01");
        List<NetworkError> errors = new NetworkErrorDb(context).queryAll();
        assertEquals(1, errors.size());
        assertEquals("login", errors.get(0).naction);
        assertEquals("403", errors.get(0).ncode);
    }

    @Test
    public void aRefusedDeviceIdFallsBackToTheAndroidId() {
        // Phone calls are allowed but reading the phone state is not, so getDeviceId must fall
        // back to the Android id, and getImsi then equals DeviceIdentity.getDeviceId.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setReadPhoneStatePermission(false);
        app.core.util.device.DeviceInfo.phoneId = null;
        assertEquals(app.core.util.device.DeviceInfo.getAndroidId(context), app.core.util.device.DeviceInfo.getDeviceId(context));
        assertEquals(app.core.util.device.DeviceIdentity.getDeviceId(context), app.core.util.device.DeviceIdentity.getImsi(context));
    }

    @Test
    public void theDebugLogKeepsNoPasswordOrToken() throws Exception {
        UserRepository api = new UserRepository(context, null);
        // Debug logging is switched on only for this test and switched off in finally, so a failed
        // assertion cannot leave it on for later tests.
        Logger.setDebugEnabled(true);
        try {
            JSONObject registered = api.register("player05", "secret05");
            api.saveAccount(registered, "player05");
            assertEquals("player05", api.getLocalUser(context, "player05").getUsername());
            JSONObject login = api.login("player05", "secret05");
            // Every line logged under the YYYYY tag is searched for the password and for the
            // access tokens from both the register and the login replies.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YYYYY")) {
                assertFalse(item.msg, item.msg.contains("secret05")
                        || item.msg.contains(registered.getJSONObject("data").getString("accesstoken"))
                        || item.msg.contains(login.getJSONObject("data").getString("accesstoken")));
            }
        } finally {
            Logger.setDebugEnabled(false);
        }
    }

    @Test
    public void appendedParamsTakeNumbersAndKeepTheirText() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", 6);
        // The value mixes &, =, a space and non-ASCII text, all of which must be encoded for Uri
        // to read it back unchanged.
        params.put("info", "a&b=c d 元");
        // Both appendParams implementations are held to the same result, with the int 6 read back
        // as the text 6.
        for (String url : List.of(new DeviceUtil().appendParams("http://h/p?x=1", params),
                PayRequestHelper.appendParams("http://h/p?x=1", params))) {
            assertEquals("6", Uri.parse(url).getQueryParameter("amount"));
            assertEquals("a&b=c d 元", Uri.parse(url).getQueryParameter("info"));
        }
    }
}
