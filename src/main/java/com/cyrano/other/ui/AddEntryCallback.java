/*
 * Implemented by LoginCallback; user becomes both the number and the shown name.
 */
package com.cyrano.other.ui;

/**
 * Receives the number and password typed in LoginDialog.
 */
public interface AddEntryCallback {
	public void onAdd(String user, String password);
}
