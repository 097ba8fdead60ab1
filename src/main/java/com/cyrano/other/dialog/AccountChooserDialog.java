package com.cyrano.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.ui.AccountRepository;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.update.ItemBinder;
import com.cyrano.other.update.ResultListener;
import com.cyrano.other.util.AppUtils;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid dialog that lists only the logged-in accounts and reports the tapped one to selectListener.
 */
public class AccountChooserDialog extends Dialog implements ItemBinder {
	private List accounts = new ArrayList();
	private Context context;
	private ItemAdapter adapter;
	private GridView accountGrid;

	/**
	 * Must be set before an item is tapped, because the click listener calls it without a null
	 * check.
	 */
	ResultListener selectListener;

	public AccountChooserDialog(Context context) {
		super(context);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void bindView(int position, View convertView, Object item) {
		bindView(position, convertView, (AccountInfo) item);
	}

	public void bindView(int position, View convertView, AccountInfo item) {
		// The holder is cached on the row's tag, so findViewById runs only once for each recycled
		// row view.
		AccountViewHolder holder = (AccountViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new AccountViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		// Reads from the same list the adapter was given, so this matches the item argument.
		AccountInfo account = (AccountInfo) accounts.get(position);
		holder.titleView.setText(account.name);
		// Replaced on every bind, so a recycled row always reports the account it now shows.
		convertView.setOnClickListener(new AccountItemClickListener(this,
				account));
	}

	public void setSelectListener(ResultListener listener) {
		this.selectListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_account);
		accountGrid = (GridView) findViewById(R.id.gridview);
		setTitle(R.string.choose_account);
		AppUtils.initDialogView(context, getWindow().getDecorView(), this);
		AppUtils.initView(context, getWindow().getDecorView());
	}

	@Override
	public void show() {
		// Must come first. super.show() runs onCreate on the first show, and accountGrid stays
		// null until then.
		super.show();
		List<AccountInfo> allAccounts = AccountRepository.accounts;
		// Rebuilt from AccountRepository on every show, so login changes made since the last show
		// are picked up.
		this.accounts.clear();
		for (int i = 0; i < allAccounts.size(); i++) {
			if (allAccounts.get(i).loggedIn) {
				this.accounts.add(allAccounts.get(i));
			}
		}
		adapter = new ItemAdapter(context, this.accounts,
				R.layout.common_item_account, this);
		accountGrid.setAdapter(adapter);
		// The dialog stays open on an empty list; only a toast is shown.
		if (this.accounts.size() == 0) {
			AppUtils.showToast(R.string.no_login_qq);
		}
	}
}
