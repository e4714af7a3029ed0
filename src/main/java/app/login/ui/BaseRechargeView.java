/*
 * Builds the shared layout of the recharge pages: a white vertical LinearLayout holding a 44 dp
 * orange title bar with a right-aligned close text, then a body that fills the rest. Subclasses
 * add their own views to contentLayout and, if they implement View.OnClickListener, receive the
 * close clicks and tell them apart by CLOSE_BUTTON_ID.
 */
package app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.network.DensityUtil;

/**
 * The frame of the recharge pages: a title bar with a close button (id 123) over a vertical
 * body. A page that listens to clicks also gets the close button's clicks.
 */
public class BaseRechargeView extends LinearLayout {

    /**
     * Fixed view id of the close text; a listening subclass compares the clicked view's id with
     * it.
     */
    public static final int CLOSE_BUTTON_ID = 123;

    public LinearLayout headerLayout;
    public LinearLayout contentLayout;
    public View closeButton;

    public BaseRechargeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        headerLayout.setBackgroundColor(Color.parseColor("#ff8800"));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setTextSize(16);
        close.setPadding(DensityUtil.dp(context, 12), 0, DensityUtil.dp(context, 12), 0);
        close.setGravity(Gravity.CENTER);
        close.setId(CLOSE_BUTTON_ID);
        // This runs inside the superclass constructor, before a subclass's own fields are set;
        // only the runtime type of the instance is tested, so the subclass's listener is attached
        // even though its constructor has not run yet.
        if (this instanceof OnClickListener) {
            close.setOnClickListener((OnClickListener) this);
        }
        closeButton = close;
        headerLayout.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 44)));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
