/*
 * Turns the game server's JSON replies, fetched through PetUrlBuilder, into player, friend and
 * item data or into text for display. Each method makes its request, parses the body with org.json
 * and catches every exception. Most methods then return null, while getDayGiftMessage, getPetName
 * and getActivitySignMessage return the raw response text instead. The friend and item lists may
 * come from the copy PetUrlBuilder keeps in storage rather than from a fresh request.
 */
package com.prirevo.daledou.url;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.update.Pair;
import com.prirevo.daledou.data.ClothInfo;
import com.prirevo.daledou.data.FriendInfo;
import com.prirevo.daledou.data.PlayerInfo;
import com.prirevo.daledou.util.StringMatchUtil;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetResponseParser {

	//return id count
	public static Pair useItem(AccountInfo account, int itemId) {
		// The Pair holds the msg text and the list of item ids with their counts. The list stays
		// empty when result is not 0, and a missing msg field makes the whole call return null.
		String response = PetUrlBuilder.fetchUseItem(account, account.uin, itemId);
		try {
			JSONObject json = new JSONObject(response);
			List<ClothInfo> clothList = new ArrayList<ClothInfo>();
			int code = json.getInt("result");
			if(code == 0) {
				JSONArray array = json.getJSONArray("goods_dt");
				for(int i=0;i<array.length();i++) {
					JSONObject object = array.getJSONObject(i);
					ClothInfo clothInfo = new ClothInfo();
					clothInfo.clothId = object.getInt("id");
					clothInfo.count = object.getInt("num");
					clothList.add(clothInfo);
				}
			}
			String message = json.getString("msg");
			return new Pair(message, clothList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static PlayerInfo getPetInfo(AccountInfo account) {
		String response = PetUrlBuilder.fetchVisit(account, account.uin);
		PlayerInfo playerInfo = null;
		try {
			JSONObject json = new JSONObject(response);
			JSONObject baseInfo = json.getJSONObject("baseinfo");
			// If a later field is missing, this partly filled PlayerInfo is still returned. Only a
			// failure before this line gives null.
			playerInfo = new PlayerInfo();
			playerInfo.level = baseInfo.getInt("lilian");
			playerInfo.title = baseInfo.getString("title");
			playerInfo.name = baseInfo.getString("name");
			playerInfo.gold = baseInfo.getInt("sp");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playerInfo;
	}
	
	public static String getFightResult(AccountInfo account, String toQQ) {
		String response = PetUrlBuilder.fetchFight(account, toQQ);
		try {
			JSONObject json = new JSONObject(response);
			if(json.getInt("result") == 0) {
				// Both numbers come from regex matches on the string field. A win value of 0 picks
				// the first label and any other value picks the second; exp is the second format
				// argument.
				int win = StringMatchUtil.findIntByPattern(json.getString("string"), "\\bWin:\\b.*\\;\\b");
				int exp = StringMatchUtil.findIntByPattern(json.getString("string"), "\\bExp:\\b.*\\;\\&type");
				String format = ApplicationConfig.getAppContext().getString(R.string.challenge_result);
				return String.format(format, win == 0 ? "成功" : "失败", exp);
			} else {
				return json.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static List getFriendList(AccountInfo account) {
		String response = PetUrlBuilder.getFriendListJson(account, account.uin);
		try {
			JSONObject json = new JSONObject(response);
			// A reply without an info array makes the call return null, while an empty array gives
			// an empty list.
			JSONArray array = json.getJSONArray("info");
			List<FriendInfo> friendList = new ArrayList<FriendInfo>();
			for(int i=0;i<array.length();i++) {
				JSONObject object = array.getJSONObject(i);
				FriendInfo friendInfo = new FriendInfo();
				friendInfo.level = object.getInt("lilian");
				friendInfo.nickname = object.getString("name");
				friendInfo.challengesLeft = object.getInt("enable");
				friendInfo.friendQq = object.getString("uin");
				friendList.add(friendInfo);
			}
			return friendList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//every days msg ,cgi=daygift
	public static String getDayGiftMessage(AccountInfo account) {
		String response = PetUrlBuilder.fetchDayGift(account);
		try {
			JSONObject json = new JSONObject(response);
			return json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Here and in the next two methods, a reply that cannot be parsed is handed back
		// unchanged.
		return response;
	}
	
	public static String getPetName(AccountInfo account) {
		String response = PetUrlBuilder.fetchPetInfo(account);
		try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("result");
			String message;
			// A result of 0 returns the name field; any other code returns the server's msg.
			if(code == 0) {
				message = json.getString("name"); 
			} else {
				message = json.getString("msg");
			}
			return message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	//cmd=activitysign&type=0, get activity sign message
	public static String getActivitySignMessage(AccountInfo account) {
		String response = PetUrlBuilder.fetchActivitySign(account);
		try {
			JSONObject json = new JSONObject(response);
			return json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	//cmd=fight&type=4
	public static String getType4FightResult(AccountInfo account) {
		String response = PetUrlBuilder.fetchType4Fight(account);
		try {
			JSONObject json = new JSONObject(response);
			if(json.getInt("result") == 0) {
				// Same parsing as getFightResult, applied to the type=4 fight reply.
				int win = StringMatchUtil.findIntByPattern(json.getString("string"), "\\bWin:\\b.*\\;\\b");
				int exp = StringMatchUtil.findIntByPattern(json.getString("string"), "\\bExp:\\b.*\\;\\&type");
				String format = ApplicationConfig.getAppContext().getString(R.string.challenge_result);
				return String.format(format, win == 0 ? "成功" : "失败", exp);
			} else {
				return json.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//id,name,price,num,desc
	public static List getClothList(AccountInfo account) {
		String response = PetUrlBuilder.getClothListJson(account, account.uin);
		try {
			JSONObject json = new JSONObject(response);
			// Items are read from the bag array, and each entry's price is stored in maxCount.
			JSONArray array = json.getJSONArray("bag");
			List<ClothInfo> clothList = new ArrayList<ClothInfo>();
			for(int i=0;i<array.length();i++) {
				JSONObject object = array.getJSONObject(i);
				ClothInfo clothInfo = new ClothInfo();
				clothInfo.description = object.getString("desc");
				clothInfo.nickname = object.getString("name");
				clothInfo.clothId = object.getInt("id");
				clothInfo.count = object.getInt("num");
				clothInfo.maxCount = object.getInt("price");
				clothList.add(clothInfo);
			}
			return clothList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
