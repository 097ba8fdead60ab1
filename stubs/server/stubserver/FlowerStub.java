// Stands in for the QQ flower (花藤) server flower.qzone.qq.com: the friends' flower list, the plant
// actions (water, trim, sun, fertilize) and the feed of plants others did on a number's flower.
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowerStub implements StubServer.Area {
	/** act -> {feed type iOpId, points}; the app reads 101x as rain, 102x sun, 103x love, else nutri. */
	private static final Map<String, int[]> ACTS = new LinkedHashMap<>();
	static {
		ACTS.put("rain", new int[] {1010, 2});
		ACTS.put("sun", new int[] {1020, 3});
		ACTS.put("love", new int[] {1030, 1});
		ACTS.put("nutri", new int[] {1040, 4});
	}

	/** Target number -> plants done on it: {planter, time in seconds, iOpId, points}. */
	private static final Map<String, List<String[]>> plants = new LinkedHashMap<>();

	public static synchronized void reset() {
		plants.clear();
	}

	@Override
	public void handle(StubServer.Call call) throws IOException {
		try {
			// The list and feed requests carry the session's g_tk; a plant goes by the cookies alone.
			boolean tokenSent = call.path.endsWith("/cgi_plant") || call.params.containsKey("g_tk");
			if (!call.loggedIn() || !tokenSent) {
				String error = new JSONObject().put("error", new JSONObject().put("msg", "请先登录")).toString();
				call.reply(call.path.endsWith("fcg_get_user_feed") ? "_Callback(" + error + ")" : error);
			} else if (call.path.endsWith("/fcg_get_friends_flower")) {
				call.reply(friends(call.params.get("uin")));
			} else if (call.path.endsWith("/cgi_plant")) {
				call.reply(plant(call.uin(), call.params.get("uin"), call.params.get("act")));
			} else if (call.path.endsWith("/fcg_get_user_feed")) {
				// The app keeps from the first "{" up to the last char, which must be the ")".
				call.reply("_Callback(" + feed(call.params.get("uin")) + ")");
			} else {
				call.reply("{\"error\":{\"msg\":\"unknown path\"}}");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Three friends whose numbers, names and gardener levels follow from the asking number. */
	static String friends(String uin) throws JSONException {
		long own = Long.parseLong(uin);
		JSONArray list = new JSONArray();
		for (int i = 1; i <= 3; i++) {
			long qq = own + i * 1111;
			list.put(new JSONObject().put("iUin", String.valueOf(qq)).put("sName", "花友" + qq % 10000)
					.put("iGardener", (int) (qq % 9) + 1));
		}
		return list.toString();
	}

	static synchronized String plant(String planter, String target, String act) throws JSONException {
		int[] kind = ACTS.get(act);
		if (kind == null) {
			return new JSONObject().put("error", new JSONObject().put("msg", "未知的操作：" + act)).toString();
		}
		plants.computeIfAbsent(target, k -> new ArrayList<>()).add(new String[] {planter,
				String.valueOf(System.currentTimeMillis() / 1000), String.valueOf(kind[0]), String.valueOf(kind[1])});
		return new JSONObject().put("done", kind[1]).toString();
	}

	/** The plants done on uin, one feed entry per planter. */
	static synchronized String feed(String uin) throws JSONException {
		Map<String, JSONArray> byPlanter = new LinkedHashMap<>();
		for (String[] p : plants.getOrDefault(uin, new ArrayList<>())) {
			byPlanter.computeIfAbsent(p[0], k -> new JSONArray())
					.put(new JSONObject().put("iOptime", p[1]).put("iOpId", p[2]).put("sMsg", p[3]));
		}
		JSONArray feed = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byPlanter.entrySet()) {
			feed.put(new JSONObject().put("iFuin", e.getKey()).put("sec", e.getValue()));
		}
		return new JSONObject().put("feed", feed).toString();
	}
}
