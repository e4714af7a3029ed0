/*
 * Models a notice with title, content, type, add time, time lag, id and importance, written to
 * keys a to g; fromJson reads the keys straight from the JSONObject rather than through the
 * builder helpers.
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

public class Notice extends JsonBuilder{

	/**消息通知标题*/
	public String title;
	/**消息通知内容*/
	public String content;
	/**添加时间*/
	public String addTime;
	/**消息时间差*/
	public String timeLag;
	/**消息类型*/
	public int type;
	/**消息id*/
	public int noticeId;
	/**消息重要性*/
	public int importance;
	
	public JSONObject toJson() {
		json = new JSONObject();
		try {
			putString("a", title);
			putString("b", content);
			putInt("c", type);
			putString("d", addTime);
			putString("e", timeLag);
			putInt("f", noticeId);
			putInt("g",importance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getType() {
		return "m";
	}

	@Override
	public String toString() {
		return "Notice [title=" + title + ", content=" + content + ", type="
				+ type + " addTime=" + addTime + ", timeLag=" + timeLag
				+ ", noticeId="+noticeId+", importance="+importance+"]";
	}

	public void fromJson(JSONObject json) {
		// Keys a, b, d and f are required: getString or getInt throws when one is missing, and the
		// catch leaves every later field unchanged, so a missing d means noticeId and importance
		// keep their old values. Absent c gives type 1 and absent g gives 0.
		try {
			this.title = json.getString("a");
			this.content = json.getString("b");
			this.type = json.isNull("c") ? 1 : json.getInt("c");
			this.addTime = json.getString("d");
			this.timeLag = json.isNull("e") ? null : json.getString("e");
			this.noticeId = json.getInt("f");
			this.importance = json.isNull("g") ? 0 : json.getInt("g");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
