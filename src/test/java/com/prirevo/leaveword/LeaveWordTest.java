/*
 * Drives the leave-word tab through its real views, as a user would, and checks both what the page
 * shows and what reaches the stub server and local storage. Page 1 holds the contents list, and
 * page 0 holds the number, amount and time fields and the start button. Results appear as text in
 * the shared loading dialog. Helpers build list rows through the adapter and read
 * LeaveWordStub.replies filtered per account, so tests that use different numbers don't see each
 * other's replies. The later tests call LeaveWordSubmitter, LeaveWordDao and LeaveWordPrefs
 * directly to pin their return values.
 */
package com.prirevo.leaveword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.DataLoader;
import com.cyrano.other.update.Pair;
import com.prirevo.leaveword.model.LeaveWordItem;
import com.prirevo.leaveword.model.LeaveWordSettings;
import com.prirevo.leaveword.net.LeaveWordSubmitter;
import com.prirevo.leaveword.storage.LeaveWordDao;
import com.prirevo.leaveword.storage.LeaveWordPrefs;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LeaveWordStub;

/** Leave-word jobs as a user runs them from MainActivity's leave-word tab, and their rules. */
public class LeaveWordTest extends AppTestBase {

	private Activity openLeaveWord(int page) {
		clickTab(R.id.bottom_leaveword);
		Activity leaveWord = child("leaveword");
		showPage(leaveWord, page);
		return leaveWord;
	}

	/**
	 * Builds a second MainActivity without clearing AccountRepository.accounts, so only what the
	 * app stored in its database and preferences carries over; the tests use this to prove
	 * persistence.
	 */
	private void restart() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * idle() lets the add button's toast and the list refresh run before the caller asserts.
	 */
	private void addContent(Activity leaveWord, String content) {
		type(leaveWord, R.id.et_content, content);
		leaveWord.findViewById(R.id.btn_add).performClick();
		idle();
	}

