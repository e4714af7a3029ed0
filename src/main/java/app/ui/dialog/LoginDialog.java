/*
 * Shows one of two borderless dialogs while a login is in progress, chosen by the constructor
 * called. The one-argument constructor builds a small dark panel with a spinner and an empty
 * message line. The two-argument constructor builds a light panel with a logo, a switch-account
 * link, a spinner, a logging-in line and the account name. Both builds assign messageView and
 * rootLayout, so setMessage works after either one. The switch-account link cancels the dialog, so
 * a caller can react to it through the dialog's cancel handling.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.network.DensityUtil;
import app.account.network.StateDrawableLoader;

public class LoginDialog extends Dialog {

	/**
	 * View id given to the switch-account text so it can be found by id.
	 */
	public static final int SWITCH_ACCOUNT_ID = 10001;
	public static final int ERROR_CODE = 110;

	int retryCount = 3;

	private Context context;
	private String account;
	private LinearLayout rootLayout;
	Button actionButton;
	public TextView messageView;
	private RotateAnimation rotateAnimation;

	public LoginDialog(Context context) {
		super(context);
		this.context = context;
		 buildLoadingView();
	}

	public LoginDialog(Context context, String account) {
		super(context);
		this.context = context;
		this.account = account;
		buildAccountView();
	}

	/**
	 * Builds, but does not start, a spin about the view's own center. Each 700 ms cycle turns from
	 * 0 to 350 degrees at constant speed, then restarts from 0 without end.
	 */
	public void createRotateAnimation() {
		rotateAnimation = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(700);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	public void buildLoadingView() {
		// requestFeature must run before setContentView, which comes later in this method; Android
		// throws if a window feature is requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the rounded panel drawable visible around
		// the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rootLayout = new LinearLayout(context);
		messageView = new TextView(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundDrawable(StateDrawableLoader.getInstance().createGradientStateDrawable(0xa0000000, 0xa0000000, 7, 0));
		android.widget.LinearLayout.LayoutParams linearLayout_layoutParams = new android.widget.LinearLayout.LayoutParams(
				DensityUtil.dpToPx(context, 50), DensityUtil.dpToPx(context, 50));
		// The panel starts as a fixed 50dp square. setMessage later switches it to wrap its
		// content.
		setContentView(rootLayout, linearLayout_layoutParams);
		// The 30dp spinner plus its 5dp margins above and below take 40dp of the 50dp height.
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 30));
		progressParams.setMargins(0, DensityUtil.dpToPx(context, 5), 0, DensityUtil.dpToPx(context, 5));
		ProgressBar progressBar = new ProgressBar(getContext());
		rootLayout.addView(progressBar, progressParams);
		// messageView starts empty in this layout, so only the spinner shows until setMessage is
		// called.
		rootLayout.addView(messageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void buildAccountView() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5),
				DensityUtil.dpToPx(context, 5));
		rootLayout.setBackgroundDrawable(StateDrawableLoader.getInstance().createGradientStateDrawable(0xa0f8f8f8, 0xa0f8f8f8, 7, 0));
		// Added without explicit params, unlike the loading view; the panel's size comes from its
		// children and 5dp padding.
		setContentView(rootLayout);

		RelativeLayout titleLayout = new RelativeLayout(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title row spans the panel's width
		// and only its content's height.
		rootLayout.addView(titleLayout, -1, -2);

		ImageView logoView = new ImageView(context);
		// Images are loaded by asset file name through StateDrawableLoader.
		logoView.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "mx_logo.png"));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 150),
				DensityUtil.dpToPx(context, 30));
		logoParams.leftMargin = DensityUtil.dpToPx(context, 10);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(logoView, logoParams);

		LinearLayout switchLayout = new LinearLayout(context);
		switchLayout.setOrientation(LinearLayout.HORIZONTAL);
		switchLayout.setGravity(Gravity.CENTER);

		ImageView switchIcon = new ImageView(context);
		switchIcon.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "change_account.png"));
		switchLayout.addView(switchIcon);

		TextView switchView = new TextView(context);
		switchView.setId(SWITCH_ACCOUNT_ID);
		switchView.setTextSize(14);
		switchView.setTextColor(Color.BLACK);
		switchView.setText("切换帐号");
		switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() dismisses the dialog and runs any cancel listener the caller has set.
				LoginDialog.this.cancel();
			}
		});
		LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		switchParams.rightMargin = DensityUtil.dpToPx(context, 10);
		switchLayout.addView(switchView, switchParams);
		RelativeLayout.LayoutParams switchLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		switchLayoutParams.rightMargin = DensityUtil.dpToPx(context, 20);
		switchLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		switchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(switchLayout, switchLayoutParams);

		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(context, 25), DensityUtil.dpToPx(context, 25));
		progressParams.setMargins(0, DensityUtil.dpToPx(context, 5), 0, DensityUtil.dpToPx(context, 5));
		ProgressBar progressBar = new ProgressBar(getContext());
		rootLayout.addView(progressBar, progressParams);

		// The logging-in line doubles as messageView, so setMessage replaces this text rather than
		// adding a new line.
		TextView loginingView = messageView = new TextView(context);
		loginingView.setTextSize(12);
		loginingView.setTextColor(Color.BLACK);
		loginingView.setText("  正在登录...");
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		rootLayout.addView(loginingView, loginParams);

		TextView accountView = new TextView(context);
		accountView.setTextSize(14);
		accountView.setTextColor(Color.BLACK);
		// A null account shows as "null" because of string concatenation.
		accountView.setText("帐号：" + account);
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		accountParams.topMargin = DensityUtil.dpToPx(context, 10);
		rootLayout.addView(accountView, accountParams);

	}

	/**
	 * Call this only after either constructor has finished, since it relies on both messageView
	 * and rootLayout.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		// the panel (the 50dp spinner panel or the account panel) grows around the message
		rootLayout.getLayoutParams().width = rootLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		// This replaces any earlier padding, for example the account view's 5dp. setPadding also
		// requests a new layout, which picks up the size change made on the line above.
		rootLayout.setPadding(DensityUtil.dpToPx(context, 45), DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 45),
				DensityUtil.dpToPx(context, 20));
	}
}
