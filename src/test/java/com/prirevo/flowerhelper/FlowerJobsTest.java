/*
 * Runs the flower helper from MainActivity's flower tab: setting and remembering the target
 * number, the saved-number drop-down, loading friends and trends, and the four flower actions.
 * Results are checked through dialog text, toasts and the grid. FlowerFragment.currentQq is static
 * and is cleared before each test. inputOnNextStart clears it again before rebuilding
 * MainActivity, so a refilled input can only come from the saved numbers. Jobs run on workers, so
 * results are awaited with waitFor.
 */
package com.prirevo.flowerhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.QqAccount;
import com.prirevo.flowerhelper.db.FriendDatabase;
import com.prirevo.flowerhelper.ui.FlowerFragment;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the flower helper, run from MainActivity's flower tab against the server stand-in. */
public class FlowerJobsTest extends AppTestBase {
	/**
	 * The flower child activity, set by openFlower.
	 */
	private Activity flower;

	@Before
	public void noNumber() {
		FlowerFragment.currentQq = null;
	}

	private Activity openFlower() {
		clickTab(R.id.bottom_flower);
		return flower = child("flower");
	}

	private void setNumber(String qq) {
		((EditText) flower.findViewById(R.id.flower_qqnum)).setText(qq);
		flower.findViewById(R.id.btn_confirm).performClick();
		idle();
	}

	private void chooseAccount(int index) {
		// Reads the latest dialog, so it must follow the click that opened the chooser; index
		// selects among the logged-in accounts.
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		grid.getAdapter().getView(index, null, grid).performClick();
	}

	private static String message() {
		// Reads the shared dialog's text through its window.
		return text(MainActivity.getDialogManager().getWindow().getDecorView(), R.id.loading_tv);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The settings page's grid, once it holds the given number of rows. */
	private AdapterView<?> grid(int rows) {
		// Waits for an exact row count, so a list that never reaches that size ends in waitFor's
		// timeout.
		AdapterView<?> grid = (AdapterView<?>) flower.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == rows);
		return grid;
	}

	private void loadFriends(int account) {
		flower.findViewById(R.id.btn_get_new).performClick();
		chooseAccount(account);
	}

	@Test
	public void settingTheNumberStoresItSelectedAndRefillsInputOnNextStart() {
		openFlower();
		// An empty number only shows a toast. 10001 is then saved as the first row and marked
		// selected.
		setNumber("");
		assertTrue(ShadowToast.showedToast(main.getString(R.string.no_qqnum)));
		setNumber("10001");
		assertEquals("10001", FlowerFragment.currentQq);
		assertEquals("被处理QQ号码设置成功，现在可以使用已登录QQ进行处理！", message());
		List<QqAccount> saved = FriendDatabase.getFriends(main);
		assertEquals("10001", saved.get(0).qq);
		assertTrue(saved.get(0).selected);

		assertEquals("10001", inputOnNextStart());
		assertEquals("10001", FlowerFragment.currentQq);

		// Confirming the same number twice still leaves the last confirmed number as the one
		// refilled on the next start.
		setNumber("3141592653");
		setNumber("2718281828");
		setNumber("2718281828");
		assertEquals("2718281828", inputOnNextStart());
		flower.findViewById(R.id.qqnum_more).performClick();
		ListView list = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		// As the drop-down test shows, rows keep the order numbers were saved in, so row 1 is
		// 3141592653, and confirming it makes it the next start's input.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		flower.findViewById(R.id.btn_confirm).performClick();
		assertEquals("3141592653", inputOnNextStart());
	}

	private String inputOnNextStart() {
		FlowerFragment.currentQq = null;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return text(openFlower().getWindow().getDecorView(), R.id.flower_qqnum);
	}

