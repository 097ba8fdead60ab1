// Stand-in for the QQ pet fight game server (fight.pet.qq.com, 大乐斗): answers /cgi-bin/petpk for
// the daledou pages in the JSON forms PetResponseParser reads. A number's level comes from the
// number itself; fights compare the levels of the two numbers fought; each number's bag is kept.
package stubserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PetStub implements StubServer.Area {
	/** Items: id -> name, price, desc, and what using one gives (id, count; 0 for nothing). */
	static final Object[][] ITEMS = {
			{ 3001, "乐斗礼包", 10, "打开可得活力药水×2", 3002, 2 },
			{ 3002, "活力药水", 5, "使用后恢复20点活力", 0, 0 } };

	/** Each number's bag (item id -> count), filled on first sight, as the view call lists it. */
	static final Map<String, Map<Integer, Integer>> bags = new HashMap<>();

	public static synchronized void reset() {
		bags.clear();
	}

	/** The level a number has: 1 + number % 90 (10001 -> 12). */
	public static int level(String uin) {
		return 1 + (int) (Long.parseLong(uin) % 90);
	}

	/** The number a type=4 fight matches the requester with. */
	public static String stranger(String uin) {
		return String.valueOf(Long.parseLong(uin) + 7);
	}

	@Override
	public void handle(StubServer.Call call) throws IOException {
		if (!call.loggedIn()) {
			call.reply(error(-2, "请先登录"));
			return;
		}
		String uin = call.uin();
		String cmd = String.valueOf(call.params.get("cmd"));
		switch (cmd) {
		case "daygift":
			call.reply(msg("领取成功，获得斗豆×10"));
			break;
		case "get":
			call.reply("{\"result\":0,\"name\":" + q("小企鹅" + uin) + "}");
			break;
		case "activitysign":
			call.reply(msg("活动签到成功！"));
			break;
		case "visit":
			visit(call, call.params.get("puin"));
			break;
		case "fight":
			fight(call, uin, "4".equals(call.params.get("type")) ? stranger(uin) : call.params.get("puin"));
			break;
		case "view":
			call.reply("1".equals(call.params.get("kind")) ? friends(uin) : bag(uin));
			break;
		case "use":
			use(call, uin, Integer.parseInt(call.params.get("id")));
			break;
		default:
			call.reply(error(-1, "未知命令"));
		}
	}

	private static void visit(StubServer.Call call, String puin) throws IOException {
		if (puin == null || !puin.matches("\\d{5,11}")) {
			call.reply(error(-1, "该QQ号码不存在！"));
			return;
		}
		call.reply("{\"result\":0,\"baseinfo\":{\"name\":" + q("斗友" + puin) + ",\"lilian\":" + level(puin)
				+ ",\"title\":\"初出茅庐\",\"sp\":" + level(puin) * 100 + "}}");
	}

	/** The requester wins (Win:0) when its level is not below the opponent's; a win earns the opponent's level. */
	private static void fight(StubServer.Call call, String uin, String puin) throws IOException {
		if (puin == null || !puin.matches("\\d{5,11}")) {
			call.reply(error(-1, "该QQ号码不存在！"));
			return;
		}
		boolean win = level(uin) >= level(puin);
		call.reply("{\"result\":0,\"string\":" + q("Uin:" + uin + ";Puin:" + puin + ";Win:" + (win ? 0 : 1)
				+ ";Exp:" + (win ? level(puin) : 1) + ";&type=" + call.params.getOrDefault("type", "0")) + "}");
	}

	/** Two friends of a number: the numbers just below and above it. */
	private static String friends(String uin) {
		StringBuilder sb = new StringBuilder("{\"result\":0,\"info\":[");
		long n = Long.parseLong(uin);
		for (long f : new long[] { n - 1, n + 1 }) {
			String fq = String.valueOf(f);
			sb.append(f == n - 1 ? "" : ",").append("{\"uin\":").append(q(fq)).append(",\"name\":")
					.append(q("斗友" + fq)).append(",\"lilian\":").append(level(fq)).append(",\"enable\":1}");
		}
		return sb.append("]}").toString();
	}

	private static synchronized Map<Integer, Integer> bagOf(String uin) {
		return bags.computeIfAbsent(uin, k -> {
			Map<Integer, Integer> bag = new LinkedHashMap<>();
			bag.put(3001, 2);
			bag.put(3002, 1);
			return bag;
		});
	}

	private static synchronized String bag(String uin) {
		StringBuilder sb = new StringBuilder("{\"result\":0,\"bag\":[");
		String sep = "";
		for (Map.Entry<Integer, Integer> e : bagOf(uin).entrySet()) {
			Object[] item = item(e.getKey());
			sb.append(sep).append("{\"id\":").append(item[0]).append(",\"name\":").append(q((String) item[1]))
					.append(",\"price\":").append(item[2]).append(",\"num\":").append(e.getValue())
					.append(",\"desc\":").append(q((String) item[3])).append("}");
			sep = ",";
		}
		return sb.append("]}").toString();
	}

	/** Takes one of the item from the bag and puts what it gives in; an item not held is refused. */
	private static synchronized void use(StubServer.Call call, String uin, int id) throws IOException {
		Map<Integer, Integer> bag = bagOf(uin);
		Integer held = bag.get(id);
		if (held == null) {
			call.reply(error(-1, "你没有这个物品！"));
			return;
		}
		if (held == 1) {
			bag.remove(id);
		} else {
			bag.put(id, held - 1);
		}
		Object[] item = item(id);
		int gives = (Integer) item[4];
		if (gives == 0) {
			call.reply("{\"result\":0,\"msg\":\"使用成功！\",\"goods_dt\":[]}");
			return;
		}
		int count = (Integer) item[5];
		bag.merge(gives, count, Integer::sum);
		call.reply("{\"result\":0,\"msg\":" + q("使用成功！获得" + item(gives)[1] + "×" + count)
				+ ",\"goods_dt\":[{\"id\":" + gives + ",\"num\":" + count + "}]}");
	}

	private static Object[] item(int id) {
		for (Object[] item : ITEMS) {
			if ((Integer) item[0] == id) {
				return item;
			}
		}
		return null;
	}

	private static String msg(String text) {
		return "{\"result\":0,\"msg\":" + q(text) + "}";
	}

	private static String error(int code, String text) {
		return "{\"result\":" + code + ",\"msg\":" + q(text) + "}";
	}

	private static String q(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
