/*
 * Publishes a mood and reports whether the reply signals success; each call to isMoodPublished
 * posts the content again.
 */
package com.prirevo.mood;

import android.text.TextUtils;

import com.cyrano.other.model.AccountInfo;

public class MoodPublishChecker {

	private MoodPublisher publisher;
	
	public MoodPublishChecker() {
		publisher = new MoodPublisher();
	}
	
	public boolean isMoodPublished(AccountInfo account, String content) {
		String response = publisher.publishMood(account, content);
		// Success is detected by a plain substring search for "code":0 in the raw reply, not by
		// parsing JSON. A null or empty reply counts as failure.
		if(TextUtils.isEmpty(response) || response.indexOf("\"code\":0") < 0) {
			return false;
		} else {
			return true;
		}
	}
	
}
