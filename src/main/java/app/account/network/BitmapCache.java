/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, created on the first
 * getInstance call from that call's Context. put, get and remove each lock on the inner cache. get
 * hides recycled bitmaps, so put and remove treat them as absent, and remove recycles whatever it
 * drops.
 */
package app.account.network;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.CopyOnWriteArrayList;

import android.util.LruCache;

public class BitmapCache {
	private static BitmapCache instance;
	private LruCache<String, Bitmap> cache;
	private static String TAG = "Oo";

	private int cacheSize;

	public interface Listener {

		public void onChanged();
	}

	private CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<BitmapCache.Listener>();

	private BitmapCache(Context c) {
		super();
		long maxMem = Runtime.getRuntime().maxMemory();
		LogUtil.printObject(TAG, "max memory -> " + maxMem);
		// The byte budget is 8 MiB times densityDpi/160, never below 1x. At 480 dpi that is 3 ×
		// 8388608 = 25165824 bytes. sizeOf weighs each entry as row bytes × height, so the limit
		// really is counted in bytes.
		this.cacheSize = 1024 * 1024 * 8;
		float wholeRate = (float) c.getResources().getDisplayMetrics().densityDpi / 160;
		wholeRate = Math.max(wholeRate, 1);


		// 缓存大小
		cacheSize *= wholeRate;
		LogUtil.printObject(TAG, "缓存大小---" + cacheSize);
		this.cache = new LruCache<String, Bitmap>(this.cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public synchronized static BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	public void put(String key, Bitmap bm) {
		if (bm == null) {
			return;
		}
		// A key that already maps to a live bitmap keeps its old value and the new one is dropped;
		// a missing or recycled entry is replaced.
		if (this.get(key) != null) {

		} else {
			synchronized (this.cache) {
				this.cache.put(key, bm);
			}
			LogUtil.printObject(TAG, "bitmap cache size -> " + this.cache.size());

		}
	}

	public void remove(String key) {
		if (key == null) {
			return;
		}
		// An absent or already recycled entry is left in place, because get reports it as null.
		Bitmap bitmap = this.get(key);
		if (bitmap == null) {
			return;
		}
		synchronized (this.cache) {
			this.cache.remove(key);
			// 回收
			bitmap.recycle();
		}
	}

	public Bitmap get(String key) {
		if( key == null){
			return null;
		}
		synchronized (this.cache) {
			Bitmap bitmap = this.cache.get(key);
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					return bitmap;
				}
			}
		}
		return null;
	}

	public void removeListener(Listener l) {
		this.listeners.remove(l);
	}

	public void addListener(Listener l) {
		this.listeners.add(l);
	}
}
