/*
 * Shows a list through one row layout and hands each row, with its item, to an ItemBinder. Row ids
 * are positions, and rows are reused when the list view offers one.
 */
package com.cyrano.other.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List and grid adapter: inflates one layout per row and hands it to the binder with its item.
 */
public class ItemAdapter<T> extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<T> items;
	private final int layout;
	private final ItemBinder<T> binder;

	public ItemAdapter(Context context, List<T> items, int layout, ItemBinder<T> binder) {
		this.inflater = LayoutInflater.from(context);
		// Keeps the caller's list itself, so notifyDataSetChanged shows changes made to it.
		this.items = items;
		this.layout = layout;
		this.binder = binder;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its old contents and listeners, so bindView must set everything
			// it shows.
			convertView = inflater.inflate(layout, parent, false);
		}
		binder.bindView(position, convertView, items.get(position));
		return convertView;
	}
}
