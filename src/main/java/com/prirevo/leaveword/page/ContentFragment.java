/*
 * Lists the stored reply contents as check boxes and rebuilds the list from LeaveWordDao after
 * every add or delete. The add button refuses empty text and duplicates. Each box writes its
 * checked state back by content text. context comes from onActivityReady, which BaseTabFragment
 * runs before the view is built.
 */
package com.prirevo.leaveword.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.update.ItemBinder;
import com.cyrano.other.util.AppUtils;
import com.prirevo.leaveword.model.LeaveWordItem;
import com.prirevo.leaveword.storage.LeaveWordDao;
import com.prirevo.qdaledou.R;

/**
 * The stored reply contents: add one, check or uncheck it, delete it. Only checked contents are
 * sent by LeaveWordFragment.
 */
public class ContentFragment extends BaseTabFragment implements ItemBinder<LeaveWordItem> {
	/**
	 * Set in onActivityReady; the DAO calls and the adapter need it.
	 */
	Context context;
	private View rootView;
	EditText contentInput;
	ListView contentList;

	private void initViews() {
		contentInput = (EditText) rootView.findViewById(R.id.et_content);
		contentList = (ListView) rootView.findViewById(R.id.lv_content);
		rootView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentInput.getText().toString();
				// Empty input shows a toast and stores nothing.
				if (TextUtils.isEmpty(content)) {
					AppUtils.showToast("留言内容不能为空！");
				} else if (LeaveWordDao.insert(context, content, true)) {
					contentInput.setText("");
					refresh();
				} else {
					AppUtils.showToast("该留言内容已存在！");
				}
			}
		});
		// Fills the list when the view is first built.
		refresh();
	}

	/**
	 * Reads the rows again, so the list shows what is stored.
	 */
	void refresh() {
		// A new adapter over a fresh query, so the rows always match what is stored.
		contentList.setAdapter(new ItemAdapter<LeaveWordItem>(context, LeaveWordDao.queryAll(context),
				R.layout.leaveword_item_content, this));
	}

	@Override
	public void bindView(int position, View view, final LeaveWordItem item) {
		// Rows are recycled, so the listeners are set again on every bind for the current item.
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_content);
		checkBox.setText(item.content);
		checkBox.setChecked(item.checked);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The in-memory item is updated too, so a redraw of the same adapter keeps the new
				// state.
				item.checked = checkBox.isChecked();
				LeaveWordDao.updateChecked(context, item.content, item.checked);
			}
		});
		view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion goes by the content text, and the list is then rebuilt from storage.
				LeaveWordDao.delete(context, item.content);
				refresh();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Rebuilt on every view creation, so the list always comes from storage.
		rootView = inflater.inflate(R.layout.leaveword_layout_content, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityReady(Bundle savedInstanceState) {
		super.onActivityReady(savedInstanceState);
		// Runs before onCreateView, so initViews can already use context.
		context = getHostContext();
	}
}
