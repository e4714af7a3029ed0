/*
 * Shows a notice dialog that cannot be cancelled, built from the app's packaged layout and style.
 * Its confirm button stays disabled during a five-second countdown before it can close the dialog.
 * The constructor inflates the layout, sets the button to dismiss, and starts the timer. On each
 * tick the timer relabels the button with the seconds left; when it finishes, it enables the
 * button, turns its text white and sets its background drawable. The activity and the timer are
 * held in static fields, so each new dialog replaces the values used by the callbacks.
 */
package sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.core.util.device.ResourceHelper;

public class CountdownDialog extends Dialog {
    public static CountDownTimer countDownTimer;
    private static Activity activity;
    private final TextView titleView;
    private final TextView messageView;
    private final Button okButton;

    public CountdownDialog(final Activity activity) {
        super(activity, ResourceHelper.getStyleId(activity, "pgame_privacy_style"));
        CountdownDialog.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int resId = activity.getResources().getIdentifier("pgame_chat_show", "layout", activity.getPackageName());
        setContentView(resId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleView = findViewById(ResourceHelper.getViewId(activity, "pgame_chat_title"));
        messageView = findViewById(ResourceHelper.getViewId(activity, "pgame_pri_message"));
        okButton = findViewById(ResourceHelper.getViewId(activity, "pgame_chat_ok"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountdownDialog.this.dismiss();
            }
        });
        startCountdown();
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }

    /**
     * Looks up a resource by name and type in the context's own package. As with
     * Resources.getIdentifier, the result is 0 when no resource matches.
     */
    public static int getResourceId(Context context, String type, String name) {
        if (context == null) {
            throw new NullPointerException("-----获取id的上下文为空-----");
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private void startCountdown() {
        okButton.setEnabled(false);
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                okButton.setText("我已知悉");
                okButton.setEnabled(true);
                okButton.setTextColor(Color.WHITE);
                okButton.setBackgroundResource(getDrawableId(activity, "pgame_privacy_btn"));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so seconds + 1 shows the count rounded up: with
                // 4200 ms left it shows 5, and with 800 ms left it shows 1.
                long seconds = millisUntilFinished / 1000;
                okButton.setTextColor(Color.GRAY);
                okButton.setText("我已知悉 " + (seconds + 1) + "秒");
            }
        }.start();
    }
}
