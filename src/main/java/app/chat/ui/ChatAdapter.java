/*
 * Supplies the rows of a chat list: each row is a ChatItemView that builds both an incoming layout
 * (left, avatar, name) and an outgoing layout (right, avatar, warning icon) in code. getView
 * reuses or creates such a row, shows one of the two layouts according to the message direction
 * and styles the bubble and text colours according to the message flag. One ServiceDialog is
 * created per adapter and shared by all rows. A long press on any message text shows it and
 * rebinds its copy button so that it copies that row's text to the clipboard. formatTime stands
 * apart and turns a Date into a short month-day-time string.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.network.model.ChatMessage;
import app.account.network.CommonUtil;
import app.account.network.DensityUtil;
import app.account.network.LogUtil;
import app.account.network.StateDrawableLoader;

/**
 * 聊天内容适配器
 *
 */
public class ChatAdapter extends BaseAdapter {

	protected static final String TAG = "ChattingAdapter"; // log debug tag

	/**
	 * Used as the log tag by getView and by ServiceDialog's size logging.
	 */
	private static String CLASS_NAME = ChatAdapter.class.getSimpleName();

	private Context context;
	/**
	 * The list passed to the constructor is stored as is, not copied, so count and items always
	 * reflect its current contents.
	 */
	private List<ChatMessage> messages;
	/**
	 * Built once in the constructor with the adapter's context; every row's long-press listener
	 * shows this same instance.
	 */
	private ServiceDialog serviceDialog;

