/*
 * Shows a list of numbers as a drop-down under an input, each row bound to its number. The row tap
 * closes the popup and reports the position to the listener.
 */
package com.cyrano.other.update;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrano.other.model.QqAccount;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of saved numbers shown under an input; a tapped row reports its position and
 * closes the list.
 */
public class AccountPopup implements ItemBinder<QqAccount>, AdapterView.OnItemClickListener {
	private final Context context;
	private final ItemSelectListener listener;
	private final List<QqAccount> items = new ArrayList<QqAccount>();
	private PopupWindow popup;

	public AccountPopup(Context context, ItemSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Copies into its own list, so changes to the caller's list show only after setItems runs
	 * again.
	 */
	public void setItems(List<QqAccount> accounts) {
		items.clear();
		items.addAll(accounts);
	}

	/**
	 * Each call makes a new list and popup as wide as the anchor; the popup takes focus and a
	 * touch outside it closes it.
	 */
	public void showAt(View anchor) {
		ListView list = new ListView(context);
		list.setAdapter(new ItemAdapter<QqAccount>(context, items, R.layout.common_item_account, this));
		list.setOnItemClickListener(this);
		popup = new PopupWindow(list, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set because without one the outside touch does not dismiss the
		// window on older platform versions.
		popup.setBackgroundDrawable(new ColorDrawable(0xFF303030));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor);
	}

	@Override
	public void bindView(int position, View view, QqAccount item) {
		((TextView) view.findViewById(R.id.title)).setText(item.qq);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes first, then reports; the position indexes the list last given to setItems.
		popup.dismiss();
		listener.onItemClick(position);
	}
}
