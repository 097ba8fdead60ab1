/*
 * Plain holder passed between the login page, LoginTask and the feature pages, which read and set
 * its fields directly.
 */
package com.cyrano.other.model;

import com.cyrano.other.update.DataLoader;

/**
 * One saved account: its number, display name, login state and the HTTP session that every
 * feature sends its requests through.
 */
public class AccountInfo {
	/** The account's number as text. */
	public String uin;
	public String name;
	public String password;
	/**
	 * Set by AccountRepository.showLoginResult when login returns LOGIN_OK; the login list row
	 * shows it.
	 */
	public boolean loggedIn;
	/** Holds the cookies and session key once the account has logged in. */
	public DataLoader session;
}
