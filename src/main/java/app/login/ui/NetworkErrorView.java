/*
 * Shows a centered box holding either a tappable retry message or a spinner, both stacked in one
 * FrameLayout, and callers switch between them with showRetry, showLoading and hideContent. Right
 * after construction both children are visible until one of those methods is called.
 */
package app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NetworkErrorView extends LinearLayout {
	private TextView messageView;
	private ProgressBar progressBar;
	private FrameLayout container;
	
	public NetworkErrorView(Context context) {
		super(context);
		initViews(context);
	}
	
	public NetworkErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Shared by both constructors. The FrameLayout puts the message and the progress bar in the
	 * same spot, so the state methods must hide one to show the other.
	 */
	private void initViews(Context mcontext) {
		this.setGravity(Gravity.CENTER);
		container = new FrameLayout(mcontext);
		
		messageView = new TextView(mcontext);
		messageView.setText("网络不给力\n 点击刷新");
		messageView.setTextColor(0xDD444444);
		messageView.setTextSize(18);
		container.addView(messageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		progressBar = new ProgressBar(mcontext);
		container.addView(progressBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Hides the whole container. The message keeps any click listener it already has.
	 */
	public void hideContent() {
		container.setVisibility(View.GONE);
	}
	
	public void showRetry(View.OnClickListener clickListener) {
		container.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		// The listener goes on the text only, so taps elsewhere in the view do nothing.
		messageView.setOnClickListener(clickListener);
	}
	
	public void showLoading() {
		container.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
}
