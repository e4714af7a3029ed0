/*
 * Builds a modal loading indicator entirely in code: a translucent dark panel holding a spinner
 * and a text label, on a transparent window with no title. showMessage sets the label and then
 * shows the dialog. Outside touches do not close it, and the back key is also kept from dismissing
 * it. cancel also drops the stored context reference.
 */
package sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.util.device.DrawableUtil;
import app.core.util.device.ScreenUtil;

public class LoadingDialog extends Dialog {
    public TextView messageView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        buildLayout();
    }

    private void buildLayout() {
        int padding = ScreenUtil.dpToPx(context, 30);
        // requestFeature has to run before any content is set on the window, which is why the
        // window is configured before setContentView at the end of this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(padding, padding, padding, padding);
        DrawableUtil.getInstance();
        // Both colour arguments are the same dark grey at alpha 0x77 out of 0xFF, so the panel
        // stays partly see-through.
        Drawable drawable = DrawableUtil.createGradientStateDrawable(0x77333333, 0x77333333, 7, 0);
        linearLayout.setBackgroundDrawable(drawable);
        ProgressBar progressBar = new ProgressBar(getContext());
        messageView = new TextView(getContext());
        messageView.setTextSize(18);
        messageView.setTextColor(Color.WHITE);
        // The spinner is fixed at 25 dp square. The label below wraps its own text and sits 10 dp
        // to the spinner's right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 25), ScreenUtil.dpToPx(getContext(), 25));
        linearLayout.addView(progressBar, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtil.dpToPx(getContext(), 10);
        linearLayout.addView(messageView, layoutParams);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        setContentView(linearLayout, viewParams);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The context is read only during construction, so clearing it here does not affect the
        // rest of the dialog's behaviour.
        this.context = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than back is consumed by returning true. Back returns false, and with
        // the empty onBackPressed below it does not close the dialog.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * The text is set before show, so the label already holds the message when the dialog first
     * appears.
     */
    public void showMessage(String msg) {
        messageView.setText(msg);
        super.show();
    }
}
