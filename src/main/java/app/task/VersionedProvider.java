/*
 * Chooses an implementation of an interface at run time from the device's API level, falling back
 * to a fixed default. Subclasses register class names keyed by the minimum SDK_INT each one needs.
 * The map is sorted highest first, so get tries the newest qualifying candidate and moves to lower
 * ones when loading fails. Each successful get builds a new instance through the public
 * no-argument constructor, while the fallback is the same object every time. Load failures are
 * swallowed and printed only when LogUtil.enabled is set.
 */
package app.task;

import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

import app.account.network.LogUtil;

public abstract class VersionedProvider<T> {

	private static final String TAG = "O8\u3007oO8\u300788";

	private final Class<T> managedInterface;
	private final T defaultImpl;
	private final SortedMap<Integer, String> candidates;

	protected VersionedProvider(Class<T> managedInterface, T defaultImpl) {
		// The managed type must be an interface.
		if (!managedInterface.isInterface()) {
			throw new IllegalArgumentException();
		}
		// A null default also fails this check, because isInstance returns false for null.
		if (!managedInterface.isInstance(defaultImpl)) {
			throw new IllegalArgumentException();
		}

		this.managedInterface = managedInterface;
		this.defaultImpl = defaultImpl;
		// Reverse order makes iteration run from the highest required version down.
		this.candidates = new TreeMap<Integer, String>(Collections.reverseOrder());
	}

	protected final void addCandidate(int requiredVersionCode, String className) {
		// Registering the same version again replaces the earlier class name.
		candidates.put(requiredVersionCode, className);
	}

	public final T get() {
		for (Integer versionCode : candidates.keySet()) {
			// For example, with candidates at 21 and 11 and SDK_INT 19, version 21 is skipped and
			// 11 is tried.
			if (Build.VERSION.SDK_INT >= versionCode) {
				String className = candidates.get(versionCode);

				try {
					// If the named class does not implement the interface, asSubclass throws
					// ClassCastException, which none of the catches below handle.
					Class<? extends T> clazz = Class.forName(className).asSubclass(
							managedInterface);
					Constructor<? extends T> constructor = clazz.getConstructor();
					// An exception thrown inside the constructor arrives wrapped in
					// InvocationTargetException.
					return constructor.newInstance();
				} catch (ClassNotFoundException e) {
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				} catch (IllegalAccessException e) {
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				} catch (InstantiationException e) {
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				} catch (NoSuchMethodException e) {
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				} catch (InvocationTargetException e) {
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				}
			}
		}

		// Reached when no candidate qualifies or every qualifying one failed to load.
		return defaultImpl;
	}
}
