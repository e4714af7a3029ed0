/*
 * Declares the Activity lifecycle, key, touch and view-click callbacks an implementation receives,
 * plus getActivity to expose the Activity it works with.
 */
package app.sdk.login.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public interface ActivityHook {
	void onResume();

	void onCreate(Bundle savedInstanceState);

	void onPause();

	void onDestroy();

	boolean onKeyDown(int keyCode, KeyEvent event);

	Activity getActivity();

	void onStart();

	void onNewIntent(Intent intent);

	boolean onTouchEvent(MotionEvent event);

	void onViewClick(View view);

}
