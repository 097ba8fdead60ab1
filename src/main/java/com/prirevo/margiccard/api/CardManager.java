/*
 * Holds the shop and the chosen account's card state that every magic card page reads, behind one
 * lazily created singleton. The shop is parsed once from the card info file into groups, records
 * and recipes. Account state comes from regex scans of the main page XML into the two box lists
 * and the change box size. Each action sends one CardApi request and turns the reply into a
 * message through result(), which rereads the main page on success. That message then goes to
 * AppUtils.handleResult with the context and handler of the most recent getInstance caller.
 */
package com.prirevo.margiccard.api;

import android.content.Context;
import android.os.Handler;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.util.AppUtils;
import com.prirevo.margiccard.model.CardGroup;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.margiccard.model.CardLabel;
import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.model.CardStats;
import com.prirevo.margiccard.util.CardDataParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The card data all magic card pages share: the shop read from the card info file, and the
 * chosen account's boxes and friends as the card server's XML replies give them. After each
 * action the main page is read again, and the result reaches the user through the handler as
 * the loading dialog's message.
 *
 * Replies: the main page is a user element with capacity (change box size) holding card elements
 * (box 0 change box, 1 safe box; slot, id, name, theme, price) and stove elements (type, slot,
 * card; left: seconds still refining; opuin: the friend whose stove holds a stolen card). The user
 * list holds friend elements (uin, name). Every action answers a result element: code, 0 for
 * success, and msg.
 */
public class CardManager {
    /**
     * Every getInstance call overwrites this instance's context and handler, so reports go to
     * whichever page asked last.
     */
    private static CardManager instance;

    /** The shop: compose recipes (CardStats), card groups (CardGroup) and card records (CardRecord). */
    public List recipes = new ArrayList();
    public List cardGroups = new ArrayList();
    public List cardRecords = new ArrayList();
    /** The account's cards (CardInfo: slot is the box slot, cardId the card id, box the box). */
    public List changeBoxCards = new ArrayList();
    public List storeBoxCards = new ArrayList();
    /** Friends (CardLabel: hint is the name, text the number). */
    public List friends = new ArrayList();
    public User user = new User();

    private Context context;
    private Handler handler;
    private CardApi api = CardApi.getInstance();

    /** The change box: its size and the cards in it. */
    public static class User {
        /**
         * Read from the first capacity attribute in the main page.
         */
        public int capacity;
        /**
         * Set to the number of change box cards parsed, not read from the reply.
         */
        public int used;
    }

    /**
     * One manager for all pages; each call hands it the caller's context and handler. The shop is
     * read here already when the card info file is there, so the compose page finds its groups.
     */
    public static synchronized CardManager getInstance(Context context, Handler handler) {
        // The method is synchronized, so two first calls cannot create two managers.
        if (instance == null) {
            instance = new CardManager();
        }
        instance.context = context;
        instance.handler = handler;
        // readShop returns at once when groups already exist, so only calls made while the shop is
        // still unread do any parsing.
        instance.readShop();
        return instance;
    }

    /**
     * Reads the shop if it is not read yet and reports whether it holds card groups.
     */
    public boolean isLoaded() {
        readShop();
        // An empty group list is the only sign of failure, because readShop clears every list when
        // parsing throws.
        boolean loaded = !cardGroups.isEmpty();
        report(loaded ? "商店共有" + cardGroups.size() + "个卡组、" + cardRecords.size() + "张卡片" : "商店数据读取失败，请重新下载！");
        return loaded;
    }

    /**
     * The card info file holds three arrays: groups [id,'name'], card rows [id,group,'name',price,
     * and eight fields not read here], recipes [card,group,part,part,part].
     */
    private synchronized void readShop() {
        // Non-empty groups mark the shop as read. A failed or absent read leaves them empty, so
        // the next call tries again.
        if (!cardGroups.isEmpty()) {
            return;
        }
        List parts = CardDataParser.readCardInfoFile(context);
        // With fewer than three arrays, nothing is set and a later call retries.
        if (parts.size() < 3) {
            return;
        }
        try {
            List groups = CardDataParser.parseBracketLists((String) parts.get(0));
            for (int i = 0; i < groups.size(); i++) {
                String[] row = (String[]) groups.get(i);
                CardGroup group = new CardGroup();
                group.groupId = num(row[0]);
                // Quotes around names are stripped, so 'Spring' becomes Spring.
                group.groupName = row[1].replace("'", "");
                cardGroups.add(group);
            }
            List rows = CardDataParser.parseCardRows((String) parts.get(1));
            for (int i = 0; i < rows.size(); i++) {
                String[] row = (String[]) rows.get(i);
                CardRecord card = new CardRecord();
                card.cardId = num(row[0]);
                card.groupId = num(row[1]);
                card.cardName = row[2].replace("'", "");
                card.price = num(row[3]);
                // recordId is the row's index, so cardRecords.get(recordId) returns this record.
                // buyCard and ComposeDialog depend on that.
                card.recordId = i;
                cardRecords.add(card);
                // The card id joins every group whose id matches, and a row naming an unknown
                // group joins none.
                for (int j = 0; j < cardGroups.size(); j++) {
                    if (((CardGroup) cardGroups.get(j)).groupId == card.groupId) {
                        ((CardGroup) cardGroups.get(j)).cards.add(Integer.valueOf(card.cardId));
                    }
                }
            }
            // This local list shadows the field, which is why the adds below go through
            // this.recipes.
            List recipes = CardDataParser.parseBracketLists((String) parts.get(2));
            for (int i = 0; i < recipes.size(); i++) {
                String[] row = (String[]) recipes.get(i);
                CardStats recipe = new CardStats();
                recipe.targetId = num(row[0]);
                recipe.themeId = num(row[1]);
                recipe.slotOne = num(row[2]);
                recipe.slotTwo = num(row[3]);
                recipe.slotThree = num(row[4]);
                this.recipes.add(recipe);
            }
        } catch (RuntimeException e) {
            // A broken file leaves the shop unread.
            cardGroups.clear();
            // A bad number or a short row throws from num or the array index. All three lists are
            // then cleared together, including rows added before the throw, so a partial shop
            // never counts as loaded.
            cardRecords.clear();
            recipes.clear();
        }
    }

