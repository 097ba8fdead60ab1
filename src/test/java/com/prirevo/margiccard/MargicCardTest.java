/*
 * Drives the magic card tab through its pages and checks the results in the loading dialog, in
 * CardManager's lists and in CardStub's records. The tab's state is static and outlives a test:
 * CardStub, GlobalState, HomeFragment.account, the CardManager that getInstance returns and the
 * downloaded shop file. The @Before method therefore resets all of them. Most tests first choose a
 * logged-in account with "change QQ" and wait for its card summary, and the tests that need the
 * shop download the shop file first. The last two tests call CardDataParser and CardManager
 * directly.
 */
package com.prirevo.margiccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.DataLoader;
import com.prirevo.margiccard.api.CardEventHub;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.model.CardStats;
import com.prirevo.margiccard.ui.HomeFragment;
import com.prirevo.margiccard.util.CardDataParser;
import com.prirevo.margiccard.util.GlobalState;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardStub;

/** The magic card jobs, run from MainActivity's magic card tab, and the rules under them. */
public class MargicCardTest extends AppTestBase {
	/**
	 * Where the shop file is kept in the app's cache; whether it exists tells the tab if the shop
	 * was downloaded.
	 */
	private File shop;

	@Before
	public void resetCards() {
		CardStub.reset();
		GlobalState.currentCard = null;
		GlobalState.selectedCardId = 0;
		HomeFragment.account = null;
		shop = new File(main.getCacheDir(), "cardinfo.js");
		// Without the file, opening the tab asks for the download instead of initialising the
		// shop.
		shop.delete();
		manager().cardGroups.clear();
		manager().cardRecords.clear();
		manager().recipes.clear();
	}

	private CardManager manager() {
		// Tests read the tab's state through this, so they rely on getInstance answering with the
		// instance the tab uses.
		return CardManager.getInstance(main, new Handler());
	}

	private String message() {
		return ((TextView) MainActivity.getDialogManager().findViewById(R.id.loading_tv)).getText().toString();
	}

	private String text(Dialog dialog) {
		// Reads a given dialog's text, for dialogs other than the one the dialog manager holds
		// now.
		return ((TextView) dialog.findViewById(R.id.loading_tv)).getText().toString();
	}

	private void waitMessage(String text) {
		waitFor(() -> message().contains(text));
	}

	private void downloadShop() {
		// Puts the file where the tab looks for it, so the tab loads the shop when it opens.
		assertTrue(DataLoader.download("http://appimg2.qq.com/card/mk/card_info_v3.js", shop.getPath()));
	}

	/** Opens the magic card tab with a logged-in number and chooses it with "change QQ". */
	private Activity cardTab(String uin) {
		loggedInAccount(uin);
		clickTab(R.id.bottom_margic);
		Activity card = child("margic");
		// The chooser's first cell is taken, so the account added here must be the only one logged
		// in.
		card.findViewById(R.id.btn_changeqq).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		// The summary line appears only after the account's cards are loaded.
		waitMessage("QQ" + uin + "的卡片");
		return card;
	}

