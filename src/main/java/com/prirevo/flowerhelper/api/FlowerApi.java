package com.prirevo.flowerhelper.api;

import android.content.Context;

import com.cyrano.other.update.DataLoader;
import com.cyrano.other.util.AppUtils;
import com.cyrano.other.util.Djb2Hash;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FlowerApi {
    /**
     * The context is not kept; the constructor only exists so FlowerRepository can create the API.
     */
    protected FlowerApi(Context context) {}

    /**
     * 获取所有好友花藤状况
     *
     * @param session
     * @param qq
     * @return String
     */
    public String fetchFriendFlowers(DataLoader session, String qq) {
        // g_tk is Djb2Hash of session.sessionKey, as in the feed request. The reply passes through
        // AppUtils.decodeResponse before it is returned.
        String res = session.request("flower.qzone.qq.com", "/fcg-bin/fcg_get_friends_flower?uin=" + qq + "&g_tk=" + Djb2Hash.hash(session.sessionKey), new HashMap<String, String>(), null);
        return AppUtils.decodeResponse(res);
    }

    /**
     * 浇花施策
     *
     * @param session
     * @param qq
     * @return String
     */
    public String plantFlower(DataLoader session, String qq, String type) {
        Map<String, String> req = new HashMap();
        req.put("fl", "1");
        req.put("uin", qq);
        req.put("act", type);
        String res = session.request("flower.qzone.qq.com", "/fcg-bin/cgi_plant?", req, null);
        try {
            // Takes the response's chars as ISO-8859-1 bytes and decodes them again as UTF-8. Java
            // must support both charsets, so the catch does not run in practice.
            res = new String(res.getBytes("ISO-8859-1"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取QQ最新动态
     *
     * @param session
     * @param qq
     * @return String
     */
    public String fetchUserFeed(DataLoader session, String qq) {
        String rawText = session.get("flower.qzone.qq.com", "/fcg-bin/fcg_get_user_feed?uin=" + qq + "&g_tk=" + Djb2Hash.hash(session.sessionKey));
        // Keeps everything from the first "{" and drops the last char. For example, "cb({...})"
        // becomes "{...}". If there is no "{", indexOf gives -1 and substring throws.
        return rawText.substring(rawText.indexOf("{"), rawText.length() - 1);
    }
}
