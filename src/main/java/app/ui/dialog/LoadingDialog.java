/*
 * Provides a transparent, centered dialog with a spinning progress bar and a text view beside it,
 * plus static helpers that keep at most one such dialog showing through the shared instance field.
 * showInstance closes any dialog that is showing before it creates and shows a new one.
 * dismissInstance closes the current one. The message starts empty, and callers set it through the
 * public messageView.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示框
 */
public class LoadingDialog extends Dialog
{
	/**
	 * Holds only the most recent dialog from showInstance. An earlier one is closed when it is replaced.
	 */
	public static LoadingDialog instance;
	public TextView messageView;
	public RotateAnimation spinAnimation;
	
	public LoadingDialog(Context context)
	{
		super(context);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window gravity centers the dialog on the screen.
		getWindow().setGravity(Gravity.CENTER);

		LinearLayout root = new LinearLayout(context);
		// The same params object sizes both the root and the progress bar to their content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(params);
		root.setGravity(Gravity.CENTER);
		root.setOrientation(LinearLayout.HORIZONTAL);
		
		ProgressBar progressbar = new ProgressBar(context);
		progressbar.setInterpolator(context, android.R.anim.linear_interpolator);
		root.addView(progressbar, params);
		
		messageView = new TextView(context);
		messageView.setTextSize(15.f);
		root.addView(messageView);
		
		setContentView(root);
	}
	
	public static void dismissInstance()
	{
		// Does nothing when no dialog has been created yet or the current one is already closed,
		// and the field still points to the closed dialog afterwards.
		if(instance != null && instance.isShowing())
		{
			instance.cancel();
		}
	}
	
	public static void showInstance(Context context)
	{
		dismissInstance();
		instance = new LoadingDialog(context);
		instance.show();
	}
	
	public void createAnimation()
	{
		// Rotates from 0 to 360 degrees around the view's center, 0.5 of its width and height.
		// With the 1000ms duration and infinite restart, this gives one steady turn per second.
		spinAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
		spinAnimation.setFillEnabled(false);//不保留
		spinAnimation.setDuration(1000);//1秒
		spinAnimation.setRepeatMode(Animation.RESTART);//重复
		spinAnimation.setRepeatCount(Animation.INFINITE);//无限次
		spinAnimation.setInterpolator(new LinearInterpolator());
	}
}
