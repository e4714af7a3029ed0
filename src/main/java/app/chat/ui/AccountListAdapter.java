/*
 * Backs the saved-account drop-down on the login screen, where each row shows one stored session's
 * account name beside a delete button. Rows are AccountItemView instances built in code and reused
 * through convertView. Deleting a row removes the session from SessionStore and from the adapter's
 * list. It then refills the LoginLayout's account and password fields from the accounts that
 * remain, using the LoginPresenter to close the popup when only one is left.
 */
package app.chat.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.account.network.DensityUtil;
import app.account.network.SessionStore;
import app.account.network.StateDrawableLoader;
import app.login.LoginPresenter;
import app.login.ui.LoginLayout;
import app.network.model.UserSession;

public class AccountListAdapter extends BaseAdapter {
	private LoginLayout loginLayout;
	private LoginPresenter loginPresenter;
	private AccountItemView holder;
	private List<UserSession> accounts;

	public AccountListAdapter(List<UserSession> list, LoginPresenter loginPresenter,LoginLayout loginLayout) {
		// The list is kept by reference, so deleting a row also removes that account from the
		// caller's list.
		this.accounts = list;
		this.loginPresenter = loginPresenter;
		this.loginLayout = loginLayout;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are built with the presenter's activity as context, and a recycled row is one this
		// method returned earlier, so the cast below holds.
		if (convertView == null) {
			holder = new AccountItemView(this.loginPresenter.activity);
			convertView = holder;
		} else {
			holder = (AccountItemView) convertView;
		}
		holder.accountText.setText(accounts.get(position).userAccount);
		// A new listener is set on each bind, so a reused row never deletes the account it showed
		// before.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The name is read before remove(position), because that call shifts the later
				// accounts down.
				String account = accounts.get(position).userAccount;
				SessionStore.getInstance(loginPresenter.activity).removeSession(account);
				accounts.remove(position);
			
			  // Example: deleting one of three accounts leaves two, so the fields take the first
			  // one and the popup stays open. Deleting one of two leaves one, which also hides the
			  // pull-down icon and closes the popup. Deleting the last account clears both fields.
			  if (accounts.size()>1) {
				  loginLayout.setEditAccount(accounts.get(0).userAccount);
				  loginLayout.setEditPwd(accounts.get(0).password);
			   }else if(accounts.size()==1){
				  loginLayout.setEditAccount(accounts.get(0).userAccount);
				  loginLayout.setEditPwd(accounts.get(0).password);  
				  loginLayout.pullDownIcon.setVisibility(View.GONE);
				  loginPresenter.dismissPopup();
            }else {
            	loginLayout.setEditAccount("");
 			   loginLayout.setEditPwd("");
            }
				// Rebinding gives every row a listener that holds its new position.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class AccountItemView extends LinearLayout {
		TextView accountText;
		ImageView deleteButton;

		public AccountItemView(Context context) {
			super(context);
			initLayout(context);
		}

		/**
		 * Builds a horizontal row whose children are centred vertically: the account text at size
		 * 16 with 5 dp margins, then the delete icon from login_delete.png with a 13 dp right
		 * margin.
		 */
		public void initLayout(Context context) {
			LinearLayout inner = new LinearLayout(context);
			inner.setOrientation(LinearLayout.HORIZONTAL);
			inner.setGravity(Gravity.CENTER_VERTICAL);

			accountText = new TextView(context);
			accountText.setTextSize(16);
			// Weight 1 lets the text take the spare width, which keeps the delete button at the right edge.
			LayoutParams accountTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			accountTextParams.leftMargin = DensityUtil.dp2px(context, 5);
			accountTextParams.topMargin = DensityUtil.dp2px(context, 5);
			accountTextParams.bottomMargin = DensityUtil.dp2px(context, 5);
			accountTextParams.weight = 1;
			inner.addView(accountText, accountTextParams);

			deleteButton = new ImageView(context);
			deleteButton
					.setBackgroundDrawable(StateDrawableLoader
							.getInstance().loadAssetDrawable(
									context, "login_delete.png"));
			LayoutParams deleteButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			deleteButtonParams.rightMargin = DensityUtil.dp2px(context, 13);
			inner.addView(deleteButton, deleteButtonParams);
			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setBackgroundDrawable(StateDrawableLoader.getInstance()
					.createColorStateDrawable(0xffadadad, 0xfff6f6f6));
			addView(inner, LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}
}