    /**
     * Reads the main page of uin into the boxes and reports what they hold.
     */
    public void refresh(AccountInfo account, String uin) {
        // With uin 10001, three change box cards, capacity 5 and two safe box cards, the message
        // reads QQ10001的卡片：换卡箱3/5张，保险箱2张.
        report(readMainPage(account, uin) == null ? "卡片数据读取失败！"
                : "QQ" + uin + "的卡片：换卡箱" + user.used + "/" + user.capacity + "张，保险箱" + storeBoxCards.size() + "张");
    }

    /**
     * Returns the page, or null when it holds no user (then the boxes stay as they were).
     */
    private String readMainPage(AccountInfo account, String uin) {
        String page = api.getMainPage(account, uin);
        // A null reply, or one without a user element, returns before any list is touched.
        if (page == null || page.indexOf("<user ") < 0) {
            return null;
        }
        // Cards are collected in new lists and swapped into the shared ones only after every tag
        // has parsed, so a throw from num leaves the old boxes intact.
        List change = new ArrayList();
        List store = new ArrayList();
        // Each match is one card element's opening tag, and its attributes are read from that tag
        // alone.
        List cards = CardDataParser.findMatches(page, "<card [^>]*>");
        // Cards in box 0 go to the change box, and every other box value goes to the safe box.
        for (int i = 0; i < cards.size(); i++) {
            String element = (String) cards.get(i);
            CardInfo card = new CardInfo();
            card.box = num(attr(element, "box"));
            card.slot = num(attr(element, "slot"));
            card.cardId = num(attr(element, "id"));
            // The box lists show cardName as the title.
            card.cardName = attr(element, "name");
            card.theme = attr(element, "theme");
            card.value = num(attr(element, "price"));
            (card.box == 0 ? change : store).add(card);
        }
        changeBoxCards.clear();
        changeBoxCards.addAll(change);
        storeBoxCards.clear();
        storeBoxCards.addAll(store);
        // attr scans the whole page and takes the first capacity attribute it finds.
        user.capacity = num(attr(page, "capacity"));
        user.used = changeBoxCards.size();
        return page;
    }

    /**
     * Takes every stove card that is done refining: the account's own ones and the ones it stole
     * in friends' stoves.
     */
    public void refreshStove(AccountInfo account) {
        // String.valueOf turns a failed read into the text "null", which holds no stove tags, so
        // the loop does not run.
        List stove = CardDataParser.findMatches(String.valueOf(readMainPage(account, account.uin)), "<stove [^>]*>");
        int taken = 0;
        for (int i = 0; i < stove.size(); i++) {
            String element = (String) stove.get(i);
            String opUin = attr(element, "opuin");
            // A stove with more than 0 seconds left is still refining and is skipped.
            if (num(attr(element, "left")) > 0) {
                continue;
            }
            // An empty opuin means the stove is the account's own. Otherwise the stolen card is
            // fetched from opuin's stove. The two calls take type and slot in opposite orders.
            String reply = opUin.length() == 0
                    ? api.getRefinedCard(account, account.uin, num(attr(element, "type")), num(attr(element, "slot")))
                    : api.getStolenCard(account, account.uin, num(attr(element, "slot")), num(attr(element, "type")), opUin);
            // Only replies with code 0 count, and a null reply counts as not taken.
            if (succeeded(reply)) {
                taken++;
            }
        }
        // The stove calls do not reread the page, so one reread after the loop makes the boxes
        // show every card taken.
        readMainPage(account, account.uin);
        report(taken > 0 ? "一键收卡完成，收取" + taken + "张卡片" : "炼卡炉中没有炼好的卡片");
    }

    /**
     * Draws num cards into the free change box slots.
     */
    public void drawRandomCards(AccountInfo account, int num) {
        // The count is sent as text, and result rereads the page on success before the message is
        // reported.
        report(result(account, api.getRandomCards(account, String.valueOf(num))));
    }

