// Stand-in for the Qzone message-board server (m.qzone.qq.com), where an account replies to a
// friend's message: /cgi-bin/new/msgb_addanswer.cgi. A reply of a logged-in account (ouin is the
// caller) succeeds, except: a reply to a friend number ending in 7 without a verify code answers
// need_verify until that account has sent a good code; a good code is any 4 characters, any
// other code answers "verify code" (a bad code). The captcha image comes from SignInStub.
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LeaveWordStub implements StubServer.Area {
	/** Replies taken, as "account:friend:content". */
	public static final List<String> replies = new ArrayList<>();
	/** Accounts that have sent a good verify code. */
	private static final Set<String> verified = ConcurrentHashMap.newKeySet();

	@Override
	public void handle(StubServer.Call call) throws IOException {
		String friend = call.params.getOrDefault("uin", "");
		String code = call.params.get("verifycode");
		if (!call.path.equals("/cgi-bin/new/msgb_addanswer.cgi") || !call.loggedIn()
				|| !call.uin().equals(call.params.get("ouin"))) {
			call.reply("<error>请先登录</error>");
		} else if (code != null && code.length() != 4) {
			call.reply("<error>verify code error</error>");
		} else if (code == null && friend.endsWith("7") && !verified.contains(call.uin())) {
			call.reply("<error>need_verify</error>");
		} else {
			if (code != null) {
				verified.add(call.uin());
			}
			synchronized (replies) {
				replies.add(call.uin() + ":" + friend + ":" + call.params.get("content"));
			}
			call.reply("<succ>回复成功</succ>");
		}
	}
}
