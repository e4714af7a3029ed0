/*
 * Builds a demo screen in code with a login button, a top-up button and a text log, and drives the
 * SDK facade through them. onCreate gets the facade and wires both buttons to onClick, which
 * switches on view ids 1 and 2 to open the login dialog or start a payment. Results come back
 * through loginListener and payListener, which write into logView. The lifecycle is passed on to
 * the facade: onResume shows the floating button, onPause pauses, and onDestroy pauses and then
 * logs out. sdk and logView are assigned only in onCreate, so clicks and callbacks rely on it
 * having run.
 */
package app.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import app.sdk.login.callback.Callback;
import app.sdk.login.callback.ResultCallback;
import app.network.model.LoginUser;
import app.account.network.DebugLog;
import app.account.network.LogUtil;

public class DemoActivity extends Activity implements View.OnClickListener {
	private static String TAG = DemoActivity.class.getSimpleName();
	private TextView logView;

	/**
	 * sdk门面
	 */
	private SdkFacade sdk;

	/**
	 * Only respcode 0 is handled. The result is cast to LoginUser, so another object type throws
	 * ClassCastException, which the catch prints instead of crashing.
	 */
	Callback loginListener = new Callback() {

		@Override
		public void onCallback(int respcode, Object result) {
			if (respcode == 0) {
				try {
					LoginUser uif = (LoginUser) result;
					DebugLog.print("" + uif.toString());
					// setText replaces the earlier log output rather than appending to it.
					logView.setText(uif.toString() + "\n");
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Either status writes the object's text into the log. A null object would throw, because
	 * toString is called on it without a check.
	 */
	ResultCallback payListener = new ResultCallback() {

		@Override
		public void onResult(int status, Object object) {
			if(status == 0) {
				logView.setText(object.toString() + "\n");
			} else {
				logView.setText(object.toString() + "\n");
			}
		}
	};

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. A
     * message with what 1 shows its text plus a newline, what 2 shows it without one, a null obj
     * leaves the log unchanged, and any other code is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	
        	StringBuffer buffer = new StringBuffer();
        	
        	switch(msg.what) {
        	case 1:
        		
        		if(msg.obj == null) return;
        		buffer.append(msg.obj.toString() + "\n");
        		
                logView.setText(buffer);
                
        		break;
        	case 2:
        		
        		if(msg.obj == null) return;
        		buffer.append(msg.obj.toString());
        		
                logView.setText(buffer);
                
        		break;
        	default:
        		break;
        	}
        }
    };
	
	@Override
	public void onClick(View v) {
        // These ids must match the setId calls in onCreate: 1 is the login button and 2 is the
        // top-up button.
        switch (v.getId()) {
        case 1:
        	sdk.showLoginDialog(loginListener, 1);
        	break;
        case 2:
        	// The fixed demo values give amount 6.0 and payType 1. The extra info "info" is far
        	// under the facade's 255-character limit, so with a network the pay dialog opens.
        	sdk.pay("S1201", "1100", "jone", "info", 6.0, 1, payListener, 2, "url");
        	break;
        default:
        	break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.printObject(TAG, "onCreate-------------");

		float scale = getResources().getDisplayMetrics().density;// 密度

		// Each getInstance call points the facade's context at this activity, so dialogs attach to
		// it.
		sdk = SdkFacade.getInstance(this);

		// 全部的布局
		LinearLayout allviews = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		allviews.setBackgroundColor(Color.BLACK);

		// content;
		ScrollView scrollView = new ScrollView(this);
		allviews.addView(scrollView, lp);

		LinearLayout childView = new LinearLayout(this);
		childView.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(childView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Button btn = new Button(this);
		btn.setId(1);
		btn.setOnClickListener(this);
		btn.setText("登录");
		childView.addView(btn);

		Button btnPay = new Button(this);
		btnPay.setId(2);
		btnPay.setOnClickListener(this);
		btnPay.setText("充值");
		childView.addView(btnPay);

		logView = new TextView(this);
		childView.addView(logView);

		setContentView(allviews);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.printObject(TAG, "onDestroy-------------");

		// logout drops the facade singleton, so the next getInstance builds a new one and starts
		// the service again.
		sdk.pause();
		
		sdk.logout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.printObject(TAG, "onPause-------------");

		sdk.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.printObject(TAG, "onResume-------------");

		// Places the floating button at x 0, y 700.
		sdk.showFloatingButton(this, 0, 700);
	}
}
