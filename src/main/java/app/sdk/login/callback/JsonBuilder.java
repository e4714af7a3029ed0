/*
 * Base for classes that map themselves to and from the JSONObject held in the protected json
 * field. Subclasses supply the type name and both conversions, and they use the typed put and get
 * helpers on json. The getters return the default, or "" for strings, when json is null, when the
 * name is empty, or when the key is absent or JSON null. They also return it when the stored value
 * cannot be converted.
 */
package app.sdk.login.callback;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.LogUtil;

public abstract class JsonBuilder {

	/**
	 * The put helpers need a subclass to have set this, while the getters tolerate null.
	 */
	protected JSONObject json;

	public abstract String getType();

	public abstract void fromJson(JSONObject data);

	public abstract JSONObject toJson();

	protected void putFloat(String name, float value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			// JSONObject.put rejects NaN and infinite values with a JSONException, which reaches
			// the caller.
			this.json.put(name, value);
		}

	}

	protected void putString(String name, String value) throws JSONException {
		try {
			// Empty or null values are skipped rather than stored, so a later getString on that
			// key returns "".
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				this.json.put(name, value);
			}
		} catch (JSONException exp) {
			if (LogUtil.enabled) {
				exp.printStackTrace();
			}
		}

	}

	protected void putLong(String name, long value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			this.json.put(name, value);
		}

	}

	protected void putInt(String name, int value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			this.json.put(name, value);
		}

	}

	protected void putDouble(String name, double value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			this.json.put(name, value);
		}

	}

	protected String getString(String name) {
		String value = "";
		try {
			if (!this.isMissing(name)) {
				// getString converts non-string values, so a stored 5 comes back as "5".
				value = this.json.getString(name);
			}
		} catch (JSONException exp) {
			if (LogUtil.enabled) {
				exp.printStackTrace();
			}
			value = "";
		}

		return value;
	}

	protected double getDouble(String name, double defValue) {
		double value = defValue;

		try {
			if (!this.isMissing(name)) {
				value = this.json.getDouble(name);
			}
		} catch (JSONException exp) {
			if (LogUtil.enabled) {
				exp.printStackTrace();
			}
		}

		return value;
	}

	protected boolean getBoolean(String name, boolean defValue) {
		boolean value = defValue;

		try {
			if (!this.isMissing(name)) {
				value = this.json.getBoolean(name);
			}
		} catch (JSONException exp) {
			if (LogUtil.enabled) {
				exp.printStackTrace();
			}
		}

		return value;
	}

	protected int getInt(String name, int defValue) {
		int value = defValue;

		try {
			if (!this.isMissing(name)) {
				// getInt coerces numbers and numeric strings, so 2.9 gives 2 and "7" gives 7; a
				// value that cannot be converted leaves defValue.
				value = this.json.getInt(name);
			}
		} catch (JSONException exp) {
			if (LogUtil.enabled) {
				exp.printStackTrace();
			}
		}

		return value;
	}

	protected long getLong(String name, long defValue) {
		long value = defValue;

		try {
			if (!this.isMissing(name)) {
				value = this.json.getLong(name);
			}
		} catch (JSONException exp) {
			if (LogUtil.enabled) {
				exp.printStackTrace();
			}
		}

		return value;
	}

	boolean isMissing(String name) {
		// isNull is true both for a missing key and for an explicit JSON null, so both fall back
		// to defaults.
		return this.json == null || TextUtils.isEmpty(name) || this.json.isNull(name);
	}

}
