/*
 * Shows a consent dialog that cannot be cancelled. Its message has two tappable red segments that
 * open the agreement URL and the privacy URL. The constructor stores the activity and both URLs in
 * static fields, and the spans from buildClickableText read these fields when tapped, so the most
 * recently built dialog's values are the ones used. Disagree dismisses the dialog and calls
 * callback.onReady(). Agree dismisses it, saves an "isagree" preference as "true", and calls
 * callback.onStatus(1, agreementUrl, privacyUrl). openUrl passes a URL to the system and shows an
 * error toast if no app can open it.
 */
package sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.core.util.device.ResourceHelper;
import app.webview.event.StatusCallback;

public class PrivacyDialog extends Dialog {
    static Activity activity;
    static String agreementUrl;
    static String privacyUrl;
    public TextView messageView;
    public TextView titleView;
    Button disagreeButton;
    Button agreeButton;

    public PrivacyDialog(final Activity activity, String agreementUrl, String privacyUrl, StatusCallback callback) {
        super(activity, ResourceHelper.getStyleId(activity, "pgame_privacy_style"));
        PrivacyDialog.activity = activity;
        PrivacyDialog.agreementUrl = agreementUrl;
        PrivacyDialog.privacyUrl = privacyUrl;
        Log.i("tag", "agreement_url = " + agreementUrl);
        Log.i("tag", "privacy_url = " + privacyUrl);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int resId = activity.getResources().getIdentifier("pgame_privacy_show", "layout", activity.getPackageName());
        setContentView(resId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        disagreeButton = findViewById(ResourceHelper.getViewId(activity, "pgame_pri_disagree"));
        agreeButton = findViewById(ResourceHelper.getViewId(activity, "pgame_pri_agree"));
        titleView = findViewById(ResourceHelper.getViewId(activity, "pgame_pri_title"));
        messageView = findViewById(ResourceHelper.getViewId(activity, "pgame_pri_message"));
        titleView.setText("服务协议和隐私政策");
        String targets[] = new String[]{"用户协议", "隐私政策"};
        String message = "为了保护您的隐私和使用安全，请您务必点击后方超链接仔细阅读我们的用户协议和隐私政策，在确定充分了解并同意后再开始游戏。\n注意：不同意将退出游戏。";
        message.indexOf(targets[0]);
        // Start offsets come from searching the fixed message for each phrase, and lengths come
        // from the phrases themselves, so the message and the targets must stay in step.
        int[] start = new int[]{message.indexOf(targets[0]), message.indexOf(targets[1])};
        int[] len = new int[]{targets[0].length(), targets[1].length()};
        SpannableString spannableString = PrivacyDialog.buildClickableText(activity, message, start, len);
        messageView.setText(spannableString);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpans; without it the
        // spans are drawn but do not respond.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.this.dismiss();
                callback.onReady();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.this.dismiss();
                // The preference is written before the callback runs, so the callback can already
                // read the consent flag.
                ResourceHelper.putPreference(activity, activity.getPackageName(), "isagree", "true");
                callback.onStatus(1, agreementUrl, privacyUrl);
            }
        });
    }

    /**
     * Marks two ranges of str as clickable: the first opens agreementUrl and the second opens
     * privacyUrl, and each shows an error toast when its URL is null or empty. Only the first
     * start offset is checked against the string length. If str is empty or that offset is past
     * the end, the plain text comes back with no spans.
     */
    public static SpannableString buildClickableText(final Context context, String str, int[] start, int[] len) {
        int end;
        if (TextUtils.isEmpty(str) || start[0] >= str.length()) {
            return new SpannableString(str);
        } else {
            SpannableString spannableString = new SpannableString(str);
            // For example, a start of 20 with a length of 4 gives an end of 24, which covers
            // characters 20 through 23 because the end index is exclusive.
            end = start[0] + len[0];
            if (end > str.length()) {
                end = str.length() - 1;
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The URL is read from the static field at tap time, not when the span is
                    // built, so it reflects the latest dialog constructed.
                    if (agreementUrl != null && !agreementUrl.equals("")) {
                        PrivacyDialog.openUrl(activity, agreementUrl);
                        return;
                    }
                    Toast.makeText(activity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws red text with no shadow. super.updateDrawState is not called, so
                    // ClickableSpan's default link colour and underline are not applied.
                    ds.setColor(Color.RED);
                    ds.clearShadowLayer();
                }
            };
            spannableString.setSpan(clickableSpan, start[0], end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            end = start[1] + len[1];
            if (end > str.length()) {
                end = str.length() - 1;
            }
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (privacyUrl != null && !privacyUrl.equals("")) {
                        PrivacyDialog.openUrl(activity, privacyUrl);
                        return;
                    }
                    Toast.makeText(activity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                    ds.clearShadowLayer();
                }
            }, start[1], end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Opens the URI with ACTION_VIEW. When no app can handle it, the error toast is shown instead.
     */
    public static void openUrl(Activity mActivity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        // The intent carries only the action and the data URI, so the system chooses which
        // installed app opens it.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "出错了，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
