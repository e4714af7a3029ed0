/*
 * Builds StateListDrawables that show one look when pressed or selected and another when enabled,
 * from colors, gradients, nine-patch assets or bitmap files. The single instance owns an LRU
 * bitmap cache, sized from screen density by initCache, which each loader calls on first use.
 * Every loader reads and fills the cache while holding its lock. Nine-patch loading takes its
 * bitmap from loadAssetBitmap and reads padding with NinePatchChunk, while plain bitmaps go
 * through toDrawable for density scaling.
 */
package app.account.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import android.util.LruCache;

public class StateDrawableLoader {
	private static final String TAG = "O8\u3007oO8\u300788";
	private static StateDrawableLoader instance = new StateDrawableLoader();
	/**
	 * densityDpi, set by initCache or lazily by toDrawable; only toDrawable reads it.
	 */
	private int density;
	private LruCache<String, Bitmap> bitmapCache;

	/**
	 * StateListDrawable shows the first entry whose states all match, so pressed and selected must
	 * come before enabled. A disabled view that is neither pressed nor selected matches no entry.
	 * Both gradients repeat one color, so each fill is solid with the corners given by type.
	 */
	public static StateListDrawable createStateDrawable(Context ctx, int pressedColor, int normalColor, int type) {
		StateListDrawable sd = new StateListDrawable();
		Drawable pressed = GradientFactory.createDiagonalGradient(pressedColor, type, 0);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[] { android.R.attr.state_selected }, GradientFactory.createDiagonalGradient(pressedColor, type, 0));

