/*
 * Tests the flower helper's lower layers without going through the tab. These are
 * FlowerRepository's cache and label rules, the trend text built by TrendViewBinder, the saved
 * numbers in FriendDatabase, and the error shown by a failed FlowerTypeResult. Caches are seeded
 * through SettingsStore under the keys the repository reads.
 */
package com.prirevo.flowerhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.model.QqAccount;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.flowerhelper.api.FlowerRepository;
import com.prirevo.flowerhelper.db.FriendDatabase;
import com.prirevo.flowerhelper.model.Friend;
import com.prirevo.flowerhelper.model.FriendTrends;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import java.util.List;

import org.junit.Test;

/** The rules under the flower jobs: caches, labels, trend texts, the saved numbers, failed actions. */
public class FlowerRulesTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private boolean selected() {
		// The selected flag of the first saved number; the test keeps a single number saved so
		// that row is the one meant.
		return ((QqAccount) FriendDatabase.getFriends(main).get(0)).selected;
	}

	@Test
	public void friendListIsReadFromCacheUnlessRefreshedOrEmpty() {
		FlowerRepository repo = new FlowerRepository(main);
		SettingsStore store = new SettingsStore(main);
		store.saveString("friend_list", "[{\"iUin\":\"7\",\"sName\":\"甲\",\"iGardener\":2}]");
		// Without refresh a non-empty cache answers alone, so a null session works. iUin, sName
		// and iGardener become qq, nickname and level.
		List<Friend> cached = repo.getFriendList(null, "30001", false);
		assertEquals("甲", cached.get(0).nickname);
		assertEquals(2, cached.get(0).level);

		AccountInfo account = loggedInAccount("30001");
		// A refresh fetches from the server and overwrites the cache. An empty cache string forces
		// a fetch even without refresh, giving the three friends.
		assertEquals("31112", repo.getFriendList(account.session, account.uin, true).get(0).qq);
		assertTrue(store.getString("friend_list", "").contains("31112"));
		store.saveString("friend_list", "");
		assertEquals(3, repo.getFriendList(account.session, account.uin, false).size());
	}

	@Test
	public void trendsListIsReadFromCacheUnlessRefreshed() {
		FlowerRepository repo = new FlowerRepository(main);
		SettingsStore store = new SettingsStore(main);
		store.saveString("trends_list", "{\"feed\":[{\"iFuin\":\"8\",\"sec\":[{\"iOptime\":\"60\",\"iOpId\":\"1020\",\"sMsg\":\"3\"}]}]}");
		List<FriendTrends> cached = repo.getTrendsList(null, "30002", false);
		assertEquals("8", cached.get(0).name);
		// Each sec entry becomes a string array whose index 1 holds iOpId.
		assertEquals("1020", cached.get(0).trends.get(0)[1]);

		AccountInfo account = loggedInAccount("30002");
		assertEquals(0, repo.getTrendsList(account.session, account.uin, true).size());
		// A refresh stores the response even when its feed is empty.
		assertEquals("{\"feed\":[]}", store.getString("trends_list", ""));
	}

	@Test
	public void flowerLabelFollowsTheActionTypeAndDefaultsToNutrient() {
		FlowerRepository repo = new FlowerRepository(main);
		assertEquals("雨露值", repo.getFlowerLabel("rain"));
		assertEquals("爱心值", repo.getFlowerLabel("love"));
		assertEquals("阳光值", repo.getFlowerLabel("sun"));
		assertEquals("营养值", repo.getFlowerLabel("nutri"));
		// Any other type, null included, falls back to the nutrient label.
		assertEquals("营养值", repo.getFlowerLabel(null));
	}

	@Test
	public void trendTextNamesTheActionByTypeRange() {
		FlowerSettingFragment page = new FlowerSettingFragment();
		FriendTrends trends = new FriendTrends();
		trends.name = "9";
		// The types mark both ends of three ranges: 1010–1019 water, 1020–1029 sun and 1030–1039
		// prune. The last two, 1040 and 1009, lie outside those ranges and both get the fertiliser
		// wording. Each amount is padded with spaces, and the expected text shows it trimmed.
		String[] types = {"1010", "1019", "1020", "1029", "1030", "1039", "1040", "1009"};
		for (int i = 0; i < types.length; i++) {
			trends.trends.add(new String[] {"60", types[i], " " + i + " "});
		}
		page.trendsList.add(trends);
		View row = LayoutInflater.from(main).inflate(R.layout.flower_item_trends, null);
		// The binder reads from the page's trendsList, so the trends are added there before
		// position 0 is bound.
		new TrendViewBinder(page).bindView(0, row, trends);
		assertEquals("好友：9\n", text(row, R.id.trends_name));
		String[] lines = text(row, R.id.trends_summery).split("\n");
		String[] kinds = {"浇水'，'雨露值", "浇水'，'雨露值", "日照'，'阳光值", "日照'，'阳光值",
				"修剪'，'爱心值", "修剪'，'爱心值", "施肥'，'营养值", "施肥'，'营养值"};
		for (int i = 0; i < kinds.length; i++) {
			assertTrue(lines[i], lines[i].startsWith("帮您'" + kinds[i] + "'增加：'" + i + "'点，时间："));
		}
	}

	@Test
	public void savedNumbersAreAddedOnceUpdatedAndRemoved() {
		assertTrue(FriendDatabase.addFriend(main, "40001", true));
		assertTrue(selected());
		// Adding a saved number again inserts nothing and keeps it selected.
		FlowerFragment.currentQq = "40001";
		assertFalse(FriendDatabase.addFriend(main, "40001", true));
		assertEquals(1, FriendDatabase.getFriends(main).size());
		assertTrue(selected());
		// updateSelected reports true only for a saved number, so 40002 gives false. A second
		// remove of the same number also gives false.
		assertTrue(FriendDatabase.updateSelected(main, "40001", false));
		assertFalse(selected());
		assertFalse(FriendDatabase.updateSelected(main, "40002", true));
		assertTrue(FriendDatabase.removeFriend(main, "40001"));
		assertFalse(FriendDatabase.removeFriend(main, "40001"));
		assertTrue(FriendDatabase.isAbsent(main, "40001"));
	}

	@Test
	public void aFailedFriendActionShowsDealError() {
		// Built with nulls and run on the test thread, the result takes its failure path and
		// writes deal_error into the shared dialog.
		new FlowerTypeResult(null, null).run();
		assertEquals(main.getString(R.string.deal_error),
				text(MainActivity.getDialogManager().getWindow().getDecorView(), R.id.loading_tv));
	}
}
