/*
 * Checks account handling through the login tab: adding an account, the empty-field toasts, the
 * verify-code dialog and its cancel, and the account chooser. It then checks DataLoader's body
 * decoding, HashUtil.sign and mood publishing against the stub server. Each test starts from an
 * empty AccountRepository.accounts and a fresh MainActivity built by AppTestBase.
 */
package com.prirevo.qdaledou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.ui.AccountRepository;
import com.cyrano.other.update.DataLoader;
import com.cyrano.other.util.AppUtils;
import com.cyrano.other.util.HashUtil;
import com.prirevo.mood.MoodPublishChecker;

import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SignInStub;

public class AccountsTest extends AppTestBase {

	@Test
	public void addedAccountIsLoggedInAndListed() {
		AccountInfo account = loggedInAccount("123456");
		assertNotNull(account.session.sessionKey);
		ListView list = (ListView) child("login").findViewById(R.id.listview);
		// The first row of the login list must show the logged-in text for the account just added.
		TextView state = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.summery);
		assertEquals(main.getString(R.string.logged_in), state.getText().toString());
	}

	@Test
	public void emptyNumberOrPasswordGivesItsToastAndNoLogin() {
		clickTab(R.id.bottom_login);
		showPage(child("login"), 1);
		child("login").findViewById(R.id.btn_add_account).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Pressing add with no number gives one toast, and with a number but no password another;
		// neither adds an account.
		dialog.findViewById(R.id.btn_add_trumpet).performClick();
		idle();
		assertEquals(main.getString(R.string.username_is_null), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.logon_user)).setText("123456");
		dialog.findViewById(R.id.btn_add_trumpet).performClick();
		idle();
		assertEquals(main.getString(R.string.pwd_is_null), ShadowToast.getTextOfLatestToast());
		assertTrue(AccountRepository.accounts.isEmpty());
	}

	@Test
	public void verifyCodeDialogShowsImageAndFinishesLogin() {
		// Number "200" is expected to be asked for a code; the wait holds until the captcha has
		// loaded as a bitmap.
		AccountInfo account = addAccount("200");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_verify) != null
				&& ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_verify)).getDrawable() instanceof BitmapDrawable);
		Dialog verify = ShadowDialog.getLatestDialog();
		// An empty code is refused with a toast and no login.
		verify.findViewById(R.id.btn_confirm).performClick();
		idle();
		assertEquals(main.getString(R.string.leave_verify), ShadowToast.getTextOfLatestToast());
		assertFalse(account.loggedIn);
		((EditText) verify.findViewById(R.id.et_verify)).setText("abcd");
		verify.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> account.loggedIn);
	}

	@Test
	public void cancelledVerifyLeavesAccountLoggedOut() {
		// Number "300" is also asked for a code; cancelling must leave the account logged out with
		// no session key.
		AccountInfo account = addAccount("300");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(account.loggedIn);
		assertNull(account.session.sessionKey);
	}

	@Test
	public void chooserHandsTheChosenLoggedInAccountToItsListener() {
		AccountInfo account = loggedInAccount("123457");
		AccountInfo[] chosen = new AccountInfo[1];
		AccountChooserDialog chooser = new AccountChooserDialog(main);
		// The one-element array lets the lambda hand the chosen account out.
		chooser.setSelectListener(a -> chosen[0] = a);
		chooser.show();
		idle();
		android.widget.GridView grid = (android.widget.GridView) chooser.findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(account, chosen[0]);
	}

	@Test
	public void postBodiesComeBackAsIsoTextAndGetBodiesAsUtf8() {
		// A static value the stub serves; it is set back at the end so later tests see the plain
		// one.
		SignInStub.appInfo = "{\"versionCode\":1,\"dayTitle\":\"每日\"}";
		DataLoader loader = new DataLoader(main);
		String posted = loader.request(DataLoader.APP_HOST, "/appinfo", new HashMap<String, String>(), null);
		// A POST body comes back as ISO text that decodeResponse turns back into the JSON, while
		// get answers UTF-8 directly; findAppInfo then parses the Chinese title.
		assertEquals(SignInStub.appInfo, AppUtils.decodeResponse(posted));
		assertEquals(SignInStub.appInfo, loader.get(DataLoader.APP_HOST, "/appinfo"));
		assertEquals("每日", loader.findAppInfo("x").dayTitle);
		SignInStub.appInfo = "{\"versionCode\":1}";
	}

	@Test
	public void signatureHashesPasswordWithUinAndUpperCaseCode() throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// Builds the expected value by hand. It takes the MD5 of the password and appends eight
		// bytes whose last is 0x2a, giving 16 + 8 = 24 bytes. Their MD5 in upper-case hex is then
		// joined with the code in upper case and hashed again.
		byte[] pw = md5.digest("secret".getBytes("ISO-8859-1"));
		byte[] joined = new byte[pw.length + 8];
		System.arraycopy(pw, 0, joined, 0, pw.length);
		joined[pw.length + 7] = 0x2a;
		String first = hex(md5.digest(joined));
		String expected = hex(md5.digest((first + "!ABC").getBytes("ISO-8859-1")));
		// sign takes those eight bytes as escaped "\x.." text and must upper-case the code itself.
		assertEquals(expected, HashUtil.sign("\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x2a", "secret", "!abc"));
	}

	/**
	 * Writes two upper-case digits per byte. Formatter treats a negative byte as unsigned, so -1
	 * gives "FF" and a 16-byte digest gives 32 characters.
	 */
	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	@Test
	public void moodIsPublishedOnlyWithTheSessionKeyInGtk() {
		AccountInfo account = loggedInAccount("123458");
		MoodPublishChecker checker = new MoodPublishChecker();
		assertTrue(checker.isMoodPublished(account, "你好"));
		// The stub must have recorded the mood under the account's number.
		assertTrue(SignInStub.moods.contains("123458:qm你好"));
		// With a session key the stub doesn't accept, publishing must report failure.
		account.session.sessionKey = "@WRONG";
		assertFalse(checker.isMoodPublished(account, "你好"));
	}
}