	public ChatAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
		serviceDialog= new ServiceDialog(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever messages are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An out-of-range position throws from List.get; the framework only asks for positions
		// below getCount.
		ChatMessage message = messages.get(position);
		// The cast holds because this adapter only ever creates ChatItemView rows, so any recycled
		// convertView is one.
		ChatItemView userView = (ChatItemView) convertView;
		if (userView == null) {
			LogUtil.printObject(CLASS_NAME, "convertView-----------------");
			// A row built here has both layouts attached and visible; the direction branches below
			// hide one of them.
			userView = new ChatItemView(context);
		}
		// direction==0,接收消息，显示到左边
		if (message.getDirection() == 0) {
			userView.fromLayout.setVisibility(View.VISIBLE);
            userView.toLayout.setVisibility(View.GONE); 
            
			CommonUtil.toSafeString(message.getContent()).getBytes();
            // A null or empty time hides the time line, so the bubble moves up instead of leaving
            // a blank gap.
            if (CommonUtil.isStringEmpty(message.getTime())) {
            	userView.fromTimeText.setVisibility(View.GONE);
            } else {
            	userView.fromTimeText.setVisibility(View.VISIBLE);
            }
            //flag == 3 的消息样式
            if (message.flag == 3) {
                userView.fromBubble.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context, "chatfrom_bg_normal.9.png"));
                userView.fromMessageText.setTextColor(0xff002353);
                userView.fromNameText.setTextColor(0xff00429d);
            }
            //flag == 4 的消息样式
            if (message.flag == 4) {
                userView.fromBubble.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context, "chatfrom_bg_normal.9.png"));
                userView.fromMessageText.setTextColor(0xff1e1e1e);
                userView.fromNameText.setTextColor(0xff1e1e1e);
            }
            //设置消息内容：
            userView.fromMessageText.setText(message.getContent());
            // fromTimeText holds the time above the bubble. fromNameText, placed under the
            // avatar, holds the sender's user name.
            userView.fromTimeText.setText(message.getTime());
            // Only incoming rows show a sender name; the outgoing layout has no name view in its
            // hierarchy.
            userView.fromNameText.setText(message.getUserName());
        }// if 接收消息

		// direction==1,发送消息,显示到右边
		if (message.getDirection() == 1) {
			userView.fromLayout.setVisibility(View.GONE);
            userView.toLayout.setVisibility(View.VISIBLE);
            // Same rule as the incoming side: null or "" hides the time line.
            if (message.getTime() != null && !message.getTime().equals("")) {
            	userView.toTimeText.setVisibility(View.VISIBLE);
            } else {
            	userView.toTimeText.setVisibility(View.GONE);
            }
            //发送消息 flag == 3
            if (message.flag == 3) {
                userView.toBubble.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context, "chatto_bg_normal.9.png"));
                // The warning icon is set only for flags 3 (hidden) and 4 (shown). A fresh row
                // with another flag leaves the icon at its default visible state.
                userView.toMessageText.setTextColor(0xff235800);
                //消息正常，不要显示叹号图标
                userView.warningIcon.setVisibility(View.GONE);
            }
            //发送失败的消息
            if (message.flag == 4) {
                userView.toBubble.setBackgroundDrawable(StateDrawableLoader.getInstance().loadNinePatch(context, "chatto_bg_normal.9.png"));
                userView.toMessageText.setTextColor(0xff5f5f5f);
                //消息发送失败显示叹号图标
                userView.warningIcon.setVisibility(View.VISIBLE);
            }
            userView.toMessageText.setText(message.getContent());
            userView.toTimeText.setText(message.getTime());
		}// if 发送消息
		// Gives every row 5dp of space above it, whichever side is shown.
		userView.setPadding(0, DensityUtil.dp2px(context, 5), 0,0);
		return userView;
	}

	/**
	 * Returns the raw content at the position, without going through the row views.
	 */
	public CharSequence getMessageText(int position) {
		return messages.get(position).getContent();
	}

	/**
	 * Stacks the incoming and outgoing layouts in one FrameLayout. Its fields are public so
	 * getView can fill them directly. As an inner class, its builders use the adapter's context
	 * and serviceDialog.
	 */
	class ChatItemView extends FrameLayout {
		/** 接受的消息区域布局 */
		public LinearLayout fromLayout;
		public LinearLayout fromBubble,toBubble; 
		public TextView fromMessageText, fromNameText, fromTimeText;
		/** 发送的消息区域布局 */
		public LinearLayout toLayout, toMessageRow;
		public TextView toMessageText, toNameText, toTimeText;
		public ImageView warningIcon;
		
		public ChatItemView(Context context) {
			super(context);
			// The whole view tree is built in the constructor, so every field is set before
			// getView touches it.
			initLayout();
		}

		/**
		 * 初始化界面
		 */
		public void initLayout() {
			// Both builders must run before the addView calls because they are what assign
			// fromLayout and toLayout.
			buildFromLayout();
			buildToLayout();
			addView(fromLayout);
			addView(toLayout);
		}
		
        /**
         * 构造发送布局
         */
        public void buildToLayout() {
        		//转换成线性布局，装消息内容的布局处理
            this.toLayout = new LinearLayout(context);
            toLayout.setOrientation(LinearLayout.VERTICAL);
            //第一行，显示日期
            LinearLayout line1Layout = new LinearLayout(context);
            line1Layout.setOrientation(LinearLayout.HORIZONTAL);
            // Centres the time text across the row width, which the FILL_PARENT width given when
            // the line is added makes possible.
            line1Layout.setGravity(Gravity.CENTER_HORIZONTAL);
            
            toTimeText = new TextView(context);
            toTimeText.setTextSize(12);
            toTimeText.setTextColor(0xff858585);
            line1Layout.addView(toTimeText,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            toLayout.addView(line1Layout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            
            //第二行，发信人头像绘制,聊天内容显示气泡
            RelativeLayout line2Layout =new RelativeLayout(context);
            //发信人，头像, 肖像显示右边
            LinearLayout faceLayout = new LinearLayout(context);
            // The id 10 is what the bubble's LEFT_OF rule below refers to; changing one means
            // changing the other.
            faceLayout.setId(10);
            faceLayout.setOrientation(LinearLayout.VERTICAL);
            faceLayout.setPadding(0, 0,DensityUtil.dp2px(context, 2), 0);// 可以调整头像离屏幕右边的距离
            ImageView faceImage = new ImageView(context);
            //发送方头像设置
            faceImage.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "phead.png"));
            faceLayout.addView(faceImage,new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40)));
            RelativeLayout.LayoutParams faceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the avatar to the right edge so the bubble can be laid out to its left.
            faceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//用于将控件靠边
            line2Layout.addView(faceLayout,faceLayoutParams);
            //聊天说的话，内容布局
            toBubble = new LinearLayout(context);
            toBubble.setId(20);
            toBubble.setOrientation(LinearLayout.VERTICAL);
            
            //加一个布局来容纳文本显示内容和叹号显示标识,设置为水平居左
            this.toMessageRow = new LinearLayout(context);
            // The warning icon is added before the text, so on a failed send it appears to the
            // left of the message inside the bubble.
            this.toMessageRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            this.toMessageRow.setOrientation(LinearLayout.HORIZONTAL);
            
            //发送消息失败的提示符
            this.warningIcon = new ImageView(context);
            warningIcon.setBackgroundDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "warning.png"));
            LinearLayout.LayoutParams symbolParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            symbolParam.leftMargin=DensityUtil.dp2px(context, 10);
            toMessageRow.addView(warningIcon, symbolParam);
            
            //显示文本
            toMessageText = new TextView(context);
            // Allows the message to wrap onto several lines instead of being cut to one.
            toMessageText.setSingleLine(false);
            toMessageText.setPadding(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 10));
            LinearLayout.LayoutParams messageParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            messageParams.gravity= Gravity.LEFT;
            toMessageText.setTextSize(16.0f);
            toMessageRow.addView(toMessageText, messageParams);
            
            // The same LayoutParams object is given to both the text and the row, so its left
            // gravity applies to each.
            toBubble.addView(toMessageRow, messageParams);
            RelativeLayout.LayoutParams bubbleParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.addRule(RelativeLayout.LEFT_OF, 10);
            // Keeps a 28dp gap on the left of the bubble and 8dp next to the avatar. This mirrors
            // the incoming bubble's 8dp/28dp margins.
            bubbleParams.setMargins(DensityUtil.dp2px(context, 28), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 8), 0);
            line2Layout.addView(toBubble, bubbleParams);//放在头像左边
            
            LinearLayout.LayoutParams line2Params =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Keeps the outgoing block 15dp from the right edge, matching the 15dp left margin of
            // the incoming block.
            line2Params.rightMargin= DensityUtil.dp2px(context, 15);
            toLayout.addView(line2Layout,line2Params);
            //长按消息完成弹出复制对话框
            toMessageText.setOnLongClickListener(new OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                   if (serviceDialog != null) {
                       serviceDialog.show();
                       //复制内容到粘贴板
                       serviceDialog.copyButton.setOnClickListener(new OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // The system service is the newer clipboard class, which extends
                               // this older android.text one, so the cast succeeds and setText
                               // copies plain text.
                               ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                               clipboard.setText(toMessageText.getText());
                               serviceDialog.dismiss();
                           }
                       });
                   }
                   // Reports the long press as not consumed.
                   return false;
               }
            });
        }
        
        /**
         * Mirrors buildToLayout for incoming messages. It uses a plain horizontal LinearLayout
         * (avatar column, then bubble), so it needs no view ids, and it adds a name text under the
         * avatar.
         */
        public void buildFromLayout() {
    			//转换成线性布局，装消息内容的布局处理
            this.fromLayout = new LinearLayout(context);
            fromLayout.setOrientation(LinearLayout.VERTICAL);
            
            //第一行，显示时间
            LinearLayout line1Layout = new LinearLayout(context);
            line1Layout.setOrientation(LinearLayout.HORIZONTAL);
            line1Layout.setGravity(Gravity.CENTER_HORIZONTAL);
            
            fromTimeText = new TextView(context);
            fromTimeText.setTextSize(12);
            fromTimeText.setTextColor(0xff858585);
            line1Layout.addView(fromTimeText, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // FILL_PARENT width lets the centre gravity of line1Layout put the time in the middle
            // of the row.
            fromLayout.addView(line1Layout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            
            //第二行，发信人头像绘制,聊天内容显示气泡
            LinearLayout line2Layout = new LinearLayout(context);
            line2Layout.setOrientation(LinearLayout.HORIZONTAL);
            //发信人，头像, 肖像显示在左边
            LinearLayout faceLayout = new LinearLayout(context);
            faceLayout.setOrientation(LinearLayout.VERTICAL);
            faceLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            
            ImageView faceImage = new ImageView(context);
            //接收方头像设置
            faceImage.setPadding(DensityUtil.dp2px(context, 2), 0,  0,0);//可以调整头像离屏幕左边的距离
            faceImage.setImageDrawable(StateDrawableLoader.getInstance().loadAssetDrawable(context, "chater_header.png"));
            faceLayout.addView(faceImage,new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40)));
            //发信人名称，显示在头像下方
            fromNameText = new TextView(context);
            fromNameText.setTextSize(12);
            fromNameText.setPadding(DensityUtil.dp2px(context, 10), 0,  DensityUtil.dp2px(context, 5),DensityUtil.dp2px(context, 5));
            // The name sits below the 40dp avatar in the same vertical column, so a long name
            // widens the column and pushes the bubble right.
            faceLayout.addView(fromNameText,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            
            line2Layout.addView(faceLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            
            //聊天内容气泡布局，内容显示到左边
            fromBubble = new LinearLayout(context);
            fromBubble.setOrientation(LinearLayout.VERTICAL);
            //显示文本
            fromMessageText = new TextView(context);
            fromMessageText.setSingleLine(false);//多行显示
            fromMessageText.setTextSize(16.0f);
            fromMessageText.setPadding(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 10));
            fromBubble.addView(fromMessageText);
            //长按显示复制
            fromMessageText.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (serviceDialog != null) {
                        serviceDialog.show();
                        // Same rebinding as the outgoing side, but it captures fromMessageText, so
                        // an incoming message's own text is copied.
                        serviceDialog.copyButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(fromMessageText.getText());
                                serviceDialog.dismiss();
                            }
                        });
                    }
                    return false;
                }
             });

            LinearLayout.LayoutParams bubbleParam =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // An 8dp gap beside the avatar and a 28dp gap on the right keep incoming bubbles clear
            // of the right edge.
            bubbleParam.setMargins(DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 28), 0);
            line2Layout.addView(fromBubble,bubbleParam);
            
            LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            line2Params.leftMargin=DensityUtil.dp2px(context, 15);
            fromLayout.addView(line2Layout,line2Params);
        }
	}
	
    /**
     * @Description: 转化成时间格式
     * @param newDate 需要格式化的时间
     * @return 返回格式： MM-dd-HH:mm
     */
    public String formatTime(Date newDate) {
        //创建指定格式 SimpleDateFormat对象
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd-HH:mm");
        // Builds a new formatter on each call and uses the default locale and time zone. For
        // example, 5 March at 14:07 gives "03-05-14:07".
        return fmt.format(newDate);
    }

    /**
     * 弹出对话框显示内容
     *
     */
    class ServiceDialog extends Dialog {
        /**
         * Fixed title bar of the dialog; nothing else changes it after construction.
         */
        TextView titleView;
        /**
         * Package-visible so the row listeners can assign its click action each time the dialog is
         * shown.
         */
        Button copyButton;

        public ServiceDialog(Context context) {
            super(context);
            //隐藏对话框后面背景
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //去掉dialog的title
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Screen size in pixels, used below to scale the dialog width.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            //设置dialog在touch外面可以取消
            setCancelable(true);
            // Lets a tap outside the dialog close it, besides the back key.
            setCanceledOnTouchOutside(true);
            // Takes the shorter screen side so the width does not depend on orientation. For
            // example, on 720x1280 scale is 720.
            int scale = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            LogUtil.printObject(CLASS_NAME, "scale--->" + scale);
            // This value only appears in the log; the dialog uses the 400/480 ratio computed
            // below.
            LogUtil.printObject(CLASS_NAME, "300 * (scale / 480)--->" + (scale * 300 / 480));

            // Multiplying before dividing keeps integer precision. For example, 720 * 400 / 480 =
            // 600 pixels, five sixths of the shorter side.
            int width = scale * 400 / 480;
            LogUtil.printObject(CLASS_NAME, "width------->" + width);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);

            titleView = new TextView(context);
            titleView.setTextSize(20);
            titleView.setBackgroundColor(0xff0286ce);
            //显示在线客服
            titleView.setText("在线客服");
            titleView.setTextColor(0xffffffff);
            titleView.setPadding(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 5));
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            //对话框宽度，高度自适应
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Both title and button get this same pixel width, so they line up as one block while
            // their heights follow their text.
            layout.addView(titleView, infoParams);
            LogUtil.printObject(CLASS_NAME, "with---- >" + width);
            
            copyButton = new Button(context);
            copyButton.setBackgroundColor(0xffc4e3f4);
            //显示复制消息
            copyButton.setText("复制消息");
            copyButton.setTextSize(18);
            copyButton.setTextColor(0xff0081c7);
            copyButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The button gets its own params object, with the same width, rather than sharing the
            // title's.
            infoParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(copyButton, infoParams);
            // Comes after requestWindowFeature, which has to be called before any content is set
            // on the dialog.
            setContentView(layout);
        }
    }

}