    public void loadFriends(AccountInfo account) {
        // The friend page loads when it is built, which may be before an account is chosen.
        if (account == null) {
            return;
        }
        List list = new ArrayList();
        // A null reply becomes "null" and yields an empty friend list.
        List elements = CardDataParser.findMatches(String.valueOf(api.getUserList(account)), "<friend [^>]*>");
        for (int i = 0; i < elements.size(); i++) {
            CardLabel friend = new CardLabel();
            friend.hint = attr((String) elements.get(i), "name");
            friend.text = attr((String) elements.get(i), "uin");
            list.add(friend);
        }
        // The field gets a fresh list instead of changing the old one, so a reader holding the old
        // list keeps it unchanged.
        friends = list;
    }

    /**
     * Steals in opUin's stove: refines targetId (of theme themeId) there from the account's three
     * cards at the given box slots and boxes.
     */
    public void stealCard(AccountInfo account, String opUin, int slot1, int slot2, int slot3, int box1, int box2, int box3, int themeId, int targetId, int targetType) {
        // All arguments pass through unchanged; each box number says which box the matching slot
        // belongs to.
        report(result(account, api.stealStove(account, opUin, slot1, slot2, slot3, box1, box2, box3, themeId, targetId, targetType)));
    }

    /**
     * The account's card of that id, change box first; one with slot -1 when it holds none.
     */
    public CardInfo findCardById(int cardId) {
        // The change box is searched first, so when both boxes hold the id, the change box card is
        // returned.
        List all = new ArrayList(changeBoxCards);
        all.addAll(storeBoxCards);
        for (int i = 0; i < all.size(); i++) {
            if (((CardInfo) all.get(i)).cardId == cardId) {
                return (CardInfo) all.get(i);
            }
        }
        // A slot of -1 marks absence; ComposeDialog sends that slot straight to refineStove.
        CardInfo none = new CardInfo();
        none.slot = -1;
        return none;
    }

    /**
     * Buys the shop card at cardRecords[recordId] into the change box.
     */
    public void buyCard(AccountInfo account, int cardId, int recordId) {
        // recordId indexes cardRecords in file order. The group sent is that record's group, while
        // the card id comes from the caller.
        report(result(account, api.buyNpcCard(account, ((CardRecord) cardRecords.get(recordId)).groupId, cardId)));
    }

    public void moveCardToStoreBox(AccountInfo account, String name, int slot, int destSlot, CardInfo card) {
        // The reply's message is reported through the handler, whereas moveCardToChangeBox returns
        // it to the caller.
        report(result(account, api.exchangeCardToStorage(account, name, slot, destSlot)));
    }

    /**
     * Sells the change box card at slot.
     */
    public void sellCard(AccountInfo account, String name, int slot, int cardId) {
        report(result(account, api.sellNpcCard(account, name, slot, cardId)));
    }

    /**
     * Returns the message for the caller to show.
     */
    public String moveCardToChangeBox(AccountInfo account, String name, int slot, int destSlot, CardInfo card) {
        return result(account, api.exchangeStorageToCard(account, name, slot, destSlot));
    }

    public int firstFreeStoreSlot() {
        return firstFree(storeBoxCards);
    }

    public int firstFreeChangeSlot() {
        return firstFree(changeBoxCards);
    }

    /**
     * The lowest slot no card of the box holds: with slots 0, 1 and 3 taken, 2.
     */
    private static int firstFree(List cards) {
        // The loop has no upper bound. With n cards at most n slots are taken, so slot n at the
        // latest is free. Capacity is never checked.
        for (int slot = 0;; slot++) {
            boolean taken = false;
            for (int i = 0; i < cards.size(); i++) {
                // Every card is checked even after a match; the |= keeps taken true once it is
                // set.
                taken |= ((CardInfo) cards.get(i)).slot == slot;
            }
            if (!taken) {
                return slot;
            }
        }
    }

    /**
     * The message of an action's reply; after a success the main page is read again so the lists
     * show the change.
     */
    public String result(AccountInfo account, String reply) {
        // A null reply means no answer came, and the boxes are left as they were.
        if (reply == null) {
            return "网络错误，请稍后再试！";
        }
        if (succeeded(reply)) {
            readMainPage(account, account.uin);
        }
        // A failed action still returns its msg, and a reply without msg gives an empty string.
        return attr(reply, "msg");
    }

    private static boolean succeeded(String reply) {
        // Success means the reply's code attribute is exactly 0.
        return reply != null && attr(reply, "code").equals("0");
    }

    private void report(String message) {
        AppUtils.handleResult(context, handler, message);
    }

    private static String attr(String element, String name) {
        // The leading space stops name from matching the tail of a longer attribute: attr(e,
        // "uin") does not match opuin="5". Only double-quoted values are found, and the first
        // match wins.
        Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(element);
        return m.find() ? m.group(1) : "";
    }

    private static int num(String text) {
        // trim allows spaces around the digits. Empty or non-numeric text throws
        // NumberFormatException, which readShop catches.
        return Integer.parseInt(text.trim());
    }
}
