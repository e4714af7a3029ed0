/*
 * Builds the recharge screen's payment-channel picker under the base view's contentLayout: a grid
 * of channel tiles, a 1dp divider, and a scrollable vertical listContainer. The constructor stores
 * the channel list, reads two optional texts from a JSON description, then picks a portrait or
 * landscape layout from the current configuration. Tiles are produced by ChannelAdapter once
 * setMessageChannelList is called, and each tile's inner arrangement also follows the orientation.
 * The grid is one row with a column per channel in portrait and a single column in landscape.
 */
package app.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.DensityUtil;
import app.account.network.LogUtil;
import app.account.network.StateDrawableLoader;
import app.network.model.PayChannelList;

@SuppressLint("NewApi")
public class ChargePaymentListLayout extends BaseRechargeView {
	/**
	 * Held in a static field, so every instance shares this value.
	 */
	private static String TAG = ChargePaymentListLayout.class.getSimpleName();
	/**
	 * Filled from key "b" of the description JSON; stays null when the description is empty or
	 * malformed.
	 */
	String noteText;
	/**
	 * Filled from key "a" of the description JSON under the same rules as noteText.
	 */
	String tipText;
	public String description;
	public ChannelAdapter adapter;
	GridView channelGrid;
	/**
	 * Points at whichever tile ChannelAdapter.getView produced or refilled most recently, so it
	 * changes on each adapter call.
	 */
	public ChannelItemView currentItemView;
	/**
	 * Created by whichever layout builder ran; the builders add nothing to it themselves.
	 */
	public LinearLayout listContainer;
	List<PayChannelList> payChannels;
	public View.OnClickListener paymentClickListener;
	public RechargeView callback;
	Context context;
	ScrollView scrollView;

	/**
	 * The description must be parsed before the layout is built, since both run here in that
	 * order. channelGrid exists once this returns, as long as the orientation is portrait or
	 * landscape.
	 */
	public ChargePaymentListLayout(String description, List<PayChannelList> payChannels, Context context) {
		super(context);

		this.context = context;
		this.description = description;
		this.payChannels = payChannels;
		parseDescription(description);
		updateLayout();
	}

	/**
	 * Sizes the portrait grid so each column fits the longest channel name. Each column gets that
	 * name's character count times 14sp plus 50dp, and the result is multiplied by the channel
	 * count. For example, if spToPx(14) gives 28 and dpToPx(50) gives 100, a longest name of 4
	 * characters and 3 channels give (4*28+100)*3 = 636 px. An empty list gives 0, and a null
	 * paymentName throws.
	 */
	private int getChargeGridWidth() {

		int maxNum = 0;

		for (PayChannelList payChannel : payChannels) {
			if (payChannel.paymentName.length() > maxNum) {
				maxNum = payChannel.paymentName.length();
			}
		}

		int itemWidth = maxNum * DensityUtil.spToPx(context, 14.0F) + DensityUtil.dpToPx(context, 50);

		return itemWidth * payChannels.size();

	}

	/**
	 * Stacks the horizontally scrollable grid, a light-blue divider and a vertical scroll area
	 * inside contentLayout. The grid sits in a HorizontalScrollView so a row wider than the screen
	 * can be swiped.
	 */
	public void buildPortraitLayout() {

		HorizontalScrollView hv = new HorizontalScrollView(context);
		hv.setFillViewport(true);
		hv.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams hvp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(hv, hvp);
		LinearLayout hvContainer = new LinearLayout(context);// 竖向的容器
		hvContainer.setOrientation(LinearLayout.VERTICAL);
		hv.addView(hvContainer, hvp);

		// Passing gvp to addView below replaces the 100dp width that adjustGridColumns sets, so
		// the grid ends up as wide as getChargeGridWidth.
		LinearLayout.LayoutParams gvp = new LinearLayout.LayoutParams(getChargeGridWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		gvp.topMargin = DensityUtil.dpToPx(context, 5);
		channelGrid = new GridView(context);
		channelGrid.setSelector(android.R.color.transparent);
		channelGrid.setNumColumns(payChannels.size());
		channelGrid.setHorizontalSpacing(DensityUtil.dpToPx(context, 5));
		channelGrid.setGravity(Gravity.CENTER);
		adjustGridColumns();
		hvContainer.addView(channelGrid, gvp);

		View v = new View(context);
		v.setBackgroundColor(Color.rgb(146, 201, 255));

		// A width of -1 is MATCH_PARENT, so the divider spans the full width at 1dp high.
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(context, 1));
		contentLayout.addView(v, vlp);

		ScrollView sv = new ScrollView(context);
		LinearLayout.LayoutParams svp = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(sv, svp);
		listContainer = new LinearLayout(context);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sv.addView(listContainer, llp);

	}

