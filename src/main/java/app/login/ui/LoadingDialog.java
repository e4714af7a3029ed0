/*
 * A modal wait dialog that shows a translucent rounded panel holding a spinning progress bar and
 * one line of white text. The constructor builds the whole view tree once. Callers then use
 * showMessage to set the text and show the dialog, and dismiss to hide it. The key handlers keep
 * the dialog up: back does nothing and other key presses are consumed.
 */
package app.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account.network.DensityUtil;
import app.account.network.StateDrawableLoader;

//加载ProgressBar，用于提示请稍后
public class LoadingDialog extends Dialog
{
	/**
	 * Assigned once in initLayout and written by showMessage; because it is public, its text can
	 * also be changed directly while the dialog is visible.
	 */
	public TextView messageView;
	private Context context;

	public LoadingDialog(Context context)
	{
		super(context);
		this.context = context;
		initLayout();
	}

	private void initLayout()
	{
		// 30dp converted to pixels for the current screen density, applied to all four sides of
		// the panel.
		final int padding = DensityUtil.dp(context, 30);

		// requestFeature must run before setContentView, which is called later in this method; the
		// framework throws if a feature is requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// A transparent window background means only the rounded panel is drawn, not the default
		// dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout background = new LinearLayout(getContext());
		background.setOrientation(LinearLayout.HORIZONTAL);
		background.setGravity(Gravity.CENTER);
		background.setPadding(padding, padding, padding, padding);

		background.setBackgroundDrawable(
				StateDrawableLoader.getInstance()
				.createGradientStateDrawable(0x77333333, 0x77333333, 7, 0));

		// 添加进度图标
		ProgressBar progressBar = new ProgressBar(getContext());
		messageView = new TextView(getContext());

		messageView.setTextSize(18);
		messageView.setTextColor(Color.WHITE);

		// The spinner is forced into a fixed 25dp square whatever its default size.
		LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(
				DensityUtil.dp(getContext(), 25),
				DensityUtil.dp(getContext(), 25));
		background.addView(progressBar, progressBarLayoutParams);

		// 添加提示信息
		LinearLayout.LayoutParams messageViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a 10dp gap between the spinner and the text.
		messageViewLayoutParams.leftMargin = DensityUtil.dp(getContext(), 10);
		background.addView(messageView, messageViewLayoutParams);

		setContentView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Taps outside the panel do not dismiss the dialog.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	public void showMessage(String message)
	{
		// The text is set before show so the first frame already has the message; calling again
		// while showing only updates the text.
		messageView.setText(message);
		super.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns false so it is not consumed here; every other key returns true and is
		// swallowed by the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// onBackPressed 屏蔽后退键
	}
}
