/*
 * Exercises shared helpers on the main activity. It covers the leave word and friend DAOs and
 * HelperProvider's URI rules, the account chooser and popup, and MyPager's touch interception. It
 * also checks that messages sent from worker threads reach the loading dialog and toasts.
 * AppTestBase supplies main and idle(). The tests that run code posted to the UI thread call
 * idle() before asserting.
 */
package com.cyrano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.dialog.*;
import com.cyrano.other.model.*;
import com.cyrano.other.provider.HelperProvider;
import com.cyrano.other.ui.AccountRepository;
import com.cyrano.other.update.AccountPopup;
import com.cyrano.other.util.AppUtils;
import com.cyrano.other.view.MyPager;
import com.prirevo.flowerhelper.db.FriendDatabase;
import com.prirevo.leaveword.model.LeaveWordItem;
import com.prirevo.leaveword.storage.LeaveWordDao;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommonPartsTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void daosKeepTheirRowsThroughTheProvider() {
		assertTrue(LeaveWordDao.insert(main, "早上好", false));
		// A second insert of the same content returns false, whatever its checked flag.
		assertFalse(LeaveWordDao.insert(main, "早上好", true));
		assertTrue(LeaveWordDao.updateChecked(main, "早上好", true));
		LeaveWordItem item = (LeaveWordItem) LeaveWordDao.queryAll(main).get(0);
		assertTrue(item.checked && item.content.equals("早上好"));
		assertTrue(LeaveWordDao.delete(main, "早上好"));
		assertTrue(LeaveWordDao.queryAll(main).isEmpty());
		// The friend is stored with selected true, which the read below checks.
		assertTrue(FriendDatabase.addFriend(main, "10001", true));
		QqAccount friend = (QqAccount) FriendDatabase.getFriends(main).get(0);
		assertTrue(friend.selected && friend.qq.equals("10001"));
		assertTrue(FriendDatabase.removeFriend(main, "10001"));
		assertTrue(FriendDatabase.getFriends(main).isEmpty());
	}

	@Test
	public void rowUrisSelectTheirRowAndUnknownUrisAreRefused() {
		ContentResolver resolver = main.getContentResolver();
		Uri table = HelperProvider.dredgeUri;
		// An insert with null values still creates a row; the next row's id is one higher.
		Uri first = resolver.insert(table, null);
		ContentValues values = new ContentValues();
		values.put("reserve", "b");
		Uri second = resolver.insert(table, values);
		assertEquals(ContentUris.withAppendedId(table, ContentUris.parseId(first) + 1), second);
		assertEquals("vnd.android.cursor.dir/dredge", resolver.getType(table));
		assertEquals("vnd.android.cursor.item/dredge", resolver.getType(second));
		Cursor row = resolver.query(second, new String[] {"reserve"}, null, null, null);
		assertTrue(row.moveToFirst() && row.getCount() == 1 && row.getString(0).equals("b"));
		row.close();
		values.put("reserve", "c");
		// On a row URI, update still changes the row although no row has reserve x. Delete below
		// honours its selection: after the update to c, b no longer matches.
		assertEquals(1, resolver.update(second, values, "reserve=?", new String[] {"x"}));
		assertEquals(0, resolver.delete(second, "reserve=?", new String[] {"b"}));
		assertEquals(1, resolver.delete(second, "reserve=?", new String[] {"c"}));
		// Only the first row remains, so deleting the whole table removes one.
		assertEquals(1, resolver.delete(table, null, null));
		Uri unknown = Uri.parse("content://" + main.getPackageName() + "/nothing");
		// Inserting on a row URI and querying an unknown path throw IllegalArgumentException,
		// while update on an unknown path throws UnsupportedOperationException.
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(second, values));
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(UnsupportedOperationException.class, () -> resolver.update(unknown, values, null, null));
	}

	@Test
	public void chooserOffersOnlyLoggedInAccounts() {
		// The account starts logged out, so the chooser lists nothing and shows the no login
		// toast.
		AccountInfo account = new AccountInfo();
		account.uin = account.name = "10002";
		AccountRepository.accounts.add(account);
		AccountChooserDialog chooser = new AccountChooserDialog(main);
		chooser.show();
		idle();
		GridView grid = chooser.findViewById(R.id.gridview);
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(main.getString(R.string.no_login_qq), ShadowToast.getTextOfLatestToast());
		// After the account is marked logged in, showing the chooser again fills the grid.
		account.loggedIn = true;
		chooser.show();
		assertEquals("10002", text(grid.getAdapter().getView(0, null, grid), R.id.title));
		chooser.findViewById(R.id.btn_cancel).performClick();
		assertFalse(chooser.isShowing());
	}

	@Test
	public void popupListsSavedNumbersAndReportsTheTappedRow() {
		int[] tapped = {-1};
		QqAccount a = new QqAccount(), b = new QqAccount();
		a.qq = "10001";
		b.qq = "10002";
		// The callback records the position that was tapped.
		AccountPopup popup = new AccountPopup(main, position -> tapped[0] = position);
		popup.setItems(Arrays.asList(a, b));
		popup.showAt(main.findViewById(R.id.btn_share));
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) window.getContentView();
		assertEquals("10002", text(list.getAdapter().getView(1, null, list), R.id.title));
		// Tapping row 1 reports 1 and closes the popup.
		list.performItemClick(null, 1, 1);
		assertEquals(1, tapped[0]);
		assertFalse(window.isShowing());
	}

	@Test
	public void pagerLeavesASwipeOnItsChildToTheChild() {
		MyPager pager = new MyPager(main, null);
		View child = new View(main);
		child.setId(5);
		pager.addView(child);
		((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
		pager.layout(0, 0, 480, 800);
		// The child covers y 300 to 400, and setChildId(5) names it as the view whose swipes the
		// pager leaves alone.
		child.layout(0, 300, 480, 400);
		pager.setChildId(5);
		long now = SystemClock.uptimeMillis();
		// A down at y 350 inside the child, then a mostly sideways move, are both left uncaught.
		assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 350, 0)));
		assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 352, 0)));
	}

	@Test
	public void workerThreadsReachTheLoadingDialogAndToasts() throws Exception {
		// Both calls come from a non-UI thread; idle() then runs the work they posted.
		Thread worker = new Thread(() -> {
			// A second argument of 0 keeps the progress bar visible, and 1 hides it, as the
			// asserts show.
			AppUtils.showMessage("获取奖励中...", 0);
			AppUtils.showToast("下载成功", 1);
		});
		worker.start();
		worker.join();
		idle();
		LoadingDialog dialog = MainActivity.getDialogManager();
		View root = dialog.getWindow().getDecorView();
		assertTrue(dialog.isShowing());
		assertEquals("获取奖励中...", text(root, R.id.loading_tv));
		assertEquals(View.VISIBLE, root.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		worker = new Thread(() -> AppUtils.showMessage("领取成功", 1));
		worker.start();
		worker.join();
		idle();
		assertEquals("领取成功", text(root, R.id.loading_tv));
		assertEquals(View.GONE, root.findViewById(R.id.progressBar1).getVisibility());
		// handleResult shows its message in the same loading dialog.
		AppUtils.handleResult(main, ApplicationConfig.getMainHandler(), "放入成功");
		idle();
		assertEquals("放入成功", text(root, R.id.loading_tv));
		// Confirm closes the dialog.
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertFalse(dialog.isShowing());
	}
}
