/*
 * Builds a recharge confirmation screen entirely in code. It shows the amount given to the
 * constructor in large red text, a note line, and confirm and cancel buttons, all appended to the
 * inherited contentLayout, with a small progress spinner in the inherited headerLayout. A hidden
 * order-details block holding accountView and amountDueView is also built. Both buttons send
 * clicks to this view's onClick, which forwards them to the listener set through
 * setmButtoClickListener. That listener tells the buttons apart by CONFIRM_BUTTON_ID and
 * CANCEL_BUTTON_ID.
 */
package app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.ui.dialog.LoginDialog;
import app.account.network.DensityUtil;
import app.account.network.StateDrawableLoader;

 // 支付信息确认界面
  public class PaymentConfirmView extends BaseRechargeView implements View.OnClickListener {
    /**
     * Both ids are assigned to the buttons in initViews, so the one shared listener can tell a
     * confirm click from a cancel click by comparing v.getId() with these constants.
     */
    public static final int CONFIRM_BUTTON_ID = 1;
    public static final int CANCEL_BUTTON_ID = 2;

    public Button confirmButton;
    public Button cancelButton;
    /**
     * Added to headerLayout at the end of initViews and never hidden here, so it shows as soon as
     * the view is built.
     */
    public ProgressBar progressBar;

    public TextView accountView;

    // 需付款
    public TextView amountDueView;

    // Order info section, added hidden to the content layout
    public LinearLayout orderLayout;

    public Context context;

    LoginDialog host;

    /**
     * The context field must be assigned before initViews runs, because initViews reads
     * this.context for most of the views it creates; swapping the two lines would pass null into
     * those constructors.
     */
    public PaymentConfirmView(Context context,double amount) {
      super(context);
      this.context = context;
      initViews(amount);
    }

    /**
     * Stays null until setmButtoClickListener is called, so button clicks made before then are
     * silently dropped by onClick.
     */
    private View.OnClickListener clickListener;

    public void loadUrl(String url) {
    }

    public void setData(String data) {
    }

    /**
     * Both buttons register this view as their click listener; the clicked view is passed on
     * unchanged, so its id still identifies which button fired.
     */
    @Override public void onClick(View v) {

      if (clickListener != null) {
        clickListener.onClick(v);
      }
    }

    /**
     * Replaces any earlier listener, and passing null turns clicks back into no-ops.
     */
    public void setmButtoClickListener(View.OnClickListener mButtoClickListener) {

      clickListener = mButtoClickListener;
    }

    /**
     * The order of the addView calls sets the top-to-bottom order in contentLayout: the hidden
     * order block, the amount text, the note, then the confirm and cancel buttons. Each call
     * appends new views, so a second call would add a duplicate set.
     */
    public void initViews(double amounttotal) {
      Log.e("midLog", "amount = "+amounttotal);

      LinearLayout.LayoutParams params;
      params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      // These margins, like the button margins below, are raw pixels, while the row heights are
      // converted from dp.
      params.setMargins(0, 25, 0, 30);

      orderLayout = new LinearLayout(context);
      orderLayout.setOrientation(LinearLayout.VERTICAL);
      orderLayout.setBackgroundColor(Color.WHITE);

      // The order section is attached but set to GONE, so it takes no space. accountView and
      // amountDueView live inside it, so setting their text shows nothing until orderLayout is made
      // visible.
      contentLayout.addView(orderLayout, params);
      orderLayout.setVisibility(View.GONE);

      View separator = new View(context);
      LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 1);
      separator.setBackgroundColor(Color.parseColor("#eeeeee"));

      orderLayout.addView(separator, separatorParams);

      // One params object is shared by the header, account and amount-due rows, so editing it
      // changes all three rows at once.
      LinearLayout.LayoutParams items = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          DensityUtil.dpToPx(context, 45));

      items.setMargins(10, 0, 10, 0);

      LinearLayout orderHeader = new LinearLayout(context);

      orderHeader.setOrientation(LinearLayout.HORIZONTAL);
      orderHeader.setGravity(Gravity.CENTER_VERTICAL);
      orderLayout.addView(orderHeader, items);

      // Shared by the three left-hand labels: zero width with weight 1 lets each label take the
      // spare width, which pushes the value text to the right edge of its row.
      LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
      weightParams.weight = 1;

      TextView noteTextView = new TextView(context);
      noteTextView.setText("订单信息");
      noteTextView.setTextColor(Color.GRAY);
      orderHeader.addView(noteTextView, weightParams);

      TextView orderTypeView = new TextView(context);
      orderTypeView.setText("游戏充值");
      orderTypeView.setTextSize(12);
      orderTypeView.setTextColor(Color.GRAY);
      orderHeader.addView(orderTypeView);

      View separator2 = new View(context);
      separator2.setBackgroundColor(Color.parseColor("#EEeeee"));

      LinearLayout.LayoutParams separator2Params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 1);
      // The inner separators are indented by 10 px, while the first and last separators span the
      // full width.
      separator2Params.leftMargin = 10;
      orderLayout.addView(separator2, separator2Params);

      LinearLayout accountLayout = new LinearLayout(context);

      accountLayout.setOrientation(LinearLayout.HORIZONTAL);
      accountLayout.setGravity(Gravity.CENTER_VERTICAL);

      orderLayout.addView(accountLayout, items);
      TextView accountTextView = new TextView(context);
      accountTextView.setText("支付帐号");
      accountTextView.setTextColor(Color.GRAY);

      accountLayout.addView(accountTextView, weightParams);

      this.accountView = new TextView(context);
      accountView.setText("支付宝账户");
      accountView.setTextSize(12);
      accountView.setTextColor(Color.GRAY);

      accountLayout.addView(accountView);

      View separator3 = new View(context);
      LinearLayout.LayoutParams separator3Params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 1);
      separator3Params.leftMargin = 10;
      separator3.setBackgroundColor(Color.parseColor("#eeeeee"));
      orderLayout.addView(separator3, separator3Params);

      LinearLayout amountDueLayout = new LinearLayout(context);

      amountDueLayout.setOrientation(LinearLayout.HORIZONTAL);
      amountDueLayout.setGravity(Gravity.CENTER_VERTICAL);

      orderLayout.addView(amountDueLayout, items);

      TextView amountDueHeaderView = new TextView(context);
      amountDueHeaderView.setText("需付款");
      amountDueHeaderView.setTextColor(Color.GRAY);

      amountDueLayout.addView(amountDueHeaderView, weightParams);

      amountDueView = new TextView(context);
      // Placeholder text that stays "0元" whatever amount was passed in; the visible amount is
      // shown by the large text view created further down.
      amountDueView.setText("0元");
      amountDueView.setTextSize(12);
      amountDueView.setTextColor(Color.GRAY);

      amountDueLayout.addView(amountDueView);

      View separator4 = new View(context);
      LinearLayout.LayoutParams separator4Params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 1);
      separator4.setBackgroundColor(Color.parseColor("#eeeeee"));
      orderLayout.addView(separator4, separator4Params);

      confirmButton = new Button(context);

      // Both buttons get their background from the same helper, with a different pair of colors
      // passed in each time.
      Drawable background =
          StateDrawableLoader.createGradientStateDrawable(0xFF7ED0FF, 0xFF9FD6FF, 7, 0);
      confirmButton.setBackgroundDrawable(background);
      LinearLayout.LayoutParams confirmButtonLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              DensityUtil.dpToPx(context, 45));
      confirmButton.setTextColor(Color.WHITE);

      // The 200 px top margin leaves a gap between the note text and the confirm button.
      confirmButtonLP.setMargins(20, 200, 20, 40);
      confirmButton.setLayoutParams(confirmButtonLP);
      confirmButton.setId(CONFIRM_BUTTON_ID);
      confirmButton.setText("确认付款");
      confirmButton.setOnClickListener(this);

      cancelButton = new Button(context);

      background = StateDrawableLoader.createGradientStateDrawable(0xFFD3D3D3, 0xFF818181, 7, 0);
      cancelButton.setBackgroundDrawable(background);
      LinearLayout.LayoutParams cancelLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              DensityUtil.dpToPx(context, 45));
      cancelButton.setTextColor(Color.WHITE);

      cancelLinearLayout.setMargins(20, 10, 20, 20);
      cancelButton.setLayoutParams(cancelLinearLayout);
      cancelButton.setId(CANCEL_BUTTON_ID);
      cancelButton.setText("取消付款");
      cancelButton.setOnClickListener(this);

      // 增加金额显示view
      TextView textView=new TextView(getContext());
      // The double prints as Java's double text. For example, 6 shows as "6.0元", and values of
      // 10,000,000 or more switch to exponent form, as in "1.0E7元".
      textView.setText(amounttotal+"元");
      textView.setTextSize(50f);
      textView.setTextColor(Color.RED);
      textView.setGravity(Gravity.CENTER);
      textView.setPadding(0,100,0,0);


      TextView messageText = new TextView(getContext());
      messageText.setText("注：模拟充值需提供账号添加额度");
      messageText.setTextSize(20);
      messageText.setTextColor(Color.RED);
      messageText.setGravity(Gravity.CENTER);
      messageText.setPadding(10,10,10,10

      );

      contentLayout.addView(textView);
      contentLayout.addView(messageText);

      // The buttons are added without params, so they keep the LinearLayout params set on them
      // earlier, margins included.
      contentLayout.addView(confirmButton);
      contentLayout.addView(cancelButton);

      // Uses the small spinner style so it fits inside the header row.
      progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
      headerLayout.addView(progressBar);


    }

  }
