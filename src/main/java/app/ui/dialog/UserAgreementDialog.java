/*
 * Builds a fixed-size notice or agreement dialog in code whose body depends on type: type 2 shows
 * scrolling plain text, and any other type shows a WebView. The constructor stores the activity
 * and type and runs buildLayout. After that, callers fill the dialog through setTitleText and then
 * setContentText for type 2 or loadUrl for other types. The close icon in the title bar cancels
 * the dialog and, for an important type 2 notice, exits the app through AppManager.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.account.network.AppManager;
import app.account.network.DensityUtil;
import app.account.network.LogUtil;
import app.account.network.StateDrawableLoader;
import app.sdk.login.SdkService;

public class UserAgreementDialog extends Dialog {

    private String text;
    /**
     * Chooses both the body built in buildLayout and the close behavior, and is only ever compared
     * with 2.
     */
    private int type;
    /**
     * Created only when type is not 2, and null otherwise.
     */
    private WebView webView;
    /**
     * Created only when type is 2, and null otherwise.
     */
    private TextView contentView;
    private Activity activity;
    private TextView titleView;

    public UserAgreementDialog(Activity context, int type) {
        super(context);
        activity = context;
        this.type = type;
        buildLayout();
    }

    /**
     * Needs a type other than 2, because webView exists only in that case.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void buildLayout() {
        // The no-title feature is requested on the window before the setContentView call below, as
        // Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setId(2);
        // The root is fixed at 300 by 250 dp, and the inner vertical layout fills all of it.
        setContentView(rl, new LinearLayout.LayoutParams(DensityUtil.dp(activity, 300), DensityUtil.dp(activity, 250)));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(StateDrawableLoader.getInstance().createGradientStateDrawable(Color.WHITE, Color.WHITE, 7, 0));
        rl.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout titleLayout = new RelativeLayout(activity);
        titleLayout.setBackgroundDrawable(StateDrawableLoader.getInstance().createGradientStateDrawable(-8604160, -8604160, 1, 0));
        // The title bar spans the full width with a height of -2, which is WRAP_CONTENT, and holds
        // the centered title and the close icon.
        layout.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, -2));
        titleView = new TextView(activity);
        titleView.setTextSize(18f);
        titleView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = DensityUtil.dp(activity, 5);
        titleParam.bottomMargin = DensityUtil.dp(activity, 5);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleView, titleParam);
        ImageView closeImage = new ImageView(activity);
        closeImage.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(activity, "game_notice_close.png"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                // For type 2, closing an important notice (importance 1) ends the whole app instead of just
                // dismissing the dialog.
                if (type == 2 && SdkService.notice.importance == 1) {
                    LogUtil.printObject("UserAgreementDialog", "关闭整个程序------------------");
                    AppManager.getInstance().exitApp();
                }
            }
        });
        RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParam.rightMargin = DensityUtil.dp(activity, 5);
        // The close icon is pinned to the right edge with a 5dp margin and centered vertically in
        // the title bar.
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(closeImage, closeParam);
        LinearLayout contentLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // There is 5dp padding on the sides and bottom but none on top, so the body sits directly
        // under the title bar.
        contentLayout.setPadding(DensityUtil.dp(activity, 5),0, DensityUtil.dp(activity, 5),DensityUtil.dp(activity, 5) );
        layout.addView(contentLayout, contentParam);
        if (type == 2) {
            ScrollView scrollView = new ScrollView(activity);
            // The scroll view holds text as tall as its content, so a long notice scrolls inside
            // the fixed 250dp dialog.
            contentLayout.addView(scrollView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentView = new TextView(activity);
            contentView.setTextSize(16f);
            scrollView.addView(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            webView = new WebView(activity);
            // Pages load with JavaScript on, normal text size, and scrollbars drawn over the
            // content instead of taking width from it.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            contentLayout.addView(webView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Works for every type, because the title view is always created.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Valid only for type 2, because contentView is null for any other type.
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }
}
