package sdk.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void platformInfoAndSessionKeepTheirFieldsThroughJson() {
        PlatformInfo info = new PlatformInfo();
        info.appId = "10088";
        info.platformId = "000000";
        info.userId = "u1";
        info.sdkVersion = "2.6.0";
        info.platformCode = "qy";
        info.refreshtime = 30;
        PlatformInfo read = new PlatformInfo();
        read.fromJson(info.toJson());
        assertEquals("000000", read.platformId);
        assertEquals(30, read.refreshtime);
        assertEquals("u1", read.userId);
        assertEquals("2.6.0", read.sdkVersion);
        assertEquals("qy", read.platformCode);

        Session session = new Session();
        session.userAccount = "player1";
        session.channelName = "quanyou";
        session.loginTime = "1700000000";
        Session readSession = new Session();
        readSession.fromJson(session.toJson());
        assertEquals("player1", readSession.userAccount);
        assertEquals("quanyou", readSession.channelName);
        assertEquals("1700000000", readSession.loginTime);
    }
}
