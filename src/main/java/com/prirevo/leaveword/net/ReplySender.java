package com.prirevo.leaveword.net;

import android.text.TextUtils;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.util.Djb2Hash;
import com.cyrano.other.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class ReplySender.
 */
public class ReplySender {
	/**
	 * Lazily created shared instance. The synchronized getter keeps it to one object across
	 * threads.
	 */
	private static ReplySender instance;
	protected static synchronized ReplySender getInstance() {
		if(instance == null) {
			instance = new ReplySender();
		}
		return instance;
	}

	/**
	 * 向指定留言内容进行回复
	 * @param targetAccount 当前QQ账号信息
	 * @param senderUin 未回复留言的QQ
	 * @param content 回复内容
	 * @param verifyCode 验证码（此参数为空，则不传验证码到服务器）
	 * @return 服务器返回结果
	 */
	protected String sendReply(AccountInfo targetAccount, String senderUin, String content, String verifyCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("replycampus", "0");
		params.put("content", content);
		// A null or empty code leaves verifycode out of the request entirely.
		if (!TextUtils.isEmpty(verifyCode)) {
			params.put("verifycode", verifyCode);
		}
		params.put("uin", senderUin);
		params.put("ouin", targetAccount.uin);
		// g_tk is derived from the session key and sent both as a form field and in the query
		// string.
		int g_tk = Djb2Hash.hash(targetAccount.session.sessionKey);
		params.put("g_tk", String.valueOf(g_tk));
		String result = targetAccount.session.request(
				"m.qzone.qq.com",
				"/cgi-bin/new/msgb_addanswer.cgi?g_tk="
						+ Djb2Hash.hash(targetAccount.session.sessionKey), params,
				null);
		// The raw response is logged and returned unparsed. Callers look for markers in it.
		LogUtils.log(result);
		return result;
	}

}
