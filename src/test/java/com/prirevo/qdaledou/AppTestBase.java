/*
 * Base for the app tests. Once per class it starts StubServer, and before each test it empties the
 * static account list and builds a MainActivity through its full lifecycle. Work the app posts to
 * the main looper only runs when idle or waitFor pumps it, so tests call one of them after every
 * click. The remaining helpers act as a user would, through tab clicks, pager pages and the login
 * dialog.
 */
package com.prirevo.qdaledou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.ui.AccountRepository;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts the server stand-in and MainActivity as Android would, and drives the app as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Rebuilt before every test; subclasses may replace it.
	 */
	protected MainActivity main;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void launch() {
		// The list is static and outlives the previous test's activity, so it is emptied first.
		AccountRepository.accounts.clear();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/** Runs the main looper's posts, giving worker threads a moment to post theirs. */
	protected void idle() {
		// Five rounds of 20 ms, about 100 ms in all, so posts that workers make during one round
		// still run in a later one.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	/** Runs the main looper until the condition holds (worker threads answer), failing after 10 s. */
	protected void waitFor(BooleanSupplier condition) {
		// The condition is tested before each round, so a condition that is already true costs no
		// wait.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Fails the test once ten seconds have passed without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		// A last idle() runs what was posted together with the change that made the condition
		// true.
		idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The activity shown in MainActivity's container under the given id ("login", "flower"...). */
	protected Activity child(String id) {
		return main.getLocalActivityManager().getActivity(id);
	}

	protected void clickTab(int viewId) {
		main.findViewById(viewId).performClick();
		idle();
	}

	/** Selects a page of a CommonBaseActivity's pager, as tapping its tab does. */
	protected void showPage(Activity activity, int page) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		idle();
	}

	/** Types the number and a password into the login tab's LoginDialog; returns the added account. */
	protected AccountInfo addAccount(String uin) {
		clickTab(R.id.bottom_login);
		Activity home = child("login");
		showPage(home, 1);
		home.findViewById(R.id.btn_add_account).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.logon_user)).setText(uin);
		((EditText) dialog.findViewById(R.id.logon_pwd)).setText("secret");
		dialog.findViewById(R.id.btn_add_trumpet).performClick();
		idle();
		// Takes the last account, relying on the dialog appending the new one; it may not be
		// logged in yet.
		return AccountRepository.accounts.get(AccountRepository.accounts.size() - 1);
	}

	/** Adds an account through the real login path and waits until it is logged in. */
	protected AccountInfo loggedInAccount(String uin) {
		AccountInfo account = addAccount(uin);
		waitFor(() -> account.loggedIn);
		return account;
	}
}
