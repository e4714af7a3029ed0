/*
 * Checks the activation report that AppApplication.firrstOpen sends to StandInServer, which
 * records each report's parameters in ACTIVATIONS. One test shows the report goes once and moves
 * "VERSION_KEY" from 0 to 1, so a second call sends nothing. The other points ad_post_url at a URL
 * that already has a query. HttpCalls.awaitAll after each call lets the request finish before
 * ACTIVATIONS is read.
 */
package com.pi.webview_app.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pi.util.AppUtil;
import com.pi.util.HttpCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationReportTest {

    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        // The report of the app's start ends before the stand-in server is up, so it fails.
        HttpCalls.awaitAll();
        StandInServer.start();
        app = (AppApplication) AppUtil.getApp();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void reportFailedAtStartIsSentOnceAtTheNextStart() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Still 0 here shows the failed start-up report did not mark the activation as done, so
        // firrstOpen has it to send.
        assertEquals(0, prefs.getInt("VERSION_KEY", 0));

        app.firrstOpen();
        HttpCalls.awaitAll();
        assertEquals(1, StandInServer.ACTIVATIONS.size());
        Map<String, String> report = StandInServer.ACTIVATIONS.get(0);
        // Comparing the key set as a list checks both the names and their order: exactly OAID,
        // then channel.
        assertEquals(Arrays.asList("OAID", "channel"), Arrays.asList(report.keySet().toArray()));
        assertFalse(report.get("OAID").isEmpty());
        assertEquals("taptap", report.get("channel"));
        assertEquals(1, prefs.getInt("VERSION_KEY", 0));

        app.firrstOpen();
        HttpCalls.awaitAll();
        // Still one entry: with VERSION_KEY now 1, the second call sends no new report.
        assertEquals(1, StandInServer.ACTIVATIONS.size());
    }

    @Test
    public void urlWithAQueryGetsTheReportAfterAnAmpersand() throws Exception {
        // getStaticField returns the Properties object AppUtil itself holds, so setting the
        // property here changes the URL that firrstOpen reads.
        Properties config = ReflectionHelpers.getStaticField(AppUtil.class, "sConfig");
        config.setProperty("ad_post_url", "http://127.0.0.1:" + StandInServer.PORT + "/activation?from=config");

        app.firrstOpen();
        HttpCalls.awaitAll();
        Map<String, String> report = StandInServer.ACTIVATIONS.get(0);
        // The order from, OAID, channel shows the report's parameters come after the URL's own
        // query rather than replacing it.
        assertEquals(Arrays.asList("from", "OAID", "channel"), Arrays.asList(report.keySet().toArray()));
        assertEquals("config", report.get("from"));
    }
}
