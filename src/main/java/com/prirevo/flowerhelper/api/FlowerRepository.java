/*
 * Turns replies from the flower service into results for the UI: action outcomes become message
 * strings, and friend and feed replies become lists parsed from JSON. Each public method calls
 * FlowerApi. The list methods keep the raw reply text in SettingsStore under "friend_list" or
 * "trends_list", so a call without forceRefresh can skip the network. Every exception is caught
 * and printed, so callers get null tips or a possibly partial list instead of an exception.
 */
package com.prirevo.flowerhelper.api;

import android.content.Context;
import android.text.TextUtils;

import com.cyrano.other.update.DataLoader;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.flowerhelper.model.Friend;
import com.prirevo.flowerhelper.model.FriendTrends;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowerRepository {
    private Context context;
    private FlowerApi api;

    public FlowerRepository(Context context) {
        this.context = context;
        this.api = new FlowerApi(context);
    }

    private boolean isEmptyText(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Sends one action to friend and builds a message from the JSON reply: the "msg" of the
     * "error" object when present, otherwise a success text with the "done" count. The friend is
     * saved under "dealfriend" before parsing. Returns null when the reply is empty or not JSON,
     * or when neither "error.msg" nor "done" can be read.
     */
    public String dealFriend(DataLoader session , String friend , String actionType) {
        String tips = null;
        try {
            String flowerResult = api.plantFlower(session, friend, actionType);
            if (!isEmptyText(flowerResult)) {
                SettingsStore store = new SettingsStore(context);
                store.saveString("dealfriend", friend);
                JSONObject result = new JSONObject(flowerResult);
                try {
                    JSONObject errorJson = result.getJSONObject("error");
                    tips = errorJson.getString("msg");
                } catch (Exception e) {
                    // Reached when there is no "error" object or it has no "msg"; if "done" is
                    // missing too, getString throws, the outer catch runs and tips stays null.
                    tips = "亲，恭喜您，操作成功,\"" + getFlowerLabel(actionType) + "\"增加\"" + result.getString("done") + "\"点，再接再厉!!!";
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return tips;
    }

    public String getFlowerLabel(String type) {
        // Maps action codes to labels; any other code, "nutri" or null included, gets the last
        // label.
        return "rain".equals(type) ? "雨露值" : "love".equals(type) ? "爱心值" : "sun".equals(type) ? "阳光值" : "营养值";
    }

    /**
     * With forceRefresh true, the list is always fetched and the "friend_list" cache is
     * overwritten. With forceRefresh false, the cache is used and only fetched when it is empty.
     * The returned list is never null.
     */
    public List<Friend> getFriendList(DataLoader session , String qq , boolean forceRefresh) {
        // Returned even when fetching or parsing fails part way, so it then holds only the friends
        // parsed before the error.
        List<Friend> friends = new ArrayList<>();
        try {
            SettingsStore store = new SettingsStore(context);
            String flowerResult = null;
            if(forceRefresh) {
                flowerResult = api.fetchFriendFlowers(session, qq);
                // The raw reply is cached before parsing, so a reply that does not parse is read
                // again from the cache on every later call without forceRefresh.
                store.saveString("friend_list", flowerResult);
            }else {
                flowerResult = store.getString("friend_list", "");
                if(TextUtils.isEmpty(flowerResult)) {
                    flowerResult = api.fetchFriendFlowers(session, qq);
                    store.saveString("friend_list", flowerResult);
                }
            }
            if (!isEmptyText(flowerResult)) {
                // The reply must be a top-level JSON array of objects with "iUin", "sName" and
                // "iGardener"; a missing key throws and ends the loop.
                JSONArray friendList = new JSONArray(flowerResult);
                for(int i = 0 ; i < friendList.length() ; i ++){
                    Friend friend = new Friend();
                    friend.qq = friendList.getJSONObject(i).getString("iUin");
                    friend.nickname = friendList.getJSONObject(i).getString("sName");
                    friend.level = friendList.getJSONObject(i).getInt("iGardener");
                    friend.selected = false;
                    friends.add(friend);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return friends;
    }


    /**
     * Same request and message building as dealFriend, but nothing is written to SettingsStore.
     */
    public String dealFriendQuiet(DataLoader session , String friend , String actionType) {
        String tips = null;
        try {
            String flowerResult = api.plantFlower(session, friend, actionType);
            if (!isEmptyText(flowerResult)) {
                JSONObject result = new JSONObject(flowerResult);
                try {
                    JSONObject errorJson = result.getJSONObject("error");
                    tips = errorJson.getString("msg");
                } catch (Exception e) {
                    tips = "亲，恭喜您，操作成功,\"" + getFlowerLabel(actionType) + "\"增加\"" + result.getString("done") + "\"点，再接再厉!!!";
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return tips;
    }

    /**
     * Same caching rules as getFriendList, with the "trends_list" key and fetchUserFeed. The reply
     * must be an object whose "feed" array holds one entry per friend, with "iFuin" and a "sec"
     * array of events.
     */
    public List<FriendTrends> getTrendsList(DataLoader session , String qq , boolean forceRefresh) {
        List<FriendTrends> trends = new ArrayList<>();
        try {
            SettingsStore store = new SettingsStore(context);
            String flowerResult = null;
            if(forceRefresh) {
                flowerResult = api.fetchUserFeed(session, qq);
                store.saveString("trends_list", flowerResult);
            }else {
                flowerResult = store.getString("trends_list", "");
                if(TextUtils.isEmpty(flowerResult)) {
                    flowerResult = api.fetchUserFeed(session, qq);
                    store.saveString("trends_list", flowerResult);
                }
            }
            if (!isEmptyText(flowerResult)) {
                JSONObject result = new JSONObject(flowerResult);
                JSONArray feed = result.getJSONArray("feed");
                for(int j = 0 ; j < feed.length() ; j ++) {
                    JSONObject friend = feed.getJSONObject(j);
                    FriendTrends friendTrends = new FriendTrends();
                    friendTrends.name = friend.getString("iFuin");
                    JSONArray sec = friend.getJSONArray("sec");
                    for(int i = 0 ; i < sec.length() ; i ++) {
                        JSONObject trend = sec.getJSONObject(i);
                        // Each event becomes a three-slot array of time, op id and message, in
                        // that order; readers index it by position.
                        String[] items = new String[3];
                        items[0] = trend.getString("iOptime");
                        items[1] = trend.getString("iOpId");
                        items[2] = trend.getString("sMsg");
                        friendTrends.trends.add(items);
                    }
                    trends.add(friendTrends);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return trends;
    }

}
