/*
 * Row item of AccountPopup, which shows only qq in each row.
 */
package com.cyrano.other.model;

/**
 * A saved number of the flower helper and whether it is the selected one.
 */
public class QqAccount {
	public String qq;
	public boolean selected;
}