	private View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private int count(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void changeQqLoadsTheChosenAccountsCards() {
		cardTab("10001");
		assertEquals("QQ10001的卡片：换卡箱3/6张，保险箱1张", message());
		// The third change-box card of 10001 has id 103.
		assertEquals(103, ((CardInfo) manager().changeBoxCards.get(2)).cardId);
	}

	private static int hubListeners() throws Exception {
		// Reads the private listeners list of the CardEventHub singleton by reflection; the raw
		// List cast is enough to count its entries.
		Field listeners = CardEventHub.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		return ((List) listeners.get(CardEventHub.getInstance())).size();
	}

	@Test
	public void shopDownloadsAndInitialisesOnTheNextOpening() throws Exception {
		int held = hubListeners();
		clickTab(R.id.bottom_margic);
		assertEquals("商店数据尚未下载，请先下载商店数据！", message());
		child("margic").findViewById(R.id.btn_shop).performClick();
		waitFor(() -> "商店信息下载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shop.exists());
		// Visits page 3 before the tab is destroyed. The count must then fall back to its value
		// from before the tab opened, so destroying the tab removes every listener it added.
		showPage(child("margic"), 3);
		main.getLocalActivityManager().destroyActivity("margic", true);
		assertEquals(held, hubListeners());
		// With the file in place, reopening the tab initialises the shop and shows its size.
		clickTab(R.id.bottom_margic);
		waitFor(() -> "商店信息初始化完毕，可以正常操作！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("商店共有2个卡组、8张卡片", message());
	}

	@Test
	public void drawFillsTheFreeSlotsThenTheBoxIsFull() {
		Activity card = cardTab("10002");
		card.findViewById(R.id.home_btn_onechou).performClick();
		waitMessage("抽到3张卡片");
		// The first draw fills the three free slots, taking the box from 3 of 6 used to 6.
		assertEquals(6, manager().user.used);
		card.findViewById(R.id.home_btn_onechou).performClick();
		// A second draw is refused at once, with no wait, because the box is full.
		assertEquals("卡箱已满！！", message());
	}

	@Test
	public void collectTakesOnlyFinishedStoveCards() {
		Activity card = cardTab("10003");
		card.findViewById(R.id.home_btn_onegaincard).performClick();
		waitMessage("一键收卡完成，收取1张卡片");
		assertEquals(204, ((CardInfo) manager().changeBoxCards.get(3)).cardId);
		// Only the finished stove card is taken, and one stove stays in CardStub.stoves.
		assertEquals(1, CardStub.stoves.size());
	}

	@Test
	public void composePageListsGroupsBuysAndRefines() {
		downloadShop();
		Activity card = cardTab("10004");
		showPage(card, 1);
		AdapterView<?> spinner = (AdapterView<?>) card.findViewById(R.id.compose_spinner);
		assertEquals("三国", spinner.getAdapter().getItem(1));
		waitFor(() -> count(card, R.id.compose_listview) == 4);
		assertEquals("林冲", ((TextView) row(card, R.id.compose_listview, 0).findViewById(R.id.title)).getText());
		// Buying the first row's card takes a free slot, so used becomes 4.
		row(card, R.id.compose_listview, 0).findViewById(R.id.btn_left).performClick();
		// Captured here because the compose progress text is written to this same dialog later.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitMessage("购买林冲成功");
		assertEquals(4, manager().user.used);
		row(card, R.id.compose_listview, 3).findViewById(R.id.btn_right).performClick();
		AlertDialog compose = (AlertDialog) ShadowDialog.getLatestDialog();
		// The compose confirmation lists the three needed cards and whether each is held.
		assertEquals("林冲：已有\n武松：已有\n鲁智深：已有", shadowOf(compose).getMessage().toString());
		compose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(progress).equals("开始合成梁山好汉"));
		// Composing consumes the three cards, so used goes from 4 to 1.
		assertEquals(1, manager().user.used);
		// Choosing the second group makes the list reload with that group's cards.
		spinner.setSelection(1);
		idle();
		waitFor(() -> "关羽".equals(((TextView) row(card, R.id.compose_listview, 0).findViewById(R.id.title)).getText()));
	}

	@Test
	public void stealNeedsAComposeChoiceThenActsOnTheFriendsStove() {
		downloadShop();
		Activity card = cardTab("10005");
		showPage(card, 1);
		showPage(card, 2);
		// The steal page opens with a prompt that counts the friends and asks for a compose choice
		// first.
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("共2位好友。请先到合成界面"));
		assertEquals("卡友10006", ((TextView) row(card, R.id.listview, 0).findViewById(R.id.title)).getText());
		row(card, R.id.listview, 0).findViewById(R.id.btn_right).performClick();
		// A steal before any compose choice only shows this prompt.
		assertEquals("请到合成界面选择卡片偷卡...", text(ShadowDialog.getLatestDialog()));
		showPage(card, 1);
		waitFor(() -> count(card, R.id.compose_listview) == 4);
		// Picking compose on row 3 sets the card to steal; its dialog is dismissed unused.
		row(card, R.id.compose_listview, 3).findViewById(R.id.btn_right).performClick();
		ShadowDialog.getLatestDialog().dismiss();
		showPage(card, 2);
		assertEquals(3, ((ListView) card.findViewById(R.id.list1)).getCount());
		row(card, R.id.listview, 0).findViewById(R.id.btn_right).performClick();
		// The steal uses the held cards: list1 goes from 3 rows to none, and CardStub.stoves gains
		// an entry of the friend's number and the thief's number.
		waitMessage("在QQ10006的炼卡炉中偷炼梁山好汉");
		showPage(card, 3);
		assertEquals(0, ((ListView) card.findViewById(R.id.list1)).getCount());
		showPage(card, 0);
		assertTrue(CardStub.stoves.stream().anyMatch(s -> s[0].equals("10006") && s[1].equals("10005")));
		// Collecting now takes two cards.
		card.findViewById(R.id.home_btn_onegaincard).performClick();
		waitMessage("收取2张卡片");
	}

	@Test
	public void cardBoxMovesAndSellsAndTheListsFollow() {
		Activity card = cardTab("10007");
		showPage(card, 2);
		showPage(card, 3);
		assertEquals(3, count(card, R.id.list1));
		// On a change-box row, btn_left moves the card to the store box and btn_right sells it. On
		// a store-box row, btn_right moves the card back, and both lists follow each move.
		row(card, R.id.list1, 0).findViewById(R.id.btn_left).performClick();
		waitMessage("已放入保险箱：林冲");
		assertEquals(2, count(card, R.id.list2));
		row(card, R.id.list1, 0).findViewById(R.id.btn_right).performClick();
		waitMessage("出售武松，获得10金币");
		assertEquals(1, count(card, R.id.list1));
		row(card, R.id.list2, 0).findViewById(R.id.btn_right).performClick();
		waitMessage("已放入换卡箱：关羽");
		assertEquals(2, count(card, R.id.list1));
		assertEquals(1, count(card, R.id.list2));
	}

	@Test
	public void actionsBeforeChoosingAnAccountAskForOne() {
		clickTab(R.id.bottom_margic);
		child("margic").findViewById(R.id.home_btn_onechou).performClick();
		// Any action before an account is chosen only shows this request.
		assertEquals("请先选择已登录的QQ号码！", message());
	}

	@Test
	public void cardInfoFileIsParsedIntoGroupsRecordsAndRecipes() throws Exception {
		downloadShop();
		String js = new String(Files.readAllBytes(shop.toPath()), StandardCharsets.UTF_8);
		// Keeps the text from the first "var" on, so the file starts with the declarations the
		// parser reads.
		Files.write(shop.toPath(), js.substring(js.indexOf("var")).getBytes(StandardCharsets.UTF_8));
		List parts = CardDataParser.readCardInfoFile(main);
		// Three parts come back: the first is the raw group list and the second the card rows,
		// whose fields keep their quotes.
		assertEquals(3, parts.size());
		assertEquals("[1,'水浒'],[2,'三国']", parts.get(0));
		assertEquals("'武松'", ((String[]) CardDataParser.parseCardRows((String) parts.get(1)).get(1))[2]);
		// Reading the file also leaves the manager loaded.
		assertTrue(manager().isLoaded());
		CardRecord record = CardDataParser.findCardRecord(203, manager());
		assertEquals("刘备/三国/6", record.cardName + "/" + record.groupName + "/" + record.recordId);
		// An unknown id gives a record with a null name rather than null.
		assertEquals(null, CardDataParser.findCardRecord(999, manager()).cardName);
		CardStats recipe = CardDataParser.findCard(104, manager());
		// Card 104 is composed of cards 101 to 103 in theme 1.
		assertEquals("1:101,102,103", recipe.themeId + ":" + recipe.slotOne + "," + recipe.slotTwo + "," + recipe.slotThree);
	}

	@Test
	public void holdingAndFreeSlotRules() {
		CardManager m = manager();
		m.changeBoxCards.clear();
		m.storeBoxCards.clear();
		// Cards sit in change-box slots 0, 1 and 3; the slot-3 card then moves to the store box.
		for (int slot : new int[] { 0, 1, 3 }) {
			CardInfo c = new CardInfo();
			c.slot = slot;
			c.cardId = 100 + slot;
			m.changeBoxCards.add(c);
		}
		m.storeBoxCards.add(m.changeBoxCards.remove(2));
		// Slots 0 and 1 are taken, so 2 is the first free change slot. The store box's card keeps
		// slot 3, so the store box's first free slot is 0.
		assertEquals(2, m.firstFreeChangeSlot());
		assertEquals(0, m.firstFreeStoreSlot());
		// The card in the store box counts as held, so both boxes are searched.
		assertTrue(CardDataParser.hasCardOfType(m, 103));
		assertTrue(!CardDataParser.hasCardOfType(m, 102));
		// An id that isn't held gives a card with slot -1, not null.
		assertEquals(-1, m.findCardById(102).slot);
	}
}