	@Test
	public void dropDownListsSavedNumbersAndTapFillsInput() {
		openFlower();
		setNumber("10001");
		setNumber("10002");
		// Confirming an empty number adds no row, so the drop-down holds exactly the two saved
		// numbers.
		setNumber("");
		flower.findViewById(R.id.qqnum_more).performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("10002", text(row, R.id.title));
		list.performItemClick(row, 1, 1);
		assertEquals("10002", text(flower.getWindow().getDecorView(), R.id.flower_qqnum));
		// Tapping a row fills the input and closes the popup.
		assertFalse(popup.isShowing());
	}

	@Test
	public void getNewListsTheChosenAccountsFriends() {
		loggedInAccount("20001");
		openFlower();
		loadFriends(0);
		AdapterView<?> grid = grid(3);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("花友1112", text(row, R.id.friend_name));
		assertEquals("QQ:21112;等级:8", text(row, R.id.friend_summery));
		assertEquals("花藤好友列表获取完毕，请查看！", message());
	}

	@Test
	public void flowerPageRunsEachActionOnTheCurrentNumber() {
		loggedInAccount("20005");
		openFlower();
		showPage(flower, 1);
		ListView list = (ListView) flower.findViewById(R.id.listview);
		// With no target number set, an action gives only a toast and opens no chooser.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_deal).performClick();
		idle();
		assertTrue(ShadowToast.showedToast(main.getString(R.string.no_setting_qq)));

		showPage(flower, 0);
		setNumber("20005");
		showPage(flower, 1);
		// The labels follow the list's row order, and each action runs as chooser account 0 on
		// 20005.
		String[] labels = {"雨露值\"增加\"2", "爱心值\"增加\"1", "阳光值\"增加\"3", "营养值\"增加\"4"};
		for (int i = 0; i < 4; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.btn_deal).performClick();
			chooseAccount(0);
			String expected = "亲，恭喜您，操作成功,\"" + labels[i] + "\"点，再接再厉!!!";
			waitFor(() -> expected.equals(message()));
		}
	}

	@Test
	public void latestTrendsShowWhatOthersDidOnTheAccountsFlower() {
		loggedInAccount("20041");
		loggedInAccount("20042");
		openFlower();
		setNumber("20042");
		showPage(flower, 1);
		ListView list = (ListView) flower.findViewById(R.id.listview);
		// Chooser account 0 runs the rain and sun actions (rows 0 and 2) on 20042. Chooser index 1
		// then reads 20042's trends, which list those two visits from 20041 in the order they were
		// done.
		for (int i : new int[] {0, 2}) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.btn_deal).performClick();
			chooseAccount(0);
			waitFor(() -> message().startsWith("亲，恭喜您"));
		}
		showPage(flower, 0);
		flower.findViewById(R.id.btn_get_new_trends).performClick();
		chooseAccount(1);
		AdapterView<?> grid = grid(1);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("好友：20041\n", text(row, R.id.trends_name));
		String[] lines = text(row, R.id.trends_summery).split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("帮您'浇水'，'雨露值'增加：'2'点，时间："));
		assertTrue(lines[1].startsWith("帮您'日照'，'阳光值'增加：'3'点，时间："));
		assertEquals("最新动态获取完毕，请查看！", message());
	}

	@Test
	public void friendRowButtonRunsAllFourActionsOnThatFriend() {
		loggedInAccount("20006");
		openFlower();
		loadFriends(0);
		AdapterView<?> grid = grid(3);
		// A friend row's button runs all four actions in turn, each reported by a toast. The
		// shared dialog ends on the last label.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_deal).performClick();
		chooseAccount(0);
		String[] labels = {"雨露值\"增加\"2", "爱心值\"增加\"1", "阳光值\"增加\"3", "营养值\"增加\"4"};
		for (String label : labels) {
			waitFor(() -> ShadowToast.showedToast("亲，恭喜您，操作成功,\"" + label + "\"点，再接再厉!!!"));
		}
		assertEquals("亲，恭喜您，操作成功,\"" + labels[3] + "\"点，再接再厉!!!", message());
	}
}
