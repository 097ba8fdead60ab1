/*
 * Builds one petpk request path per method and sends it through the account's session to a single
 * fixed game host. getFriendListJson and getClothListJson store the reply in SettingsStore under
 * fixed keys. On later calls they return the stored text and make no request while the stored
 * value is non-empty.
 */
package com.prirevo.daledou.url;

import android.text.TextUtils;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.util.LogUtils;
import com.cyrano.other.util.SettingsStore;

/**
 * Each fetch method sends the GET itself and returns the response body.
 */
public class PetUrlBuilder {
	
	public static String fetchDayGift(AccountInfo account) {
		String url = "/cgi-bin/petpk?cmd=daygift";
		return account.session.get("fight.pet.qq.com", url);
	}
	
	public static String fetchFight(AccountInfo account, String toQQ) {
		String url = "/cgi-bin/petpk?cmd=fight&puin="+toQQ;
		return account.session.get("fight.pet.qq.com", url);
	}
	
	public static String fetchUseItem(AccountInfo account, String selfQQ, int itemId) {
		String url = "/cgi-bin/petpk?cmd=use&selfuin="+selfQQ+"&id="+itemId;
		return account.session.get("fight.pet.qq.com", url);
	}
	
	public static String fetchPetInfo(AccountInfo account) {
		String url = "/cgi-bin/petpk?cmd=get";
		return account.session.get("fight.pet.qq.com", url);
	}
	
	public static String fetchVisit(AccountInfo account, String visitQq) {
		String url = "/cgi-bin/petpk?cmd=visit&kind=1&puin="+visitQq;
		return account.session.get("fight.pet.qq.com", url);
	}
	
	//activitysign&type=0
	public static String fetchActivitySign(AccountInfo account) {
		String url = "/cgi-bin/petpk?cmd=activitysign&type=0";
		return account.session.get("fight.pet.qq.com", url);
	}
	
	// cached in the settings store after the first fetch
	public static String getFriendListJson(AccountInfo account, String ownQQ) {
		SettingsStore store = new SettingsStore(ApplicationConfig.getAppContext());
		// The empty default means the first call, or a stored empty reply, triggers the request;
		// the fetched body is saved exactly as it came.
		String json = store.getString("daledou_friend_list", "");
		if(TextUtils.isEmpty(json)) {
			String url = "/cgi-bin/petpk?cmd=view&kind=1&sub=1&selfuin="+ownQQ;
			json = account.session.get("fight.pet.qq.com", url);
			store.saveString("daledou_friend_list", json);
		}
		return json;
	}
	
	//cmd=fight&type=4
	public static String fetchType4Fight(AccountInfo account) {
		String url = "/cgi-bin/petpk?cmd=fight&type=4";
		return account.session.get("fight.pet.qq.com", url);
	}
	
	public static String getClothListJson(AccountInfo account, String ownQQ) {
		SettingsStore store = new SettingsStore(ApplicationConfig.getAppContext());
		String json = store.getString("daledou_cloth_list", "");
		if(TextUtils.isEmpty(json)) {
			String url = "/cgi-bin/petpk?cmd=view&kind=0&sub=2&type=4&selfuin="+ownQQ;
			json = account.session.get("fight.pet.qq.com", url);
			store.saveString("daledou_cloth_list", json);
		}
		// The body is logged whether it came from the store or from the request.
		LogUtils.log(json);
		return json;
	}
	
}
