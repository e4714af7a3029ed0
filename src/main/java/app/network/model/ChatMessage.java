/*
 * Plain holder for one chat line: a direction, text content, an optional styled
 * SpannableStringBuilder, a sender name, a time string and an integer flag. One constructor fills
 * the styled form and the other the sender, time and flag form; fields not passed stay null or 0.
 */
package app.network.model;

import android.text.SpannableStringBuilder;

public class ChatMessage {

	public static final int TYPE_4 = 4;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_3 = 3;

	public int getFlag() {
		return flag;
	}

	public String time;
	public String userName;
	public int flag;
	private String content;

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	private SpannableStringBuilder spannable;

	public ChatMessage() {
	}

	/**
	 * Leaves userName and time null and flag 0; use the setters if the message also needs them.
	 */
	public ChatMessage(int direction, String content, SpannableStringBuilder spannable) {
		this.content = content;
		this.spannable = spannable;
		this.direction = direction;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Returns the stored String as a CharSequence, not the spannable.
	 */
	public CharSequence getContent() {
		return content;
	}

	public SpannableStringBuilder getSpannable() {
		return spannable;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public ChatMessage(int direction, String userName, String time, String content, int flag) {
		this.direction = direction;
		this.userName = userName;
		this.time = time;
		this.content = content;
		this.flag = flag;
	}

	public void setSpannable(SpannableStringBuilder spannable) {
		this.spannable = spannable;
	}

	private int direction;

	public void setContent(String content) {
		this.content = content;
	}
}
