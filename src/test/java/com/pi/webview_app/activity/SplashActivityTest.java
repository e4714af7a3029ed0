/*
 * Drives the consent flow under Robolectric in two tests. The first builds the QuickSDK splash and
 * advances the main looper so that it finishes. It then builds SplashActivity from the intent the
 * splash started and taps agree. The second builds SplashActivity directly and taps disagree. Both
 * check the "isAccept" flag in the default shared preferences and that the activity ends up
 * finishing.
 */
package com.pi.webview_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pi.plugin.interfaces.constant.SdkPlatform;
import com.pi.plugin_quicksdk.QuickSplashActivity;
import com.tencent.tmgp.sample.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void agreeingAfterTheQuickSdkSplashStoresConsentAndReadsThePluginConfig() {
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        // Advancing one second of looper time runs any delayed step posted by the splash; the next
        // assertions expect it to have finished and started SplashActivity within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity consent = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Clearing the platform list before the tap means the bean read below is one loaded after
        // agreeing, not one left from start-up or an earlier test.
        SdkPlatform.setSdkPlatformListBean(null);
        consent.findViewById(R.id.pi_agree).performClick();
        assertTrue(prefs.getBoolean("isAccept", false));
        assertEquals("sample_product_key", SdkPlatform.getSdkPlatformListBean().getSdkPlatformBean("quicksdk")
                .getInitConfig("product_key").value);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void disagreeingLeavesConsentUnsetAndCloses() {
        SplashActivity consent = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consent.findViewById(R.id.pi_disagree).performClick();
        // The default of false means this passes whether the key was never written or was written
        // as false.
        assertFalse(prefs.getBoolean("isAccept", false));
        assertTrue(consent.isFinishing());
    }
}
