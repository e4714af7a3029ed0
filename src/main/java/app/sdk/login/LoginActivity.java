/*
 * Login window with no logic of its own. onCreate builds a LoginPresenter for this activity, and
 * every other callback forwards to that presenter. For key and touch events, the presenter decides
 * whether the event is consumed.
 */
package app.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.core.util.device.MidLogger;
import app.login.LoginPresenter;
import app.account.network.LogUtil;

/**
 * 登录窗口
 */
public class LoginActivity extends Activity {
    private LoginPresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        presenter.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MidLogger.logError("LoginActivity --- onCreate");
        presenter = new LoginPresenter(this);
        presenter.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.printObject("LoginActivity", "onDestroy------------->");
        presenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the presenter handles the key, it stops here. Otherwise the default Activity handling
        // runs, such as back finishing the window.
        if (presenter.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.printObject("LoginActivity", "onPause------------->");
        presenter.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The base handler still runs, but its return value is dropped; only the presenter's
        // answer is reported.
        super.onTouchEvent(motionEvent);
        return presenter.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        presenter.onWindowFocusChanged();
    }

}
