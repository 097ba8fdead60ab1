/*
 * Implemented by the pages and by AccountPopup to fill the rows of their ItemAdapter.
 */
package com.cyrano.other.update;

import android.view.View;

/**
 * Fills one row view of an ItemAdapter with its item.
 */
public interface ItemBinder<T> {
	public void bindView(int position, View view, T item);
}
