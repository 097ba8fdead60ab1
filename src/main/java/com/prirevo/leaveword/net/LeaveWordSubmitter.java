/*
 * Submits a reply through the shared ReplySender and maps the server's text response to a code. On
 * a success marker it returns 4 when a verify code was sent, otherwise 1 or 0 depending on
 * hasVerified. On an error marker it returns 2 when verification is needed, 3 for a verify code
 * error, and -1 otherwise. It also fetches a captcha image through a given DataLoader.
 */
package com.prirevo.leaveword.net;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.DataLoader;
import com.cyrano.other.update.Pair;

public class LeaveWordSubmitter {
	
	private ReplySender sender;
	
	public LeaveWordSubmitter() {
		sender = ReplySender.getInstance();
	}
	
	public Bitmap loadCaptcha(DataLoader loader) {
		return loader.fetchBitmap("captcha.qq.com", "/getimage?aid=8000103");
	}
	
	public Pair<Integer, String> submitReply(AccountInfo targetAccount, String senderUin, String content, String verifyCode, boolean hasVerified) {
		try {
			String result = sender.sendReply(targetAccount, senderUin, content, verifyCode);
			if (!TextUtils.isEmpty(result) && result.indexOf("<succ") > -1) {
				if (!TextUtils.isEmpty(verifyCode)) {
					return new Pair<Integer, String>(4,null);
				}
				if (hasVerified) {
					return new Pair<Integer, String>(1, "互动留言成功！神马币+1");
				} else {
					return new Pair<Integer, String>(0, null);
				}
			} else if (!TextUtils.isEmpty(result)
					&& result.indexOf("<error") > -1) {
				// need_verify is checked before "verify code", so a response containing both maps
				// to 2.
				if (result.indexOf("need_verify") > -1){
					return new Pair<Integer, String>(2, null); 
				} else if(result.indexOf("verify code") > -1){
					return new Pair<Integer, String>(3,null); 
				} else {
					return new Pair<Integer, String>(-1, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the response is empty, has neither marker, or sending threw, so -1 covers
		// every unrecognized case.
		return new Pair<Integer, String>(-1, null);
	}
}
