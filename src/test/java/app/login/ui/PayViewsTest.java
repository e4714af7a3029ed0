/*
 * Robolectric tests, with native graphics, of recharge views that are built in code. Each view is
 * created on a fresh Activity from host() and attached with show(), which sets it as the content
 * view and idles the looper so it is laid out. Its children, texts and background drawables are
 * then checked, with image widths taken from the asset bitmaps. Two further tests call the
 * drawable helpers StateDrawableLoader and DrawableUtil directly.
 */
package app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sdk.bridge.SdkSession.idle;
import static sdk.bridge.SdkSession.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.PayChannelAdapter;
import app.network.model.PayChannelList;

/** The recharge views built in code, shown in an activity with their assets. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PayViewsTest {

    /**
     * Takes the activity from the view's own context, so the view must have been built with an
     * Activity, as host() gives. Idling runs layout and any posted work before the checks.
     */
    private static Activity show(View view) {
        Activity activity = (Activity) view.getContext();
        activity.setContentView(view);
        idle();
        return activity;
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a channel whose type is ten times its id, e.g. id 13 gives paymentType 130.
     */
    private static PayChannelList channel(int id, String name, boolean enabled) {
        PayChannelList channel = new PayChannelList();
        channel.paymentId = id;
        channel.paymentType = id * 10;
        channel.paymentName = name;
        channel.isEnabled = enabled;
        return channel;
    }

    /** The width of the asset image behind a view (a missing asset gives a 50 px placeholder). */
    private static int imageWidth(View view) {
        // Any background that is not a BitmapDrawable fails the cast, so this only fits views
        // backed by a single image.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getWidth();
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    @Test
    public void channelListShowsEachChannelWithItsIconInARowOrAColumn() {
        // Three channels, of which only the first is enabled.
        List<PayChannelList> channels = List.of(channel(13, "支付宝", true), channel(23, "骏网一卡通", false),
                channel(17, "话费", false));
        ChargePaymentListLayout layout = new ChargePaymentListLayout("{\"a\":\"提示\",\"b\":\"说明\"}", channels, host());
        layout.setMessageChannelList(channels);
        show(layout);
        GridView grid = views(layout, GridView.class).get(0);
        // In portrait the grid uses three columns, one row for the three channels.
        assertEquals(3, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        ChargePaymentListLayout.ChannelItemView alipay = (ChargePaymentListLayout.ChannelItemView) grid.getChildAt(0);
        ChargePaymentListLayout.ChannelItemView card = (ChargePaymentListLayout.ChannelItemView) grid.getChildAt(1);
        assertEquals("支付宝", alipay.nameText.getText().toString());
        // The second channel is shown under a different label than the name it was given.
        assertEquals("充值卡", card.nameText.getText().toString());
        assertEquals(24, imageWidth(alipay.iconView));
        assertEquals(View.VISIBLE, alipay.checkMark.getVisibility());
        // The first channel's check mark shows, while the second's is INVISIBLE and keeps its
        // place in the row.
        assertEquals(View.INVISIBLE, card.checkMark.getVisibility());
        assertEquals(12, imageWidth(alipay.checkMark));
        // The box behind a channel is a nine-patch, another one while pressed.
        StateListDrawable box = (StateListDrawable) ((View) alipay.nameText.getParent()).getBackground();
        assertTrue(box.getCurrent() instanceof NinePatchDrawable);
        assertTrue(box.getStateDrawable(box.findStateDrawableIndex(new int[] {android.R.attr.state_pressed}))
                instanceof NinePatchDrawable);

        // Switching to landscape before building a second layout, with an empty description, turns
        // the grid into a single column.
        RuntimeEnvironment.setQualifiers("+land");
        ChargePaymentListLayout land = new ChargePaymentListLayout("", channels, host());
        land.setMessageChannelList(channels);
        show(land);
        assertEquals(1, views(land, GridView.class).get(0).getNumColumns());
    }

    @Test
    public void rechargeViewTakesAnAmountAndShowsItsDescription() {
        RechargeView recharge = new RechargeView("{\"a\":\"充值说明\",\"b\":\"1元=10元宝\"}", 0, host());
        List<Integer> clicks = new ArrayList<>();
        recharge.setChargeOnClickListener(v -> clicks.add(v.getId()));
        show(recharge);
        recharge.amountInput.setText("123456");
        // The amount field keeps at most four characters: typing 123456 leaves 1234.
        assertEquals("1234", recharge.amountInput.getText().toString());
        recharge.arrowContainer.performClick();
        recharge.confirmButton.performClick();
        // The shared listener receives the arrow and the confirm button in click order, told apart
        // by their view ids.
        assertEquals(List.of(RechargeView.ARROW_CONTAINER_ID, RechargeView.BUTTON_ID), clicks);
        assertTrue(texts(recharge).containsAll(List.of("确定充值", "充值说明", "1元=10元宝")));
        assertEquals(14, imageWidth(recharge.arrowIcon));
        assertTrue(((View) recharge.amountInput.getParent()).getBackground() instanceof NinePatchDrawable);
        // Child 2 exists only when there is a description; the fixed view below has just two
        // children.
        assertTrue(recharge.getChildAt(2).getBackground() instanceof NinePatchDrawable);

        // A fixed amount: typed in by the page, not by the player; no description, no panel.
        RechargeView fixed = new RechargeView("{\"a\":\"充值说明\"}", 1, host());
        fixed.setChargeOnClickListener(v -> clicks.add(v.getId()));
        fixed.setChargeMoney("6");
        show(fixed);
        // In fixed mode the amount field takes no focus and the arrow has no listener, so only
        // setChargeMoney sets the amount.
        assertFalse(fixed.amountInput.isFocusable());
        assertFalse(fixed.arrowContainer.hasOnClickListeners());
        assertEquals("6", fixed.amountInput.getText().toString());
        assertEquals(2, fixed.getChildCount());
    }

    @Test
    public void amountListShowsEachAmountInYuan() {
        PayChannelList channel = channel(13, "支付宝", true);
        // The amounts come as one comma-separated string with uneven spaces. Each is trimmed and
        // shown as whole yuan, so 6.0 becomes 6元.
        channel.selectMoney = "6.0, 30.0,98.0";
        Activity activity = host();
        ListView list = new ListView(activity);
        list.setAdapter(new PayChannelAdapter(activity, channel));
        show(list);
        assertEquals(List.of("6元", "30元", "98元"), texts(list));
        PayChannelAdapter.ChannelItemView row = (PayChannelAdapter.ChannelItemView) list.getChildAt(0);
        // Each row draws its icon from an asset 16 px wide.
        assertEquals(16, imageWidth(row.channelIcon));
    }

    @Test
    public void networkErrorViewSwitchesBetweenSpinnerAndRetry() {
        NetworkErrorView error = new NetworkErrorView(host());
        show(error);
        List<View> tapped = new ArrayList<>();
        // showRetry hides the spinner and shows a tappable retry text containing a line break.
        error.showRetry(tapped::add);
        TextView retry = views(error, TextView.class).get(0);
        assertEquals("网络不给力\n 点击刷新", retry.getText().toString());
        View spinner = views(error, android.widget.ProgressBar.class).get(0);
        assertEquals(View.GONE, spinner.getVisibility());
        retry.performClick();
        // The listener is handed the tapped retry view itself.
        assertEquals(List.of(retry), tapped);
        error.showLoading();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        error.hideContent();
        // hideContent hides the spinner's container as a whole, not just the spinner.
        assertEquals(View.GONE, ((View) spinner.getParent()).getVisibility());
    }

    @Test
    public void aBoxWhoseImageIsNoNinePatchStillShows() {
        Activity activity = host();
        // A box whose image is not a nine-patch gets a clear layer in its place.
        StateListDrawable box = (StateListDrawable) app.account.network.StateDrawableLoader
                .createStateDrawableFromPath(activity, "chargebackgrdpre.9.png", "login_check.png", true);
        assertTrue(box.getStateDrawable(box.findStateDrawableIndex(new int[] {android.R.attr.state_pressed}))
                instanceof NinePatchDrawable);
    }

    @Test
    public void aHalfSizeCaptureScalesTheBackgroundToo() {
        Activity activity = host();
        // Captured at half size, the background is scaled with the view: its bottom row is blue.
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFF0000, 0xFF0000FF});
        // A 100 by 100 view captured with factor 2 gives a bitmap 50 pixels high.
        android.graphics.Bitmap shot = app.core.util.device.DrawableUtil.captureView(null, new View(activity), 100, 100, 2, background);
        assertEquals(50, shot.getHeight());
        // Pixel (25, 49) is in the last row. With the gradient scaled into 50 rows it is nearly
        // pure blue, whereas an unscaled 100-row gradient would put its middle there, with about
        // half red.
        assertTrue(android.graphics.Color.red(shot.getPixel(25, 49)) < 64);
    }
}