		Drawable enabled = GradientFactory.createDiagonalGradient(normalColor, type, 0);
		sd.addState(new int[] { android.R.attr.state_enabled }, enabled);
		return sd;
	}

	/**
	 * 
	 * @param isNinedraw
	 *            if isNinedraw, the output Drawable is a NinePatchDrawable.otherwise
	 *            is a BitmapDrawable.
	 */
	public static Drawable createStateDrawableFromPath(Context ctx, String pressedPath, String normalPath,
			boolean isNinedraw) {
		// Empty paths become transparent layers at once; otherwise isNinedraw chooses nine-patch
		// or plain asset loading, both resolved under douwan_res/.
		StateListDrawable sd = new StateListDrawable();

		Drawable normal = null;
		if (TextUtils.isEmpty(normalPath)) {
			normal = new ColorDrawable(Color.TRANSPARENT);
		} else {
			if (isNinedraw) {
				normal = StateDrawableLoader.getInstance().loadNinePatch(ctx, normalPath);
			} else {
				normal = StateDrawableLoader.getInstance().loadAssetDrawable(ctx, normalPath);
			}
		}

		Drawable pressed = null;
		if (TextUtils.isEmpty(pressedPath)) {
			pressed = new ColorDrawable(Color.TRANSPARENT);
		} else {
			if (isNinedraw) {
				pressed = StateDrawableLoader.getInstance().loadNinePatch(ctx, pressedPath);
			} else {
				pressed = StateDrawableLoader.getInstance().loadAssetDrawable(ctx, pressedPath);
			}
		}
		// Only the nine-patch branch can reach this, since loadAssetDrawable always wraps its
		// result in a BitmapDrawable. A path that is a decimal color is then that color, e.g.
		// "-16777216" is opaque black; any other path gives a transparent layer, like an empty one.
		if (pressed == null) {
			pressed = new ColorDrawable(pressedPath.matches("-?\\d+") ? Integer.valueOf(pressedPath) : Color.TRANSPARENT);
		}
		if (normal == null) {
			normal = new ColorDrawable(normalPath.matches("-?\\d+") ? Integer.valueOf(normalPath) : Color.TRANSPARENT);
		}
		// Checked, pressed and selected share one layer, and because all three come before enabled
		// they override it.
		sd.addState(new int[] { android.R.attr.state_checked }, pressed);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[] { android.R.attr.state_selected }, pressed);
		sd.addState(new int[] { android.R.attr.state_enabled }, normal);
		return sd;
	}

	/**
	 * 颜色渐变 type=1 上边圆角 type=2 下边圆角 type=3 右边圆角 type=4 左边圆角 type=5 左上和右下圆角 type=6 右上和左下圆角 type=7 四角圆角
	 * 
	 * @param apha
	 *            0 表示不设置透明度
	 */
	public static Drawable createGradientStateDrawable(int normalColor, int pressedColor, int tpye, int apha) {
		StateListDrawable sd = new StateListDrawable();
		// Pressed runs from normalColor at the top to pressedColor at the bottom, and rest
		// reverses this. With normalColor red and pressedColor blue, the view fades blue to red at
		// rest and red to blue when touched. An apha of 0 keeps full opacity.
		Drawable pressed = GradientFactory.createVerticalGradient(normalColor, pressedColor, tpye, apha);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[] { android.R.attr.state_selected }, GradientFactory.createVerticalGradient(normalColor, pressedColor, tpye, apha));
		Drawable normal = GradientFactory.createVerticalGradient(pressedColor, normalColor, tpye, apha);
		sd.addState(new int[] { android.R.attr.state_enabled }, normal);
		return sd;
	}

	/**
	 * 背景渐变 type=1 上边圆角 type=2 下边圆角 type=3 右边圆角 type=4 左边圆角 type=5 左上和右下圆角 type=6 右上和左下圆角 type=7 四角圆角
	 */
	public static StateListDrawable createSimpleGradientStateDrawable(Context context, int beginColor, int endColor, int tpye) {
		StateListDrawable sd = new StateListDrawable();
		// At rest the fill goes from beginColor down to endColor, and pressed or selected flips
		// the order.
		Drawable pressed = GradientFactory.createVerticalGradient(endColor, beginColor, tpye, 0);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[] { android.R.attr.state_selected }, GradientFactory.createVerticalGradient(endColor, beginColor, tpye, 0));
		Drawable normal = GradientFactory.createVerticalGradient(beginColor, endColor, tpye, 0);
		sd.addState(new int[] { android.R.attr.state_enabled }, normal);
		return sd;
	}

	private StateDrawableLoader() {
	}

	public static StateDrawableLoader getInstance() {
		return StateDrawableLoader.instance;
	}

	public void clearCache(){
		// Needs the cache to exist first. evictAll reports each entry as evicted, so entryRemoved
		// recycles every cached bitmap, including ones already handed out.
		synchronized (bitmapCache) {
			bitmapCache.evictAll();
		}
	}

	public StateListDrawable createPathStateDrawable(Context context, String pressedPath, String normalPath) {
		// Each state calls loadNinePatch separately, so pressed and selected get separate
		// drawables sharing one cached bitmap.
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, this.loadNinePatch(context, pressedPath));
		sd.addState(new int[] { android.R.attr.state_selected }, this.loadNinePatch(context, pressedPath));
		sd.addState(new int[] { android.R.attr.state_enabled }, this.loadNinePatch(context, normalPath));
		return sd;
	}

	public Drawable createColorStateDrawable(int PressColor, int NorColor) {
		StateListDrawable sd = new StateListDrawable();
		ColorDrawable pressDrawable = new ColorDrawable(PressColor);
		ColorDrawable norDrawable = new ColorDrawable(NorColor);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);
		sd.addState(new int[] { android.R.attr.state_selected }, pressDrawable);
		sd.addState(new int[] { android.R.attr.state_enabled }, norDrawable);
		return sd;
	}

	public void initCache(Context c) {
		// Later calls keep the first cache, so its size comes from the first Context's density.
		if( this.bitmapCache  != null){
			return;
		}
		this.density = c.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
		int cacheSize = 1024 * 1024 * 8;

		// The budget is 8 MiB × densityDpi/160, floored at 1x. At 320 dpi this gives 16777216
		// bytes, and below 160 dpi it stays 8 MiB. The compound multiply truncates to int.
		float wholeRate = (float) c.getResources().getDisplayMetrics().densityDpi / 160;
		wholeRate = Math.max(wholeRate, 1);

		// 缓存大小
		cacheSize *= wholeRate;
		this.bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are weighed in bytes: a 100×100 ARGB_8888 bitmap counts 400 × 100 =
				// 40000.
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Only evictions recycle. remove, or a put that replaces a key, leaves the old
				// bitmap alive for its holders.
				if (evicted) {
					if (newValue == null) {
						if (oldValue != null && !oldValue.isRecycled()) {
							oldValue.recycle();
						}
					}
				}
			}
		};
	}
	
	
	public NinePatchDrawable loadNinePatch(Context ctx, String path) {
		if( this.bitmapCache == null){
			this.initCache(ctx.getApplicationContext());
		}
		Bitmap bitmap = null;
		try {
			synchronized(this.bitmapCache){
				// The bitmap is cached under the bare path here and under douwan_res/ plus the
				// path by loadAssetBitmap, so one asset fills two entries. The nested lock there
				// is the same monitor and simply re-enters.
				bitmap = this.bitmapCache.get(path);
				if (bitmap == null || bitmap.isRecycled()) {
					bitmap = this.loadAssetBitmap(ctx, path);
					if( bitmap != null){
						this.bitmapCache.put(path, bitmap);
					}else{
						return null;
					}
				}
				byte[] chunk = bitmap.getNinePatchChunk();
				// A plain image, or the 50×50 placeholder for a missing asset, has no chunk, so
				// null is returned instead of a stretchable drawable.
				if (!NinePatch.isNinePatchChunk(chunk)) {
					return null;
				}

				Rect padding = new Rect();
				NinePatchChunk nine = NinePatchChunk.parse(chunk);

				NinePatchDrawable drawable = new NinePatchDrawable(bitmap, chunk, nine.padding, null);
				drawable.getPadding(padding);
				return drawable;
			}
		}  catch (Exception e) {
			// Any exception, such as a malformed chunk or a failed decode, ends in a null return.
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public Drawable loadDrawable(Context ctx, String path) {
		return toDrawable(ctx, loadBitmap(ctx, path));
	}

	public Bitmap loadBitmap(Context ctx, String path) {
		if( this.bitmapCache == null){
			this.initCache(ctx.getApplicationContext());
		}
		synchronized(this.bitmapCache){
			Bitmap bitmap = bitmapCache.get(path);
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
			
			try {
				File p = new File(path);
				// A missing path or a directory returns null. If an existing file fails to decode,
				// decodeFile gives null and LruCache.put throws on a null value, so the catch
				// returns an uncached blank 50×50 RGB_565 placeholder.
				if (p.exists() && !p.isDirectory()) {
					Bitmap b = BitmapFactory.decodeFile(path);
					bitmapCache.put(path, b);
					return b;
				}
			} catch (Exception e) {
				// 返回一个占位图
				return Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
			}

			return null;
		}
	}

	/**
	 * 按相对路径从 assets 的资源目录加载
	 */
	public Bitmap loadAssetBitmap(Context ctx, String path) {
		// The prefixed asset path is also the cache key, separate from the file-path keys used by
		// loadBitmap.
		String assetPath = "douwan_res/" + path;
		if( this.bitmapCache == null){
			this.initCache(ctx.getApplicationContext());
		}
		
		synchronized(bitmapCache){
			Bitmap bitmap = bitmapCache.get(assetPath);
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
			InputStream is = null;
			// A missing asset throws IOException and gets a fresh, uncached 50×50 placeholder, so
			// the next call retries the asset. The stream is closed in finally on every exit.
			try {
				is = ctx.getAssets().open(assetPath);
				bitmap = BitmapFactory.decodeStream(is);
				// If decoding yields null, put throws NullPointerException, which is not caught
				// here and reaches the caller.
				bitmapCache.put(assetPath, bitmap);
				return bitmap;
			} catch (IOException e) {
				// 返回一个占位图
				return Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						if (LogUtil.enabled) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public Drawable toDrawable(Context ctx, Bitmap bitmap) {
		// 处理高分屏
		if (density == 0) {
			// density is still 0 only when initCache has not run; in that case it is read from the
			// default display.
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
			this.density = dm.densityDpi;
		}

		// The target density is densityDpi squared over 240: 480 dpi gives 960, 240 gives 240, and
		// 160 gives 106 after truncation.
		BitmapDrawable d = new BitmapDrawable(bitmap);
		// 240为高分屏的密度
		d.setTargetDensity((int) (this.density * (this.density * 1.0f / 240)));
		return d;
	}

	public Drawable loadAssetDrawable(Context ctx, String path) {
		return toDrawable(ctx, loadAssetBitmap(ctx, path));
	}

	public static class GradientFactory extends View {
		/**
		 * Each builder replaces this field with a new drawable before returning it, so drawables
		 * returned earlier are unaffected by later calls.
		 */
		public static GradientDrawable gradient;

		public GradientFactory(Context context) {
			super(context);
		}

		/**
		 * Both stops share one color, so the fill is solid. tpye 1 to 7 rounds the chosen corners
		 * by 12 px, and any other value leaves them square. Because an apha of 0 is skipped, a
		 * fully transparent result cannot be requested.
		 */
		public static GradientDrawable createDiagonalGradient(int color, int tpye, int apha) {
			// 这里生成的是从左上角到右下角的渐变效果
			gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { color, color });
			gradient.setShape(GradientDrawable.RECTANGLE);
			gradient.setGradientRadius((float) (Math.sqrt(2.0) * 60.0));
			if (tpye == 1) {
				// 设置为上面圆角
				gradient = applyCorners(gradient, 12, 12, 0, 0);
			}
			if (tpye == 2) {
				// 设置为下面圆角
				gradient = applyCorners(gradient, 0, 0, 12, 12);
			}
			if (tpye == 3) {
				// 设置右边圆角
				gradient = applyCorners(gradient, 0, 12, 12, 0);
			}
			if (tpye == 4) {
				// 设置左边圆角
				gradient = applyCorners(gradient, 12, 0, 0, 12);
			}
			if (tpye == 5) {
				// 设置左上和右下圆角
				gradient = applyCorners(gradient, 12, 0, 12, 0);
			}
			if (tpye == 6) {
				// 设置右上和左下圆角
				gradient = applyCorners(gradient, 0, 12, 0, 12);
			}
			if (tpye == 7) {
				// 四角都设置圆角
				gradient = applyCorners(gradient, 12, 12, 12, 12);
			}

			if (apha == 0) {
			} else {
				gradient.setAlpha(apha);
			}
			return gradient;
		}

		/**
		 * setCornerRadii takes x/y pairs for top-left, top-right, bottom-right, bottom-left, each
		 * corner with equal x and y.
		 */
		static GradientDrawable applyCorners(GradientDrawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft) {
			// For tpye 5 (12, 0, 12, 0) the array is {12, 12, 0, 0, 12, 12, 0, 0}, which rounds
			// the top-left and bottom-right corners.
			float radii[] = { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft };
			drawable.setCornerRadii(radii);
			return drawable;
		}

		/**
		 * Uses the same corner and alpha rules as createDiagonalGradient, but blends from topColor
		 * at the top to bottomColor at the bottom.
		 */
		public static GradientDrawable createVerticalGradient(int topColor, int bottomColor, int tpye, int apha) {
			gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { topColor, bottomColor });
			gradient.setShape(GradientDrawable.RECTANGLE);
			gradient.setGradientRadius((float) (Math.sqrt(2.0) * 60.0));
			if (tpye == 1) {
				// 设置为上面圆角
				gradient = applyCorners(gradient, 12, 12, 0, 0);
			}
			if (tpye == 2) {
				// 设置为下面圆角
				gradient = applyCorners(gradient, 0, 0, 12, 12);
			}
			if (tpye == 3) {
				// 设置右边圆角
				gradient = applyCorners(gradient, 0, 12, 12, 0);
			}
			if (tpye == 4) {
				// 设置左边圆角
				gradient = applyCorners(gradient, 12, 0, 0, 12);
			}
			if (tpye == 5) {
				// 设置左上和右下圆角
				gradient = applyCorners(gradient, 12, 0, 12, 0);
			}
			if (tpye == 6) {
				// 设置右上和左下圆角
				gradient = applyCorners(gradient, 0, 12, 0, 12);
			}
			if (tpye == 7) {
				// 四角都设置圆角
				gradient = applyCorners(gradient, 12, 12, 12, 12);
			}
			if (apha == 0) {
			} else {
				gradient.setAlpha(apha);
			}
			return gradient;
		}

	}

	static class NinePatchChunk {

		public static final int DEFAULT_TYPE = 0;
		public static final int ALT_TYPE = 1;

		public int[] xDivs;
		public int[] yDivs;

		public int[] colors;

		public Rect padding;

		public NinePatchChunk() {
			super();
			this.padding = new Rect();
		}

		/**
		 * Reads in native byte order: a flag byte (0 returns null), three count bytes, two skipped
		 * ints, then padding as left, right, top and bottom. After one more skipped int come the
		 * xDivs, yDivs and colors arrays.
		 */
		public static NinePatchChunk parse(byte[] chunk) {
			ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

			int wasDeserialized = buffer.get();
			if (wasDeserialized == 0) {
				return null;
			}
			NinePatchChunk data = new NinePatchChunk();
			data.xDivs = new int[buffer.get()];
			data.yDivs = new int[buffer.get()];
			data.colors = new int[buffer.get()];

			// Both div counts must be positive and even (4 passes, while 0 or 3 throws); the
			// colors count is not checked.
			validateDivLength(data.xDivs.length);
			validateDivLength(data.yDivs.length);

			// skip 8 bytes
			buffer.getInt();
			buffer.getInt();

			data.padding.left = buffer.getInt();
			data.padding.right = buffer.getInt();
			data.padding.top = buffer.getInt();
			data.padding.bottom = buffer.getInt();

			// skip 4 bytes
			buffer.getInt();

			readInts(data.xDivs, buffer);
			readInts(data.yDivs, buffer);
			readInts(data.colors, buffer);

			return data;
		}

		private static void validateDivLength(int divLength) {
			if ((divLength == 0) || ((divLength & 0x1) != 0)) {
				throw new RuntimeException("invalid nine-patch: " + divLength);
			}
		}

		private static void readInts(int[] data, ByteBuffer buffer) {
			int length = data.length;
			for (int i = 0; i < length; i++) {
				data[i] = buffer.getInt();
			}
		}
	}
}
