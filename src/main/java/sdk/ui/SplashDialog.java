/*
 * Runs a timed slideshow on the main thread. show() displays the dialog and starts showNext, which
 * loads the current asset picture, advances index and posts itself again after stepMs. Once index
 * passes the end of the list, the dialog dismisses itself.
 */
package sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;

/**
 * Full-screen splash: shows each picture from the assets in turn, sharing totalMs between them,
 * then dismisses itself. Back and outside touches do not close it.
 */
public class SplashDialog extends Dialog {
	private final List<String> pics;
	private final int stepMs;
	private final ImageView imageView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int index;

	public SplashDialog(Context context, List<String> pics, int totalMs) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.pics = pics;
		// This is integer division, so 3000 ms over 4 pictures gives 750 ms each, while 1000 ms
		// over 3 gives 333 ms each and ends 1 ms short. The list must hold at least one name,
		// because its size is the divisor.
		this.stepMs = totalMs / pics.size();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		showNext();
	}

	private void showNext() {
		if (index >= pics.size()) {
			dismiss();
			return;
		}
		try (InputStream in = getContext().getAssets().open(pics.get(index))) {
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			// A picture that cannot be opened or decoded leaves a blank frame for its step, and
			// the slideshow goes on to the next one.
			imageView.setImageDrawable(null);
		}
		index++;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNext();
			}
		}, stepMs);
	}
}
