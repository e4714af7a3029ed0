/*
 * Shows the SDK's dialogs over a Robolectric activity in native graphics mode and checks their
 * visible text, asset images, back and button behaviour, and what closing them does to the
 * activity. host builds a fully set-up activity, texts gathers the visible TextView strings under
 * a dialog's decor view, and imageWidth reads the width of a view's bitmap background. After a
 * LoginDialog is shown, SdkSession's idle runs before its texts are read. Two pieces of static
 * state are touched: LoadingDialog.instance and SdkService.notice, and the notice is cleared in a
 * finally block.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.bridge.SdkSession.button;
import static sdk.bridge.SdkSession.idle;
import static sdk.bridge.SdkSession.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.network.model.Notice;
import app.network.model.PayResult;
import app.sdk.login.SdkService;
import sdk.bridge.SdkSession;

/** The SDK's dialogs built in code, shown over an activity with their assets. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest {

    private static Activity host() {
        // setup() takes the activity through create, start and resume, so a dialog can attach its
        // window to it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> texts(android.app.Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Hidden views are skipped, so a message view that exists but is GONE or INVISIBLE does
        // not count as shown text.
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The width of the asset image behind a view (a missing asset gives a 50 px placeholder). */
    private static int imageWidth(View view) {
        // The cast throws ClassCastException if the background is not a BitmapDrawable, for
        // example a nine-patch.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getWidth();
    }

    @Test
    public void loadingDialogsShowTheirMessageAndStayOnBack() {
        Activity activity = host();
        app.login.ui.LoadingDialog login = new app.login.ui.LoadingDialog(activity);
        login.showMessage("请稍候...");
        sdk.ui.LoadingDialog sdk = new sdk.ui.LoadingDialog(activity);
        sdk.showMessage("初始化...");
        for (android.app.Dialog dialog : new android.app.Dialog[] {login, sdk}) {
            // Back must not dismiss either loading dialog, and each must hold exactly one spinner.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            assertEquals(1, views(dialog.getWindow().getDecorView(), ProgressBar.class).size());
        }
        assertTrue(texts(login).contains("请稍候..."));
        assertTrue(texts(sdk).contains("初始化..."));

        // The shared dialog is shown and dismissed through static methods; instance is still
        // readable after dismissal, so isShowing can be checked on it.
        LoadingDialog.showInstance(activity);
        assertTrue(LoadingDialog.instance.isShowing());
        LoadingDialog.dismissInstance();
        assertFalse(LoadingDialog.instance.isShowing());

        // The pay loading panel: a spinner, and the message once one is set.
        LoginDialog paying = new LoginDialog(activity);
        paying.setMessage("正在支付...");
        paying.show();
        // Lets pending main-thread work run before the texts are read.
        idle();
        assertTrue(texts(paying).contains("正在支付..."));
        assertEquals(1, paying.messageView.getLineCount());

        LoginDialog account = new LoginDialog(activity, "player1");
        account.show();
        idle();
        // The account form shows the switch label, the logging-in text with its two leading
        // spaces, and the account name passed to the constructor.
        assertTrue(texts(account).containsAll(List.of("切换帐号", "  正在登录...", "帐号：player1")));
        List<ImageView> images = views(account.getWindow().getDecorView(), ImageView.class);
        // In decor-view order, the first image is 60 px wide and the second 14 px; a missing asset
        // would give 50, so these widths show the real assets were loaded.
        assertEquals(60, imageWidth(images.get(0)));
        assertEquals(14, imageWidth(images.get(1)));
        // Clicking the view with SWITCH_ACCOUNT_ID dismisses the dialog.
        account.findViewById(LoginDialog.SWITCH_ACCOUNT_ID).performClick();
        assertFalse(account.isShowing());
    }

    @Test
    public void chargeFinishDialogEndsThePayScreenOnlyForAFinishedOrder() {
        PayResult paid = new PayResult();
        // In this test, an order status of 1 is the finished order; a plain new PayResult() is the
        // unpaid case below.
        paid.orderStatus = 1;
        Activity activity = host();
        ChargeFinishDialog finished = new ChargeFinishDialog(activity, "充值成功", paid);
        finished.show();
        assertTrue(texts(finished).contains("充值成功"));
        // The parent of the first TextView found is the panel, and its background must be a
        // nine-patch.
        View panel = (View) views(finished.getWindow().getDecorView(), TextView.class).get(0).getParent();
        assertTrue(panel.getBackground() instanceof NinePatchDrawable);
        button(finished, "确  定").performClick();
        assertFalse(finished.isShowing());
        // A finished order ends the host activity as well as closing the dialog.
        assertTrue(activity.isFinishing());

        // An unpaid order closes the dialog alone, except after a card payment (23 to 25).
        Activity other = host();
        // 13 lies outside 23 to 25, so only the dialog closes and other keeps running, which lets
        // the same activity test the card case next.
        ChargeFinishDialog unpaid = new ChargeFinishDialog(other, "充值失败", new PayResult(), 13);
        unpaid.show();
        button(unpaid, "确  定").performClick();
        assertFalse(unpaid.isShowing());
        assertFalse(other.isFinishing());
        // 23 is inside the range, so the same unpaid result now finishes other as well.
        ChargeFinishDialog card = new ChargeFinishDialog(other, "已提交", new PayResult(), 23);
        card.show();
        button(card, "确  定").performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void userAgreementShowsThePageOrTheNoticeAndClosesOnItsButton() {
        Activity activity = host();
        // Mode 1 loads a page into a WebView; mode 2 below shows the notice text instead.
        UserAgreementDialog agreement = new UserAgreementDialog(activity, 1);
        agreement.setTitleText("用户协议");
        agreement.loadUrl("http://agreement.example/protocol.html");
        agreement.show();
        WebView page = views(agreement.getWindow().getDecorView(), WebView.class).get(0);
        // The WebView shadow records the URL that was passed to loadUrl.
        assertEquals("http://agreement.example/protocol.html", shadowOf(page).getLastLoadedUrl());
        ImageView close = views(agreement.getWindow().getDecorView(), ImageView.class).get(0);
        // The first ImageView is the close icon, built from a 20 px asset.
        assertEquals(20, imageWidth(close));
        close.performClick();
        assertFalse(agreement.isShowing());

        // The notice dialogs below are built while a Notice is set on SdkService; the finally
        // block further down clears it.
        SdkService.notice = new Notice();
        UserAgreementDialog notice = new UserAgreementDialog(activity, 2);
        notice.setContentText("停服维护公告");
        notice.show();
        assertTrue(texts(notice).contains("停服维护公告"));
        views(notice.getWindow().getDecorView(), ImageView.class).get(0).performClick();
        assertFalse(notice.isShowing());

        // An important notice ends the app when it is closed.
        SdkService.notice.importance = 1;
        UserAgreementDialog important = new UserAgreementDialog(activity, 2);
        important.show();
        try {
            SdkSession.assertEndsTheApp(() -> views(important.getWindow().getDecorView(), ImageView.class).get(0).performClick());
        } finally {
            // Cleared in finally so that later tests never see this static notice, even if the
            // assertion fails.
            SdkService.notice = null;
        }
        assertFalse(important.isShowing());
    }

    @Test
    public void anEmptyNoticeFileCountsAsANewNotice() throws Exception {
        Activity activity = host();
        // External storage is marked as mounted so that the notice file can be created under its
        // directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "notice.dat");
        file.getParentFile().mkdirs();
        // The file exists but holds zero bytes.
        assertTrue(file.createNewFile());
        // The same call gives false on the empty file and true the next time, so the first call
        // leaves behind state that the second one sees.
        assertFalse(app.account.network.DeviceUtils.checkNoticeFile(activity, "notice.dat", "game", "n1"));
        assertTrue(app.account.network.DeviceUtils.checkNoticeFile(activity, "notice.dat", "game", "n1"));
    }

    @Test
    public void theAccountDialogShowsAMessageSetOnIt() {
        LoginDialog account = new LoginDialog(host(), "player1");
        account.setMessage("正在切换...");
        account.show();
        idle();
        // A message set before show appears together with the account line.
        assertTrue(texts(account).containsAll(List.of("正在切换...", "帐号：player1")));
    }
}
