// Stand-in for the sign-in server, the app-info server, the captcha image server and the mood
// (taotao) server. Sign-in accepts any number and password; a number ending in 0 is asked for a
// verify code, whose image comes from captcha.qq.com, and any typed code is then taken.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SignInStub implements StubServer.Area {
	public static final String LOGIN_HOST = "login.qq.com";
	public static final String APP_HOST = "www.app-home.example";

	/** Session key (skey) of each logged-in number. */
	static final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** Code the next login of a number must carry: the check's code, or "" after a verify image. */
	private static final Map<String, String> pending = new ConcurrentHashMap<>();
	/** The app info served to the app at its start; a test or a try sets it (-Dstub.appinfo=JSON). */
	public static volatile String appInfo = System.getProperty("stub.appinfo", "{\"versionCode\":1}");
	/** Moods published, as "number:text". */
	public static final List<String> moods = new ArrayList<>();

	private static final SecureRandom random = new SecureRandom();

	@Override
	public void handle(StubServer.Call call) throws IOException {
		String uin = call.params.get("uin");
		if (call.host.equals(APP_HOST)) {
			call.reply(appInfo);
		} else if (call.host.equals("captcha.qq.com")) {
			call.reply(image(call.params.toString().hashCode()), "image/png");
		} else if (call.host.equals("taotao.qq.com")) {
			boolean ok = call.loggedIn() && call.uin().equals(call.params.get("hostuin"))
					&& call.params.getOrDefault("con", "").length() > 0;
			if (ok) {
				synchronized (moods) {
					moods.add(call.uin() + ":" + call.params.get("con"));
				}
			}
			call.reply(ok ? "{\"code\":0,\"message\":\"发表成功\"}" : "{\"code\":-3000,\"message\":\"请先登录\"}");
		} else if (call.path.equals("/check") && uin != null) {
			String uinHex = hex(Long.parseLong(uin));
			if (uin.endsWith("0")) {
				pending.put(uin, "");
				call.reply("{\"verify\":1,\"token\":\"" + token(8) + "\",\"uinHex\":\"" + uinHex + "\"}");
			} else {
				String code = "!" + token(3);
				pending.put(uin, code);
				call.reply("{\"verify\":0,\"code\":\"" + code + "\",\"uinHex\":\"" + uinHex + "\"}");
			}
		} else if (call.path.equals("/login")) {
			login(call, call.params.get("u"));
		} else {
			call.reply("{\"ret\":1,\"msg\":\"未知请求\"}");
		}
	}

	private void login(StubServer.Call call, String uin) throws IOException {
		String expected = uin == null ? null : pending.get(uin);
		String code = call.params.getOrDefault("verifycode", "");
		String p = call.params.getOrDefault("p", "");
		if (expected == null) {
			call.reply("{\"ret\":1,\"msg\":\"请先检查帐号\"}");
		} else if (code.isEmpty() || (!expected.isEmpty() && !expected.equals(code))) {
			call.reply("{\"ret\":2,\"msg\":\"验证码不正确\"}");
		} else if (!p.matches("[0-9A-F]{32}")) {
			call.reply("{\"ret\":3,\"msg\":\"密码不正确\"}");
		} else {
			pending.remove(uin);
			String skey = "@" + token(9);
			sessions.put(uin, skey);
			call.setCookie("uin", "o" + String.format("%010d", Long.parseLong(uin)));
			call.setCookie("skey", skey);
			call.reply("{\"ret\":0,\"nick\":\"" + uin + "\"}");
		}
	}

	/** The number as eight bytes in "\x.." form, as the password signature takes it. */
	static String hex(long uin) {
		StringBuilder sb = new StringBuilder();
		for (int i = 7; i >= 0; i--) {
			sb.append(String.format("\\\\x%02x", (uin >> (8 * i)) & 0xff));
		}
		return sb.toString();
	}

	private static String token(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append((char) ('A' + random.nextInt(26)));
		}
		return sb.toString();
	}

	/** A small one-colour PNG; the colour follows the request. */
	private static byte[] image(int seed) throws IOException {
		BufferedImage img = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 24; y++) {
				img.setRGB(x, y, 0x404040 | (seed & 0x3F3F3F));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
