/*
 * Posts a mood through the account's session, sending the content and fixed version fields as
 * request parameters along with a token derived from the session key. It returns the raw reply for
 * MoodPublishChecker to inspect.
 */
package com.prirevo.mood;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.util.Djb2Hash;

import java.util.HashMap;
import java.util.Map;

public class MoodPublisher {

	protected String publishMood(AccountInfo account, String content) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The text is sent with the prefix qm in front of the content.
		params.put("con", "qm" + content);
		params.put("feedversion", 1);
		params.put("ver", 1);
		// hostuin and the referrer both use the account's own uin.
		params.put("hostuin", account.uin);
		params.put("qzreferrer", "http://ctc.qzs.qq.com/qzone/app/mood_v6/html/profile.html?uin="+account.uin);
		// g_tk is Djb2Hash of the session's sessionKey.
		return account.session.request("taotao.qq.com", "/cgi-bin/emotion_cgi_publish_v6?g_tk="+Djb2Hash.hash(account.session.sessionKey), params, null);
		
	}
	
}
