/*
 * Checks the rules under the daledou jobs directly, without the UI. These cover number extraction
 * in StringMatchUtil, id merging in ClothTabFragment.addCloth, when PetResponseParser reads its
 * cache, and what it returns when the server refuses. PetStub is reset before each test.
 */
package com.prirevo.daledou.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.DataLoader;
import com.cyrano.other.update.Pair;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.daledou.data.ClothInfo;
import com.prirevo.daledou.url.PetResponseParser;
import com.prirevo.daledou.util.StringMatchUtil;
import com.prirevo.qdaledou.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubserver.PetStub;

/** The rules the daledou jobs rest on. */
public class DaledouRulesTest extends AppTestBase {
	/**
	 * In the fight string WIN matches "Win:1;", because the only semicolon followed by a word
	 * boundary is the one before "Exp", giving 1. EXP matches "Exp:13;&type", giving 13.
	 */
	private static final String WIN = "\\bWin:\\b.*\\;\\b";
	private static final String EXP = "\\bExp:\\b.*\\;\\&type";

	@Before
	public void reset() {
		PetStub.reset();
	}

	@Test
	public void numbersAreTheFirstDigitsOfTheMatch() {
		String fight = "Uin:10001;Puin:10008;Win:1;Exp:13;&type=4";
		assertEquals(1, StringMatchUtil.findIntByPattern(fight, WIN));
		assertEquals(13, StringMatchUtil.findIntByPattern(fight, EXP));
		// A match with no digits in it gives -1, both here and for "Win:x;".
		assertEquals(-1, StringMatchUtil.findIntByPattern("Win:;Exp:;&type", EXP));
		assertEquals(-1, StringMatchUtil.findIntByPattern("Win:x;y", "Win:.*;"));
		// Only the first run of digits is taken and a minus sign is not, so "ab-12cd34" gives 12.
		assertEquals(12, StringMatchUtil.parseFirstInt("ab-12cd34"));
		assertEquals(-1, StringMatchUtil.parseFirstInt("abc"));
	}

	private static ClothInfo cloth(int id, int count) {
		ClothInfo cloth = new ClothInfo();
		cloth.clothId = id;
		cloth.count = count;
		return cloth;
	}

	@Test
	public void addClothMergesById() {
		// A cloth with an id already in the list adds its count to that entry (2 + 3 = 5); a new
		// id is appended at the end.
		ClothTabFragment bag = new ClothTabFragment();
		bag.clothList = new ArrayList<>(List.of(cloth(5, 2)));
		bag.addCloth(cloth(5, 3));
		bag.addCloth(cloth(6, 1));
		assertEquals(2, bag.clothList.size());
		assertEquals(5, ((ClothInfo) bag.clothList.get(0)).count);
		assertEquals(6, ((ClothInfo) bag.clothList.get(1)).clothId);
	}

	@Test
	public void friendAndClothListsComeFromTheCacheUntilItIsBlanked() {
		AccountInfo account = loggedInAccount("10001");
		SettingsStore store = new SettingsStore(ApplicationConfig.getAppContext());
		// Empty JSON arrays still count as a cache and give 0 entries without a fetch. Only an
		// empty string makes the parser fetch the two entries from PetStub and store them back.
		store.saveString("daledou_friend_list", "{\"info\":[]}");
		store.saveString("daledou_cloth_list", "{\"bag\":[]}");
		assertEquals(0, PetResponseParser.getFriendList(account).size());
		assertEquals(0, PetResponseParser.getClothList(account).size());

		store.saveString("daledou_friend_list", "");
		store.saveString("daledou_cloth_list", "");
		assertEquals(2, PetResponseParser.getFriendList(account).size());
		assertEquals(2, PetResponseParser.getClothList(account).size());
		assertTrue(store.getString("daledou_friend_list", "").contains("10002"));
		assertTrue(store.getString("daledou_cloth_list", "").contains("3001"));
	}

	@Test
	public void parsersGiveNullOrTheServerMessageOnRefusal() {
		// Account 10003 was never logged in and has a DataLoader built with null. List and info
		// getters give null, while string results carry the server's refusal text.
		AccountInfo signedOut = new AccountInfo();
		signedOut.uin = "10003";
		signedOut.session = new DataLoader(null);
		assertNull(PetResponseParser.getPetInfo(signedOut));
		assertNull(PetResponseParser.getFriendList(signedOut));
		assertNull(PetResponseParser.getClothList(signedOut));
		assertEquals("请先登录", PetResponseParser.getFightResult(signedOut, "10000"));
		assertEquals("请先登录", PetResponseParser.getPetName(signedOut));

		AccountInfo account = loggedInAccount("10001");
		assertEquals("该QQ号码不存在！", PetResponseParser.getFightResult(account, "abc"));
		// The first use of item 3002 succeeds. The second is refused with the server's message and
		// an empty list as second.
		Pair used = PetResponseParser.useItem(account, 3002);
		assertEquals("使用成功！", used.first);
		Pair refused = PetResponseParser.useItem(account, 3002);
		assertEquals("你没有这个物品！", refused.first);
		assertTrue(((List) refused.second).isEmpty());
	}
}