	/** The rows the contents list shows. */
	private static List<View> rows(Activity leaveWord) {
		// Each row comes from getView with a null convertView, so every call gives fresh views.
		// Clicks on them act through the listeners the adapter attaches, and a new call to rows is
		// needed to see the list after a change.
		ListView list = (ListView) leaveWord.findViewById(R.id.lv_content);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private static CheckBox checkBox(View row) {
		return (CheckBox) row.findViewById(R.id.cb_content);
	}

	/** The loading dialog's text, where the page shows its messages and results. */
	private static String message() {
		return ((TextView) MainActivity.getDialogManager().findViewById(R.id.loading_tv)).getText().toString();
	}

	/** Fills the leave-word page, presses start and picks the (only) logged-in account. */
	private void start(Activity leaveWord, String friend, String amount, String time) {
		showPage(leaveWord, 0);
		type(leaveWord, R.id.et_friend_qq, friend);
		type(leaveWord, R.id.et_amount, amount);
		type(leaveWord, R.id.et_time, time);
		leaveWord.findViewById(R.id.btn_start).performClick();
		// The account chooser opens as the latest dialog and its first grid cell is taken, so
		// callers must have exactly one logged-in account for the pick to be the one they mean.
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		idle();
	}

	private static List<String> replies(String account) {
		List<String> mine = new ArrayList<>();
		// Copies under the list's own monitor, since replies are appended while the run is still
		// working on other threads.
		synchronized (LeaveWordStub.replies) {
			for (String reply : LeaveWordStub.replies) {
				// The colon keeps "10002" from matching the replies of a number such as "100021".
				if (reply.startsWith(account + ":")) {
					mine.add(reply);
				}
			}
		}
		return mine;
	}

	@Test
	public void contentsPageAddsChecksDeletesAndKeepsContents() {
		Activity leaveWord = openLeaveWord(1);
		addContent(leaveWord, "谢谢留言");
		addContent(leaveWord, "常来玩");
		// A repeat of the first content is refused with a toast and no new row, and so is an empty
		// text; the list keeps two rows.
		addContent(leaveWord, "谢谢留言");
		assertEquals("该留言内容已存在！", ShadowToast.getTextOfLatestToast());
		addContent(leaveWord, "");
		assertEquals("留言内容不能为空！", ShadowToast.getTextOfLatestToast());
		List<View> rows = rows(leaveWord);
		assertEquals(2, rows.size());
		assertEquals("谢谢留言", checkBox(rows.get(0)).getText().toString());
		// Newly added contents start checked.
		assertTrue(checkBox(rows.get(0)).isChecked());
		// Unchecking the first row and deleting the second ("常来玩") leaves one unchecked row, which
		// must still be there after restart.
		checkBox(rows.get(0)).performClick();
		rows.get(1).findViewById(R.id.btn_delete).performClick();
		assertEquals(1, rows(leaveWord).size());

		restart();
		rows = rows(openLeaveWord(1));
		assertEquals(1, rows.size());
		assertEquals("谢谢留言", checkBox(rows.get(0)).getText().toString());
		assertFalse(checkBox(rows.get(0)).isChecked());
	}

	@Test
	public void startSendsCheckedContentsToTheNumberTheAmountOfTimesAndKeepsTheSettings() {
		loggedInAccount("10002");
		Activity leaveWord = openLeaveWord(1);
		addContent(leaveWord, "谢谢留言");
		addContent(leaveWord, "常来玩");
		// Unchecks "常来玩", so only "谢谢留言" may be sent.
		checkBox(rows(leaveWord).get(1)).performClick();
		// With amount "2" and time "1", the run must take at least 1000 ms, which the elapsed
		// check below pins.
		long began = System.currentTimeMillis();
		start(leaveWord, "20002", "2", "1");
		// "第2条" appears only once the second result line is written.
		waitFor(() -> message().contains("第2条"));
		assertTrue(System.currentTimeMillis() - began >= 1000);
		assertEquals("第1条：回复成功\n第2条：回复成功\n", message());
		assertEquals(Collections.nCopies(2, "10002:20002:谢谢留言"), replies("10002"));

		// Start saves the three fields, so a fresh activity shows them again.
		restart();
		leaveWord = openLeaveWord(0);
		assertEquals("20002", text(leaveWord, R.id.et_friend_qq));
		assertEquals("2", text(leaveWord, R.id.et_amount));
		assertEquals("1", text(leaveWord, R.id.et_time));
	}

	@Test
	public void startWithoutNumberOrCheckedContentOnlyShowsAMessage() {
		Activity leaveWord = openLeaveWord(0);
		leaveWord.findViewById(R.id.btn_start).performClick();
		assertEquals("请输入要回复的QQ号码！", message());
		type(leaveWord, R.id.et_friend_qq, "20003");
		leaveWord.findViewById(R.id.btn_start).performClick();
		// With a number but no checked content the run is refused too, and the account chooser
		// never opens.
		assertEquals("请先在留言内容页添加并勾选留言内容！", message());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AccountChooserDialog);
	}

