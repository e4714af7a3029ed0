/*
 * Round-trips six models through toJson and fromJson and checks that their fields come back equal.
 * PlatformInfo and Session hand the JSONObject straight back. The other four first turn it into
 * text and parse it again, as a model saved or sent would be. The Robolectric runner supplies a
 * working org.json in place of the Android jar's.
 */
package sdk.data.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.model.CommonResult;
import app.network.model.UserSession;
import app.network.model.Suggestion;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void modelsKeepTheirFieldsThroughJson() throws Exception {
        // Ids are strings in this model, so reading back "000000" shows leading zeros are kept
        // rather than lost to a number.
        PlatformInfo info = new PlatformInfo();
        info.appId = "10088";
        info.platformId = "000000";
        info.userId = "u1";
        info.sdkVersion = "2.6.0";
        info.platformCode = "qy";
        // refreshtime is an int; 30 coming back checks a numeric field, unlike the string fields
        // around it.
        info.refreshtime = 30;
        PlatformInfo read = new PlatformInfo();
        // The same JSONObject goes straight back, so this checks that writer and reader agree on
        // the names, not that the values survive text.
        read.fromJson(info.toJson());
        assertEquals("000000", read.platformId);
        assertEquals(30, read.refreshtime);
        assertEquals("u1", read.userId);
        assertEquals("2.6.0", read.sdkVersion);
        assertEquals("qy", read.platformCode);

        Session session = new Session();
        session.userAccount = "player1";
        session.channelName = "quanyou";
        // loginTime is a string of digits, so it must come back as the same text, not as a number.
        session.loginTime = "1700000000";
        Session readSession = new Session();
        readSession.fromJson(session.toJson());
        assertEquals("player1", readSession.userAccount);
        assertEquals("quanyou", readSession.channelName);
        assertEquals("1700000000", readSession.loginTime);

        // Each side goes through the JSON text, as a saved or sent model does.
        CallResult call = new CallResult();
        // A code of 0 would also match an int never read, so for this model only chargeDescr shows
        // fromJson read something.
        call.resultCode = 0;
        call.resultDescr = "ok";
        // Non-ASCII text passes through toString and the JSONObject parser, checking that the
        // characters survive text form.
        call.chargeDescr = "6元";
        CallResult readCall = new CallResult();
        readCall.fromJson(new JSONObject(call.toJson().toString()));
        assertEquals(0, readCall.resultCode);
        assertEquals("6元", readCall.chargeDescr);

        CommonResult common = new CommonResult();
        common.resultCode = 0;
        common.resultDescr = "ok";
        CommonResult readCommon = new CommonResult();
        readCommon.fromJson(new JSONObject(common.toJson().toString()));
        assertEquals(0, readCommon.resultCode);
        assertEquals("ok", readCommon.resultDescr);

        Suggestion suggestion = new Suggestion();
        suggestion.content = "充值未到账";
        suggestion.contact = "qq 10001";
        Suggestion readSuggestion = new Suggestion();
        readSuggestion.fromJson(new JSONObject(suggestion.toJson().toString()));
        assertEquals("充值未到账", readSuggestion.content);
        assertEquals("qq 10001", readSuggestion.contact);

        UserSession saved = new UserSession();
        // userId is an int here (7), while PlatformInfo.userId is a string.
        saved.userId = 7;
        saved.userAccount = "player1";
        saved.isShowBind = 1;
        UserSession restored = new UserSession();
        restored.fromJson(new JSONObject(saved.toJson().toString()));
        assertEquals(7, restored.userId);
        assertEquals("player1", restored.userAccount);
        assertEquals(1, restored.isShowBind);
    }
}
