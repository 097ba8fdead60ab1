/*
 * Wraps HttpURLConnection behind send, which adds this instance's cookies to each request and
 * stores those the 200 answer sets. get and request turn the body into text, and fetchBitmap and
 * fetchVerifyImage turn it into an image. login runs the check and login calls against the sign-in
 * host, and findAppInfo parses the app-info answer. Every failure comes back as null, or as
 * LOGIN_FAILED with loginMessage set. The cookie map is the shared state, and it is locked while
 * read or written.
 */
package com.cyrano.other.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyrano.other.model.AppInfo;
import com.cyrano.other.util.HashUtil;
import com.cyrano.other.util.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP access. The application holds one for app info and verify images; each account holds its
 * own as its session, with the cookies (uin, skey) that its login set.
 */
public class DataLoader {
	public static final String LOGIN_HOST = "login.qq.com";
	public static final String APP_HOST = "www.app-home.example";

	/**
	 * Return codes of login, which LoginTask posts and AccountRepository.showLoginResult checks.
	 */
	public static final int LOGIN_OK = 0;
	public static final int LOGIN_VERIFY = 1;
	public static final int LOGIN_FAILED = 2;

	/** The skey cookie of the logged-in account; g_tk is its hash. */
	public String sessionKey;
	/** Set when the sign-in server asks for a verify code. */
	public String verifyToken;
	/** The last sign-in failure's message. */
	public String loginMessage;
	private String uinHex;
	/**
	 * Insertion-ordered, so the Cookie header lists cookies in the order first seen; a later
	 * cookie of the same name replaces the value in place.
	 */
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	public DataLoader(Context context) {
	}

	public AppInfo findAppInfo(String packageName) {
		try {
			// A failed request gives null, which JSONObject cannot parse, so the catch returns
			// null.
			JSONObject o = new JSONObject(get(APP_HOST, "/appinfo?package=" + packageName));
			AppInfo info = new AppInfo();
			info.versionCode = o.optInt("versionCode");
			info.updateInfo = o.optString("updateInfo");
			info.downloadUrl = o.optString("downloadUrl");
			info.linkUrl = o.optString("linkUrl");
			info.dayTitle = o.optString("dayTitle");
			info.dayContent = o.optString("dayContent");
			info.dayUrl = o.optString("dayUrl");
			return info;
		} catch (Exception e) {
			LogUtils.info("app info: " + e);
			return null;
		}
	}

	/**
	 * Signs in. Without a verify code it first asks the sign-in server whether the number needs
	 * one: if so it returns LOGIN_VERIFY with verifyToken set, and the caller logs in again with
	 * the code the user typed. The password goes out only as HashUtil.sign's signature.
	 */
	public int login(String uin, String password, String verifyCode) {
		try {
			// A null code means a first attempt: the check answer gives uinHex and, when no verify
			// is needed, the code used to sign.
			if (verifyCode == null) {
				JSONObject check = new JSONObject(get(LOGIN_HOST, "/check?uin=" + uin));
				// uinHex stays on this instance, so a later call that passes the typed code signs
				// with the value from this check.
				uinHex = check.getString("uinHex");
				if (check.getInt("verify") == 1) {
					verifyToken = check.getString("token");
					return LOGIN_VERIFY;
				}
				verifyCode = check.getString("code");
			}
			String p = HashUtil.sign(uinHex, password, verifyCode);
			JSONObject result = new JSONObject(get(LOGIN_HOST, "/login?u=" + uin + "&p=" + p
					+ "&verifycode=" + URLEncoder.encode(verifyCode, "UTF-8")));
			// On success the skey cookie set by the login answer becomes sessionKey; it stays null
			// if no such cookie came.
			if (result.getInt("ret") == 0) {
				sessionKey = cookies.get("skey");
				return LOGIN_OK;
			}
			loginMessage = result.optString("msg");
		} catch (Exception e) {
			// Any exception, such as a missing key or a null body, ends here and the method
			// returns LOGIN_FAILED; a null exception message becomes the text "null".
			loginMessage = String.valueOf(e.getMessage());
		}
		return LOGIN_FAILED;
	}

	public Bitmap fetchVerifyImage(String url, String token) {
		// The token is joined with '&', so url must already carry a query string.
		return decode(send(url + "&token=" + token, null, null));
	}

	/**
	 * Posts the form params; the body comes back as ISO-8859-1 text, which callers re-decode.
	 */
	public String request(String host, String path, Map<String, ?> params, String referer) {
		StringBuilder form = new StringBuilder();
		try {
			// A null params map throws and returns null; an empty map still posts, with an empty
			// body.
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			byte[] body = send("http://" + host + path, form.toString().getBytes("UTF-8"), referer);
			// ISO-8859-1 maps each byte to one char, so AppUtils.decodeResponse can get the exact
			// bytes back.
			return body == null ? null : new String(body, "ISO-8859-1");
		} catch (Exception e) {
			return null;
		}
	}

	public String get(String host, String path) {
		byte[] body = send("http://" + host + path, null, null);
		try {
			// Unlike request, a GET body is read as UTF-8 directly.
			return body == null ? null : new String(body, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public Bitmap fetchBitmap(String host, String path) {
		return decode(send("http://" + host + path, null, null));
	}

	public static boolean download(String url, String filePath) {
		// A fresh loader has no cookies, so downloads carry no session.
		byte[] body = new DataLoader(null).send(url, null, null);
		if (body == null) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(filePath);
			out.write(body);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static Bitmap decode(byte[] data) {
		// BitmapFactory returns null for bytes it cannot decode, so image callers get null for
		// both failures.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * GET, or POST when a form body is given, with this session's cookies; keeps the cookies the
	 * answer sets. Returns null unless the server answers 200.
	 */
	private byte[] send(String url, byte[] form, String referer) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 15 seconds to connect and 30 seconds for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// The lock lets several threads share one session while requests add cookies.
			synchronized (cookies) {
				StringBuilder header = new StringBuilder();
				for (Map.Entry<String, String> c : cookies.entrySet()) {
					header.append(header.length() > 0 ? "; " : "").append(c.getKey()).append('=').append(c.getValue());
				}
				if (header.length() > 0) {
					conn.setRequestProperty("Cookie", header.toString());
				}
			}
			if (referer != null) {
				conn.setRequestProperty("Referer", referer);
			}
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			}
			// A non-200 answer returns before the cookies are read, so its Set-Cookie headers are
			// dropped.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The status line has a null key, which equalsIgnoreCase treats as no match.
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
					for (String c : h.getValue()) {
						// Keeps only name=value before the first ';'. For example, "skey=x1;
						// path=/" stores skey as x1. A pair with no '=' makes substring throw, and
						// send returns null.
						String pair = c.split(";")[0];
						int eq = pair.indexOf('=');
						synchronized (cookies) {
							cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
						}
					}
				}
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toByteArray();
		} catch (Exception e) {
			LogUtils.info(url + ": " + e);
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
