/*
 * Implemented by the owner of an AccountPopup.
 */
package com.cyrano.other.update;

/**
 * Receives the position of the tapped row of an AccountPopup.
 */
public interface ItemSelectListener {
	public void onItemClick(int position);
}
