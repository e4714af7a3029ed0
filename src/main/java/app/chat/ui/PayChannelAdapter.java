/*
 * Lists payment channels as rows of white text with an icon aligned to the right. The constructor
 * turns the PayChannelList into a list of strings through DeviceUtils.parseChannelList. getView
 * binds one string per row, reusing a ChannelItemView when the list passes one back and building a
 * new one otherwise. Each row shows its string followed by 元, so a channel string of 30 reads 30元.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.account.network.DensityUtil;
import app.account.network.DeviceUtils;
import app.account.network.StateDrawableLoader;
import app.network.model.PayChannelList;

@SuppressLint("NewApi")
public class PayChannelAdapter extends BaseAdapter {

	public List<String> channelList;
	public Context context;

	public PayChannelAdapter(Context context, PayChannelList payChannelList) {
		super();
		this.context = context;
		this.channelList = DeviceUtils.parseChannelList(payChannelList);

	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast relies on recycled views being ones this method returned, and those are always
		// ChannelItemView.
		ChannelItemView itemView = (ChannelItemView) convertView;
		if (null == itemView)
			itemView = new ChannelItemView(context);

		// Only the text is rebound here. The icon keeps whatever the row last showed, which is the
		// unselected image unless setImageView changed it.
		itemView.setTextView(channelList.get(position));
		return itemView;
	}

	public class ChannelItemView extends LinearLayout {

		public Context context;
		public TextView channelText;
		public ImageView channelIcon;

		public ChannelItemView(Context context) {
			super(context);
			this.context = context;
			initLayout();
		}

		/**
		 * Nests a RelativeLayout with 10 dp padding on every side inside the row. The text is
		 * pinned to the left edge and the icon to the right edge, so the icon's place does not
		 * depend on how long the text is.
		 */
		@SuppressLint("NewApi")
		public void initLayout() {
			RelativeLayout lLayout = new RelativeLayout(context);
			int padding = DensityUtil.dp2px(context, 10);
			lLayout.setPadding(padding, padding, padding, padding);
			addView(lLayout,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			channelText = new TextView(context);
			channelText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams channelTxtParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			channelTxtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lLayout.addView(channelText, channelTxtParams);
			channelIcon = new ImageView(context);
			channelIcon.setBackgroundDrawable(StateDrawableLoader
					.getInstance().loadAssetDrawable(
							context, "charge_money_unselect.png"));
			RelativeLayout.LayoutParams channelIconParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			channelIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lLayout.addView(channelIcon, channelIconParams);

		}

		/**
		 * Replaces the icon with another asset loaded by path, the same way initLayout loads the
		 * default unselected image.
		 */
		public void setImageView(String path) {

			channelIcon.setBackgroundDrawable(StateDrawableLoader
					.getInstance().loadAssetDrawable(context, path));

		}

		public void setTextView(String string) {
			channelText.setText(string + "元");

		}
	}

}