	/** Starts a run of two replies of a new account to a number ending in 7; returns the verify dialog. */
	private AlertDialog runUntilNeedVerify(String account, String friend) {
		loggedInAccount(account);
		Activity leaveWord = openLeaveWord(1);
		addContent(leaveWord, "谢谢留言");
		// Time "0" lets the replies go out without a wait.
		start(leaveWord, friend, "2", "0");
		waitFor(() -> message().contains("需要输入验证码"));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void needVerifyShowsTheCaptchaAndConfirmResendsTheReplyWithTheCode() {
		AlertDialog verify = runUntilNeedVerify("10004", "20007");
		assertTrue(verify.isShowing());
		ImageView captcha = (ImageView) verify.findViewById(R.id.img_verify);
		waitFor(() -> captcha.getDrawable() != null);

		// An empty code is refused with a toast, and the dialog stays open.
		verify.findViewById(R.id.btn_confirm).performClick();
		idle();
		assertEquals(main.getString(R.string.leave_verify), ShadowToast.getTextOfLatestToast());
		assertTrue(verify.isShowing());

		((EditText) verify.findViewById(R.id.et_verify)).setText("abc");
		// A wrong code shows its message in the loading dialog and keeps the dialog open for
		// another try.
		verify.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> message().contains("验证码错误"));
		assertTrue(verify.isShowing());

		((EditText) verify.findViewById(R.id.et_verify)).setText("ab12");
		// The code "ab12" is accepted and the run completes: both replies are recorded, the second
		// with the verified reply's text.
		verify.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> message().contains("第2条"));
		assertEquals("第1条：回复成功\n第2条：互动留言成功！神马币+1\n", message());
		assertEquals(Collections.nCopies(2, "10004:20007:谢谢留言"), replies("10004"));
	}

	@Test
	public void cancelInTheVerifyDialogStopsTheRun() {
		AlertDialog verify = runUntilNeedVerify("10005", "20017");
		verify.findViewById(R.id.btn_cancel).performClick();
		idle();
		assertFalse(verify.isShowing());
		// Cancel closes the dialog, leaves the last message as it was and records no reply.
		assertEquals("需要输入验证码", message());
		assertTrue(replies("10005").isEmpty());
	}

	private static Pair<Integer, String> submit(AccountInfo account, String friend, String code, boolean verified) {
		// Always sends the content "谢谢"; only the account, number, code and verified flag vary.
		return new LeaveWordSubmitter().submitReply(account, friend, "谢谢", code, verified);
	}

	@Test
	public void submitReplyResultCodes() {
		AccountInfo account = loggedInAccount("10006");
		// The expected first value for each combination of number, code and flag; with "abcd" the
		// second value is null.
		assertEquals(0, (int) submit(account, "20006", null, false).first);
		Pair<Integer, String> plusOne = submit(account, "20006", null, true);
		assertEquals(1, (int) plusOne.first);
		assertEquals("互动留言成功！神马币+1", plusOne.second);
		assertEquals(2, (int) submit(account, "20007", null, true).first);
		assertEquals(3, (int) submit(account, "20007", "abc", false).first);
		assertEquals(4, (int) submit(account, "20007", "abcd", true).first);
		assertNull(submit(account, "20007", "abcd", true).second);

		// An account built by hand, never through login, with a session key the stub doesn't
		// accept; the submitter must answer -1.
		AccountInfo stranger = new AccountInfo();
		stranger.uin = "10006";
		stranger.session = new DataLoader(main);
		stranger.session.sessionKey = "@NOTASESSION";
		assertEquals(-1, (int) submit(stranger, "20006", null, false).first);
	}

	@Test
	public void daoRefusesDuplicatesAndUpdatesAndDeletesByContent() {
		// Content is the key: a second insert of "a" fails even with a different checked flag, and
		// update and delete fail for content that isn't stored.
		assertTrue(LeaveWordDao.insert(main, "a", true));
		assertFalse(LeaveWordDao.insert(main, "a", false));
		assertTrue(LeaveWordDao.updateChecked(main, "a", false));
		assertFalse(LeaveWordDao.updateChecked(main, "b", true));
		List<?> stored = LeaveWordDao.queryAll(main);
		assertEquals(1, stored.size());
		assertEquals("a", ((LeaveWordItem) stored.get(0)).content);
		assertFalse(((LeaveWordItem) stored.get(0)).checked);
		assertTrue(LeaveWordDao.delete(main, "a"));
		assertFalse(LeaveWordDao.delete(main, "a"));
		assertTrue(LeaveWordDao.queryAll(main).isEmpty());
	}

	@Test
	public void prefsRoundTripAndRandomIntBounds() {
		LeaveWordSettings settings = new LeaveWordSettings();
		// Before any save, loading gives an empty number and an amount of 0.
		LeaveWordPrefs.loadSettings(main, settings);
		assertEquals("", settings.friendQq);
		assertEquals(0, settings.amount);
		LeaveWordPrefs.saveSettings(main, "20008", 5, 3);
		LeaveWordPrefs.loadSettings(main, settings);
		assertEquals("20008", settings.friendQq);
		assertEquals(5, settings.amount);
		assertEquals(3, settings.time);
		// randomInt(0) answers 0; for 5, fifty draws must all fall in 0 to 4.
		assertEquals(0, LeaveWordPrefs.randomInt(0));
		for (int i = 0; i < 50; i++) {
			int r = LeaveWordPrefs.randomInt(5);
			assertTrue(r >= 0 && r < 5);
		}
	}
}