	/**
	 * Needs channelGrid from a layout builder. The adapter is built from the list passed here, not
	 * from payChannels, although the grid's column count and width came from payChannels.
	 */
	public void setMessageChannelList(List<PayChannelList> payments) {

		adapter = new ChannelAdapter(payments);
		channelGrid.setAdapter(adapter);

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		channelGrid.setOnItemClickListener(listener);
	}

	/**
	 * Only stores the listener. Nothing shown here attaches it to a view.
	 */
	public void setPaymentOnClickListener(View.OnClickListener callback) {

		this.paymentClickListener = callback;

	}

	@SuppressLint("NewApi")
	public void updateLayout() {

		// Only the portrait and landscape values build anything. Any other value leaves
		// channelGrid null, and the methods that use it would then throw.
		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			buildPortraitLayout();
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			buildLandscapeLayout();
		}
	}

	/**
	 * Places the grid, a vertical 1dp divider and the scroll area side by side in a horizontal row
	 * that fills contentLayout.
	 */
	public void buildLandscapeLayout() {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(container, new LinearLayout.LayoutParams(-1, -1));

		channelGrid = new GridView(context);
		channelGrid.setSelector(android.R.color.transparent);
		adjustGridColumns();
		// This 120dp width replaces the 50dp one set by adjustGridColumns once addView applies
		// gvp.
		LinearLayout.LayoutParams gvp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 120),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(channelGrid, gvp);

		View v = new View(context);
		v.setBackgroundColor(Color.rgb(146, 201, 255));

		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 1), -1);
		container.addView(v, vlp);

		ScrollView sv = new ScrollView(context);
		container.addView(sv, new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));
		listContainer = new LinearLayout(context);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sv.addView(listContainer, llp);

	}

	/**
	 * Reads the orientation again rather than trusting the caller. The LinearLayout params set
	 * here are temporary, because both builders then add the grid with their own params.
	 */
	public void adjustGridColumns() {

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams gvp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 50),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			channelGrid.setLayoutParams(gvp);
			channelGrid.setNumColumns(1);
		} else {
			LinearLayout.LayoutParams gvp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 100),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			channelGrid.setLayoutParams(gvp);
			channelGrid.setNumColumns(payChannels.size());
		}
	}

	/**
	 * Expects a JSON object text. A missing key or an explicit JSON null yields "", because isNull
	 * is true in both cases, and present values are trimmed. Null or empty input is skipped, and
	 * malformed JSON leaves both texts as they were.
	 */
	public void parseDescription(String description) {

		if (description != null && !"".equals(description)) {

			try {
				JSONObject obj = new JSONObject(description);
				this.tipText = obj.isNull("a") ? "" : obj.getString("a").trim();
				this.noteText = obj.isNull("b") ? "" : obj.getString("b").trim();

			} catch (JSONException e) {
				// malformed description: leave the texts unset
			}

		}
	}

	/**
	 * Passes every constructor straight to GridView and adds no behaviour.
	 */
	public class ChannelGridView extends GridView {

		public ChannelGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);

		}

		public ChannelGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ChannelGridView(Context context) {
			super(context);
		}
	}

	/**
	 * Reads its own list reference, so later changes to that list show only after the grid
	 * refreshes.
	 */
	public class ChannelAdapter extends BaseAdapter {
		public List<PayChannelList> channels;

		public ChannelAdapter(List<PayChannelList> channels) {
			this.channels = channels;
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Object getItem(int position) {
			return channels.get(position);
		}

		/**
		 * The row id comes from paymentType, while getView picks the icon from paymentId; the two
		 * fields are separate.
		 */
		@Override
		public long getItemId(int position) {
			return channels.get(position).paymentType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			currentItemView = (ChannelItemView) convertView;

			if (convertView == null) {
				currentItemView = new ChannelItemView(context);
			}
			int paymentId = channels.get(position).paymentId;

			currentItemView.nameText.setText(channels.get(position).paymentName);
			boolean isEnable = channels.get(position).isEnabled;
			LogUtil.printObject("ChargePaymentListLayout", "getView--------" + isEnable);

			// Ids not listed keep whatever icon a reused tile had, or none on a fresh tile. Ids 15
			// and 29 share one asset.
			switch (paymentId) {
			case 13:

				currentItemView.iconView.setBackgroundDrawable(
						StateDrawableLoader.getInstance().loadAssetDrawable(context, "zhifubao.png"));

				break;
			case 14:

				currentItemView.iconView.setBackgroundDrawable(
						StateDrawableLoader.getInstance().loadAssetDrawable(context, "caifutong.png"));
				break;
			case 15:

				currentItemView.iconView.setBackgroundDrawable(
						StateDrawableLoader.getInstance().loadAssetDrawable(context, "yinlian.png"));
				break;
			case 3:

				currentItemView.iconView
						.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "yidong.png"));
				break;
			case 6:

				currentItemView.iconView
						.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "liangtong.png"));
				break;
			case 29:

				currentItemView.iconView
						.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "yinlian.png"));
				break;
			case 17:

				currentItemView.iconView
						.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "huafei.png"));
				break;

			// These three ids share one icon and override the channel's paymentName with a fixed
			// label.
			case 23:
			case 24:
			case 25:
				currentItemView.iconView.setBackgroundDrawable(
						StateDrawableLoader.getInstance().loadAssetDrawable(context, "charge_newcard.png"));
				currentItemView.nameText.setText("充值卡");

				break;

			case 26: {
				currentItemView.iconView.setBackgroundDrawable(
						StateDrawableLoader.getInstance().loadAssetDrawable(context, "charge_payafter.png"));
				break;
			}
			}

			// INVISIBLE keeps the check mark's space, so tiles stay the same size whether or not
			// their channel is enabled.
			if (isEnable) {
				LogUtil.printObject("chargePaymentListLayout", "是否显示visible");
				currentItemView.checkMark.setVisibility(View.VISIBLE);
			} else {
				currentItemView.checkMark.setVisibility(View.INVISIBLE);
			}

			return currentItemView;
		}

	}

	/**
	 * Both builders assign the same three view fields, so the adapter can fill a tile without
	 * knowing which orientation built it.
	 */
	public class ChannelItemView extends LinearLayout {
		public ImageView checkMark;
		public TextView nameText;

		public ImageView iconView;

		public ChannelItemView(Context context) {
			super(context);
			setupLayout();
		}

		/**
		 * Overlays the check mark at the right edge of a RelativeLayout that also holds the
		 * centred 100dp container with the icon and name.
		 */
		public void buildLandscapeItem() {
			setGravity(Gravity.CENTER);
			setOrientation(LinearLayout.VERTICAL);

			RelativeLayout rl = new RelativeLayout(context);
			addView(rl, new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout container = new LinearLayout(context);
			// Takes a 9-patch state drawable built from two asset paths. The third argument's
			// meaning lives in StateDrawableLoader.
			container.setBackgroundDrawable(StateDrawableLoader.getInstance().createStateDrawableFromPath(context,
					"chargebackgrdpre.9.png", "charge_list_backgroud.9.png", true));
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setGravity(Gravity.CENTER_VERTICAL);
			container.setPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 2), DensityUtil.dpToPx(context, 10),
					DensityUtil.dpToPx(context, 2));

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 100),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = DensityUtil.dpToPx(context, 10);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl.addView(container, lp);

			iconView = new ImageView(context);
			LinearLayout.LayoutParams pllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pllp.rightMargin = DensityUtil.dpToPx(context, 5);
			pllp.topMargin = DensityUtil.dpToPx(context, 5);
			pllp.bottomMargin = DensityUtil.dpToPx(context, 5);
			container.addView(iconView, pllp);

			nameText = new TextView(context);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(14);
			nameText.setSingleLine(true);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			container.addView(nameText, llp);

			checkMark = new ImageView(context);
			checkMark.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "choose_type_land.png"));
			// Starts as GONE; getView then always switches it to VISIBLE or INVISIBLE.
			checkMark.setVisibility(View.GONE);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rllp.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(checkMark, rllp);
		}

		/**
		 * Stacks the full-width icon-and-name container above the check mark, so in portrait the
		 * mark sits below the tile rather than over it.
		 */
		public void buildPortraitItem() {
			setGravity(Gravity.CENTER);
			setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout container = new LinearLayout(context);

			container.setBackgroundDrawable(StateDrawableLoader.getInstance().createStateDrawableFromPath(context,
					"chargebackgrdpre.9.png", "charge_list_backgroud.9.png", true));

			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setGravity(Gravity.CENTER);
			container.setPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 2), DensityUtil.dpToPx(context, 10),
					DensityUtil.dpToPx(context, 2));
			lp.topMargin = DensityUtil.dpToPx(context, 10);
			addView(container, lp);

			iconView = new ImageView(context);
			LinearLayout.LayoutParams pllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pllp.rightMargin = DensityUtil.dpToPx(context, 5);
			pllp.topMargin = DensityUtil.dpToPx(context, 5);
			pllp.bottomMargin = DensityUtil.dpToPx(context, 5);
			container.addView(iconView, pllp);

			nameText = new TextView(context);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(14);
			nameText.setSingleLine(true);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			container.addView(nameText, llp);

			checkMark = new ImageView(context);
			checkMark.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "choose_type.png"));
			checkMark.setVisibility(View.GONE);
			LinearLayout.LayoutParams cllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			cllp.topMargin = DensityUtil.dpToPx(context, 2);
			addView(checkMark, cllp);

		}

		/**
		 * Called from the constructor, so a tile keeps the orientation layout it was created with.
		 * Any orientation other than landscape falls back to the portrait tile.
		 */
		public void setupLayout() {

			int orientation = getResources().getConfiguration().orientation;

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				buildLandscapeItem();
			} else {
				buildPortraitItem();
			}

		}

	}
}
