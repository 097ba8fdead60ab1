// Stand-in for the QQ magic card server (card.show.qq.com, 魔法卡片): answers /cgi-bin/card_* in the
// XML CardManager reads, and serves the card info file (appimg2.qq.com/card/mk/card_info_v3.js) in
// the form CardDataParser reads. Each number starts with three 水浒 cards in its change box, one 三国
// card in its safe box and a stove with one finished and one still refining card; its friends are
// the next two numbers. Refines and steals finish at once.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardStub implements StubServer.Area {
	static final int SIZE = 6;
	/** Groups {id, name}; cards {id, group, name, price}; recipes {card, group, part, part, part}. */
	static final Object[][] GROUPS = { { 1, "水浒" }, { 2, "三国" } };
	static final Object[][] CARDS = { { 101, 1, "林冲", 10 }, { 102, 1, "武松", 10 }, { 103, 1, "鲁智深", 10 },
			{ 104, 1, "梁山好汉", 50 }, { 201, 2, "关羽", 10 }, { 202, 2, "张飞", 10 }, { 203, 2, "刘备", 10 },
			{ 204, 2, "桃园结义", 50 } };
	static final int[][] RECIPES = { { 104, 1, 101, 102, 103 }, { 204, 2, 201, 202, 203 } };

	/** Each number's boxes: [0] the change box, [1] the safe box; the card id in each slot, 0 for none. */
	static final Map<String, int[][]> boxes = new HashMap<>();
	/** Stove cards: {stove owner, thief ("" for the owner's own), slot, card, done at (ms)}. */
	public static final List<Object[]> stoves = new ArrayList<>();
	private static int draws;

	public static synchronized void reset() {
		boxes.clear();
		stoves.clear();
	}

	/** A number's boxes, seeded on first sight with its stove. */
	public static synchronized int[][] boxes(String uin) {
		if (!boxes.containsKey(uin)) {
			boxes.put(uin, new int[][] { { 101, 102, 103, 0, 0, 0 }, { 201, 0, 0, 0, 0, 0 } });
			stoves.add(new Object[] { uin, "", 0, 204, 0L });
			stoves.add(new Object[] { uin, "", 1, 104, System.currentTimeMillis() + 3600000L });
		}
		return boxes.get(uin);
	}

	@Override
	public void handle(StubServer.Call call) throws IOException {
		synchronized (CardStub.class) {
			call.reply(answer(call).getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
		}
	}

	private static String answer(StubServer.Call call) {
		if (call.host.equals("appimg2.qq.com")) {
			return call.path.equals("/card/mk/card_info_v3.js") ? cardInfo() : "";
		}
		if (!call.loggedIn()) {
			return result(-1, "请先登录");
		}
		String uin = call.uin();
		int[][] box = boxes(uin);
		Map<String, String> p = call.params;
		switch (call.path) {
		case "/cgi-bin/card_user_mainpage":
			return mainPage(p.getOrDefault("uin", uin));
		case "/cgi-bin/card_user_list":
			long n = Long.parseLong(uin);
			return "<friends><friend uin=\"" + (n + 1) + "\" name=\"卡友" + (n + 1) + "\"/><friend uin=\"" + (n + 2)
					+ "\" name=\"卡友" + (n + 2) + "\"/></friends>";
		case "/cgi-bin/card_user_random_get":
			StringBuilder names = new StringBuilder();
			int count = 0;
			for (int slot = 0; slot < SIZE && count < num(p, "fetchnum"); slot++) {
				if (box[0][slot] == 0) {
					box[0][slot] = (Integer) CARDS[draws++ % CARDS.length][0];
					names.append(count++ == 0 ? "：" : "、").append(card(box[0][slot])[2]);
				}
			}
			return count == 0 ? result(1, "卡箱已满") : result(0, "抽到" + count + "张卡片" + names);
		case "/cgi-bin/card_market_npc_buy":
			Object[] bought = card(num(p, "card_id"));
			int free = free(box[0]);
			if (bought == null || !bought[1].equals(num(p, "theme_id"))) {
				return result(2, "没有这张卡片");
			}
			if (free < 0) {
				return result(1, "换卡箱已满");
			}
			box[0][free] = (Integer) bought[0];
			return result(0, "购买" + bought[2] + "成功");
		case "/cgi-bin/card_market_npc_sell":
			int slot = num(p, "slot_no");
			if (slot < 0 || slot >= SIZE || box[0][slot] != num(p, "cardid")) {
				return result(2, "卡片不存在");
			}
			box[0][slot] = 0;
			return result(0, "出售" + card(num(p, "cardid"))[2] + "，获得" + card(num(p, "cardid"))[3] + "金币");
		case "/cgi-bin/card_user_storage_exchange":
			int[] from = box[num(p, "type")], to = box[1 - num(p, "type")];
			int src = num(p, "src"), dest = num(p, "dest");
			if (src < 0 || src >= SIZE || from[src] == 0) {
				return result(2, "卡片不存在");
			}
			if (dest < 0 || dest >= SIZE || to[dest] != 0) {
				return result(1, num(p, "type") == 0 ? "保险箱已满" : "换卡箱已满");
			}
			to[dest] = from[src];
			from[src] = 0;
			return result(0, (num(p, "type") == 0 ? "已放入保险箱：" : "已放入换卡箱：") + card(to[dest])[2]);
		case "/cgi-bin/card_stove_refine":
			return refine(box, p, uin, "");
		case "/cgi-bin/card_stove_steal":
			long me = Long.parseLong(uin), op = Long.parseLong(p.get("opuin"));
			return op == me + 1 || op == me + 2 ? refine(box, p, p.get("opuin"), uin) : result(3, "不是你的好友");
		case "/cgi-bin/card_stove_refinedcard_get":
			return collect(box, uin, "", num(p, "slotid"));
		case "/cgi-bin/card_stove_stealcard_get":
			return collect(box, p.get("opuin"), uin, num(p, "slotid"));
		default:
			return result(9, "未知请求");
		}
	}

	/** Takes the three cards (slotN in box slottypeN) and puts the target in owner's stove. */
	private static String refine(int[][] box, Map<String, String> p, String owner, String thief) {
		int[] recipe = null;
		for (int[] r : RECIPES) {
			if (r[0] == num(p, "targetid") && r[1] == num(p, "themeid")) {
				recipe = r;
			}
		}
		if (recipe == null) {
			return result(2, "不能合成这张卡片");
		}
		for (int i = 1; i <= 3; i++) {
			int type = num(p, "slottype" + i), slot = num(p, "slot" + i);
			if (type < 0 || type > 1 || slot < 0 || slot >= SIZE || box[type][slot] != recipe[i + 1]) {
				return result(4, "卡片不足，需要" + card(recipe[2])[2] + "、" + card(recipe[3])[2] + "、" + card(recipe[4])[2]);
			}
		}
		for (int i = 1; i <= 3; i++) {
			box[num(p, "slottype" + i)][num(p, "slot" + i)] = 0;
		}
		int slot = 0;
		while (stoveTaken(owner, slot)) {
			slot++;
		}
		stoves.add(new Object[] { owner, thief, slot, recipe[0], 0L });
		return result(0, (thief.isEmpty() ? "开始合成" : "在QQ" + owner + "的炼卡炉中偷炼") + card(recipe[0])[2]);
	}

	private static boolean stoveTaken(String owner, int slot) {
		for (Object[] s : stoves) {
			if (s[0].equals(owner) && s[2].equals(slot)) {
				return true;
			}
		}
		return false;
	}

	/** Moves a finished stove card into the collector's change box. */
	private static String collect(int[][] box, String owner, String thief, int slot) {
		Object[] s = stove(owner, thief, slot);
		int free = free(box[0]);
		if (s == null || (Long) s[4] > System.currentTimeMillis()) {
			return result(2, "没有炼好的卡片");
		}
		if (free < 0) {
			return result(1, "换卡箱已满");
		}
		stoves.remove(s);
		box[0][free] = (Integer) s[3];
		return result(0, "收取" + card(box[0][free])[2]);
	}

	private static Object[] stove(String owner, String thief, int slot) {
		for (Object[] s : stoves) {
			if (s[0].equals(owner) && s[1].equals(thief) && s[2].equals(slot)) {
				return s;
			}
		}
		return null;
	}

	private static String mainPage(String uin) {
		int[][] box = boxes(uin);
		StringBuilder xml = new StringBuilder("<user uin=\"" + uin + "\" capacity=\"" + SIZE + "\">");
		for (int b = 0; b < 2; b++) {
			for (int slot = 0; slot < SIZE; slot++) {
				Object[] c = card(box[b][slot]);
				if (c != null) {
					xml.append("<card box=\"" + b + "\" slot=\"" + slot + "\" id=\"" + c[0] + "\" name=\"" + c[2]
							+ "\" theme=\"" + GROUPS[(Integer) c[1] - 1][1] + "\" price=\"" + c[3] + "\"/>");
				}
			}
		}
		for (Object[] s : stoves) {
			if (s[0].equals(uin) && s[1].equals("") || s[1].equals(uin)) {
				long left = Math.max(0, ((Long) s[4] - System.currentTimeMillis()) / 1000);
				xml.append("<stove type=\"0\" slot=\"" + s[2] + "\" card=\"" + s[3] + "\" left=\"" + left + "\" opuin=\""
						+ (s[1].equals(uin) ? s[0] : "") + "\"/>");
			}
		}
		return xml.append("</user>").toString();
	}

	/** The card info file: a comment, then the groups, the card rows (12 fields) and the recipes. */
	static String cardInfo() {
		StringBuilder js = new StringBuilder("// 魔法卡片资料 card_info_v3.js 的替身：卡组、卡片、合成配方\n");
		js.append("var card_theme = [");
		for (int i = 0; i < GROUPS.length; i++) {
			js.append(i == 0 ? "" : ",").append("[" + GROUPS[i][0] + ",'" + GROUPS[i][1] + "']");
		}
		js.append("];\nvar card_list = [");
		for (int i = 0; i < CARDS.length; i++) {
			js.append(i == 0 ? "" : ",").append("[" + CARDS[i][0] + "," + CARDS[i][1] + ",'" + CARDS[i][2] + "',"
					+ CARDS[i][3] + ",0,0,0,0,0,0,0,0]");
		}
		js.append("];\nvar card_compose = [");
		for (int i = 0; i < RECIPES.length; i++) {
			int[] r = RECIPES[i];
			js.append(i == 0 ? "" : ",").append("[" + r[0] + "," + r[1] + "," + r[2] + "," + r[3] + "," + r[4] + "]");
		}
		return js.append("];\n").toString();
	}

	static Object[] card(int id) {
		for (Object[] c : CARDS) {
			if (c[0].equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static int free(int[] slots) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == 0) {
				return i;
			}
		}
		return -1;
	}

	private static int num(Map<String, String> p, String name) {
		try {
			return Integer.parseInt(p.get(name));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String result(int code, String msg) {
		return "<result code=\"" + code + "\" msg=\"" + msg + "\"/>";
	}
}
