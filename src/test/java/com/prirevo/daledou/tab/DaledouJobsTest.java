/*
 * Runs the daledou tab's jobs through MainActivity's daledou child screen against PetStub: setting
 * the account, gift, brush, fights, and the friends and bag pages. Results are checked through the
 * progress dialog's text. DaluanduTabFragment.currentAccount and PetStub are static, so both are
 * reset before every test and no test sees the previous one's account or data. Most jobs finish on
 * another thread, so tests wait with waitFor or step the main looper instead of asserting right
 * after a click.
 */
package com.prirevo.daledou.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.daledou.data.ClothInfo;
import com.prirevo.daledou.data.FriendInfo;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.PetStub;

/** The jobs of the daledou tab, run as a user runs them (account 10001 has level 12). */
public class DaledouJobsTest extends AppTestBase {
	/**
	 * The daledou child activity. Only openDaledou sets it, so every helper that uses it needs
	 * openDaledou first.
	 */
	private Activity center;

	@Before
	public void reset() {
		DaluanduTabFragment.currentAccount = null;
		PetStub.reset();
	}

	private void openDaledou() {
		clickTab(R.id.bottom_daledou);
		center = child("daledou");
	}

	@SuppressWarnings("unchecked")
	private <T> T page(int index) {
		return (T) ((FragmentActivity) center).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	/**
	 * Reads loading_tv from any dialog that has one; it serves both the shared dialog and
	 * friends.progressDialog.
	 */
	static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.loading_tv)).getText().toString();
	}

	private String message() {
		return message(MainActivity.getDialogManager());
	}

	private void click(int id) {
		// Idles after the click so that work the click posted runs before the caller checks
		// anything.
		center.findViewById(id).performClick();
		idle();
	}

	/** Taps the only logged-in account in the chooser dialog that is showing. */
	private void chooseAccount() {
		// Reads the latest dialog, so it must run right after the click that opened the chooser;
		// row 0 is the first account.
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
	}

	private AccountInfo setAccount() {
		// The order matters: log in 10001, open the tab, open the chooser, then pick. The user
		// info arrives asynchronously, so the helper waits until the text view is non-empty.
		AccountInfo account = loggedInAccount("10001");
		openDaledou();
		click(R.id.btn_change_qq);
		chooseAccount();
		waitFor(() -> ((TextView) center.findViewById(R.id.userinfo)).length() > 0);
		return account;
	}

	@Test
	public void setAccountShowsUserInfo() {
		openDaledou();
		// Asking for the gift before any account is set must give the prompt message rather than
		// open a chooser.
		click(R.id.btn_get_gift);
		assertEquals("请先在大乐斗主页设置已登录的QQ号码", message());
		AccountInfo account = setAccount();
		assertEquals(account, DaluanduTabFragment.currentAccount);
		assertEquals("QQ号码设置完毕！", message());
		assertEquals("昵称：斗友10001 等级：12 金币：1200",
				((TextView) center.findViewById(R.id.userinfo)).getText().toString());
	}

	@Test
	public void brushChallengesTypedNumberAndKeepsIt() {
		loggedInAccount("10001");
		openDaledou();
		// An empty target number is refused before any chooser appears; with 10000 typed, the
		// chooser then runs the challenge.
		click(R.id.btn_brush);
		assertEquals("被刷QQ号码不能为空！", message());
		((EditText) center.findViewById(R.id.qq_num)).setText("10000");
		click(R.id.btn_brush);
		chooseAccount();
		waitFor(() -> message().startsWith("挑战成功"));
		assertEquals("挑战成功！获得经验：11", message());

		// A fresh MainActivity must refill the typed number, so the number outlives the activity.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openDaledou();
		assertEquals("10000", ((EditText) center.findViewById(R.id.qq_num)).getText().toString());
	}

	@Test
	public void giftShowsThreeMessagesInTurn() throws Exception {
		setAccount();
		center.findViewById(R.id.btn_get_gift).performClick();
		List<String> seen = new ArrayList<>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Steps the main looper one task at a time and records each distinct message, so
		// intermediate texts that polling could miss are caught. It sleeps while idle because the
		// worker posts later, and gives up after 10 seconds. Only the last four entries are
		// compared, since earlier ones may come from setAccount.
		for (long end = System.currentTimeMillis() + 10000; !message().equals("活动签到成功！");) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
				if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(message())) {
					seen.add(message());
				}
			}
		}
		assertEquals(Arrays.asList("获取连续登录奖励中...", "领取成功，获得斗豆×10\n获取连续登录奖励中...",
				"小企鹅10001\n获取连续登录奖励中...", "活动签到成功！"), seen.subList(seen.size() - 4, seen.size()));
	}

	@Test
	public void fightStrangerShowsResult() {
		setAccount();
		click(R.id.fight_stranger);
		waitFor(() -> message().startsWith("挑战失败"));
		assertEquals("挑战失败！获得经验：1", message());
	}

	@Test
	public void friendsPageLoadsRefreshesAndChallenges() {
		setAccount();
		// Seeds the friend cache before the page opens, so the first load shows the single cached
		// row; the refresh below then gives two rows from PetStub.
		new SettingsStore(center).saveString("daledou_friend_list",
				"{\"info\":[{\"uin\":\"10000\",\"name\":\"旧友\",\"lilian\":3,\"enable\":1}]}");
		showPage(center, 1);
		FriendTabFragment friends = page(1);
		waitFor(() -> friends.adapter != null);
		assertEquals(1, friends.adapter.getCount());

		// Nulling the adapter lets waitFor tell when the refresh has set a new one.
		friends.adapter = null;
		click(R.id.btn_refursh_friend);
		waitFor(() -> friends.adapter != null);
		assertEquals(2, friends.adapter.getCount());
		View cell = friends.adapter.getView(1, null, friends.gridView);
		assertEquals("昵称：斗友10002", ((TextView) cell.findViewById(R.id.name)).getText().toString());

		cell.findViewById(R.id.challenge).performClick();
		// A friend challenge reports in the fragment's own progressDialog, not the shared one, and
		// leaves that friend with 0 challenges.
		waitFor(() -> message(friends.progressDialog).startsWith("挑战"));
		assertEquals("挑战失败！获得经验：1", message(friends.progressDialog));
		assertEquals(0, ((FriendInfo) friends.friendList.get(1)).challengesLeft);
	}

	@Test
	public void bagPageLoadsUsesAndRefreshes() {
		setAccount();
		showPage(center, 2);
		ClothTabFragment bag = page(2);
		waitFor(() -> bag.adapter != null);
		View cell = bag.adapter.getView(0, null, bag.gridView);
		assertEquals("数量：2/10", ((TextView) cell.findViewById(R.id.content)).getText().toString());

		// Using the item in row 0 gains 2 of an item whose entry at index 1 then counts 3. The
		// refresh below shows row 0 dropped from 2 to 1 while index 1 stays at 3.
		cell.findViewById(R.id.btn_use).performClick();
		waitFor(() -> message().startsWith("使用成功"));
		assertEquals("使用成功！获得活力药水×2", message());
		assertEquals(3, ((ClothInfo) bag.clothList.get(1)).count);

		bag.adapter = null;
		click(R.id.btn_refursh_cloth);
		waitFor(() -> bag.adapter != null);
		assertEquals(1, ((ClothInfo) bag.clothList.get(0)).count);
		assertEquals(3, ((ClothInfo) bag.clothList.get(1)).count);
		assertTrue(message().contains("包袱信息加载完毕"));
	}

	/**
	 * Selects the page again with a one-row list stored, and binds the second row of the adapter
	 * shown once the worker has replaced the list, before the new adapter is handed to the grid.
	 */
	private String nameShownWhileAShorterListLoads(int page, ItemAdapter shown, Supplier<List> list,
			String key, String stored) throws InterruptedException {
		// Page 0 is shown first so that setCurrentItem(page) is a real change that selects the
		// page and reloads it.
		showPage(center, 0);
		new SettingsStore(center).saveString(key, stored);
		// Keeps the current list reference. The loop waits until the field points to a different
		// list, meaning the worker has replaced it. It does not run the looper, so the new adapter
		// has not yet reached the grid.
		List old = list.get();
		((ViewPager) center.findViewById(R.id.pager)).setCurrentItem(page);
		for (long end = System.currentTimeMillis() + 10000; list.get() == old;) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
		// Binds row 1 through the old adapter, whose list was longer than the one-row list now
		// loaded.
		return ((TextView) shown.getView(1, null, null).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void shownRowsStayBoundWhileAShorterListLoads() throws Exception {
		setAccount();
		showPage(center, 1);
		showPage(center, 2);
		FriendTabFragment friends = page(1);
		ClothTabFragment bag = page(2);
		waitFor(() -> friends.adapter != null && bag.adapter != null);
		// The old adapter must still bind its own second row, the 10002 friend and then the second
		// cloth's nickname, instead of reading the shorter new list.
		assertEquals("昵称：斗友10002", nameShownWhileAShorterListLoads(1, friends.adapter, () -> friends.friendList,
				"daledou_friend_list", "{\"info\":[{\"uin\":\"1\",\"name\":\"旧友\",\"lilian\":3,\"enable\":1}]}"));
		String second = "昵称：" + ((ClothInfo) bag.clothList.get(1)).nickname;
		assertEquals(second, nameShownWhileAShorterListLoads(2, bag.adapter, () -> bag.clothList,
				"daledou_cloth_list", "{\"bag\":[{\"id\":1,\"name\":\"旧物\",\"price\":1,\"num\":1,\"desc\":\"\"}]}"));
	}
}
