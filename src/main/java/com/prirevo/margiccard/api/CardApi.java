/*
 * Builds form parameters for each card-game endpoint on one fixed host, sends them through the
 * account's session and returns the response text. Each request appends a g_tk query value
 * computed by StringHash.djb2Hash from the session key, so the session must hold its key before
 * any call. Each response is then turned back into bytes as ISO-8859-1 and read as UTF-8; if the
 * session decoded the body one byte per character, this yields the UTF-8 text. Apart from the
 * shared instance the class holds no state, so its methods can be called in any order.
 */
package com.prirevo.margiccard.api;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.util.LogUtils;
import com.prirevo.margiccard.util.StringHash;

import java.util.HashMap;
import java.util.Map;

/**
 * MagicCard card API client.
 */
public class CardApi {

    /**
     * Monitor used only by getInstance to serialize the first construction.
     */
    private static Object lock = new Object();
    /**
     * Set by getInstance and never cleared afterwards.
     */
    private static CardApi instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CardApi() {}

    /**
     * Lazy shared instance. It is re-checked under lock so only the first caller to get past
     * the lock constructs it.
     */
    public static CardApi getInstance() {
        // Once the instance exists, this check returns it without taking the lock.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CardApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户的卡牌列表
     */
    public String getUserList(AccountInfo account) {
        // The map holds only a "1"="1" entry and no user parameter, so the request relies on the
        // session alone.
        Map map = new HashMap();
        map.put("1", "1");
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_user_list?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            // On failure the exception is printed and the response is returned as received; a null
            // response throws here, is caught, and null is returned.
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 购买NPC卡牌
     */
    public String buyNpcCard(AccountInfo account, int themeId, int cardId) {
        // themeId and cardId go in as boxed Integers, and the decoded response is also written to
        // the debug log.
        Map map = new HashMap();
        map.put("theme_id", themeId);
        map.put("card_id", cardId);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_market_npc_buy?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug(result);
        return result;
    }

    /**
     * 炼卡炉炼制卡牌
     */
    public String refineStove(AccountInfo account, int slot1, int slot2, int slot3, int slotType1, int slotType2, int slotType3, int themeId, int targetId) {
        // Each of the three slots pairs a slot value with a slot type. targettype is fixed to "1"
        // and bflash to "0", so only the slot, theme and target numbers vary per call.
        Map map = new HashMap();
        map.put("ver", "1");
        map.put("slot1", slot1);
        map.put("slot2", slot2);
        map.put("slot3", slot3);
        map.put("slottype1", slotType1);
        map.put("slottype2", slotType2);
        map.put("slottype3", slotType3);
        map.put("themeid", themeId);
        map.put("targetid", targetId);
        map.put("targettype", "1");
        map.put("bflash", "0");
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_stove_refine?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取用户主页
     */
    public String getMainPage(AccountInfo account, String uin) {
        Map map = new HashMap();
        map.put("uin", uin);
        // code is sent as an empty string here, whereas getRefinedCard and getStolenCard put null
        // under the same key.
        map.put("code", "");
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_user_mainpage?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取合成炉的炼化卡牌
     */
    public String getRefinedCard(AccountInfo account, String uin, int slotType, int slotId) {
        Map map = new HashMap();
        map.put("uin", uin);
        map.put("ver", "1");
        // A null value goes into the map, so how this field is sent depends on session.request.
        map.put("code", null);
        map.put("slottype", slotType);
        map.put("slotid", slotId);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_stove_refinedcard_get?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 偷炼化卡牌
     */
    public String stealStove(AccountInfo account, String opUin, int slot1, int slot2, int slot3, int slotType1, int slotType2, int slotType3, int themeId, int targetId, int targetType) {
        // Uses the same slot and target fields as refineStove plus opuin. targettype comes from
        // the caller instead of being fixed, and no bflash field is sent.
        Map map = new HashMap();
        map.put("ver", "1");
        map.put("opuin", opUin);
        map.put("slot1", slot1);
        map.put("slot2", slot2);
        map.put("slot3", slot3);
        map.put("slottype1", slotType1);
        map.put("slottype2", slotType2);
        map.put("slottype3", slotType3);
        map.put("themeid", themeId);
        map.put("targetid", targetId);
        map.put("targettype", targetType);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_stove_steal?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取偷来的卡牌
     */
    public String getStolenCard(AccountInfo account, String uin, int slotId, int slotType, String opUin) {
        // Uses the same fields as getRefinedCard with an added opuin, as in stealStove.
        Map map = new HashMap();
        map.put("uin", uin);
        map.put("slotid", slotId);
        map.put("ver", "1");
        map.put("code", null);
        map.put("slottype", slotType);
        map.put("opuin", opUin);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_stove_stealcard_get?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取随机卡牌
     */
    public String getRandomCards(AccountInfo account, String num) {
        // fetchnum is passed through unchanged as the caller's string; type is fixed to "2".
        Map map = new HashMap();
        map.put("type", "2");
        map.put("fetchnum", num);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_user_random_get?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * NPC出售卡牌
     */
    public String sellNpcCard(AccountInfo account, String unused, int slotNo, int cardId) {
        // uin is taken from account.uin rather than a parameter, type is fixed to "0", and the
        // decoded response goes to the info log.
        Map map = new HashMap();
        map.put("uin", account.uin);
        map.put("slot_no", slotNo);
        map.put("type", "0");
        map.put("cardid", cardId);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_market_npc_sell?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.info(result);
        return result;
    }

    /**
     * 卡牌与存储箱交换（type 0）
     */
    public String exchangeCardToStorage(AccountInfo account, String unused, int src, int dest) {
        // Both exchange methods post src and dest to card_user_storage_exchange; this one sends
        // type "0".
        Map map = new HashMap();
        map.put("uin", account.uin);
        map.put("type", "0");
        map.put("src", src);
        map.put("dest", dest);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_user_storage_exchange?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.info(result);
        return result;
    }

    /**
     * 卡牌与存储箱交换（type 1）
     */
    public String exchangeStorageToCard(AccountInfo account, String unused, int src, int dest) {
        Map map = new HashMap();
        map.put("uin", account.uin);
        // type "1" is the only field that sets this request apart from exchangeCardToStorage.
        map.put("type", "1");
        map.put("src", src);
        map.put("dest", dest);
        String result = account.session.request("card.show.qq.com",
                "/cgi-bin/card_user_storage_exchange?g_tk=" + StringHash.djb2Hash(account.session.sessionKey), map, null);
        try {
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.info(result);
        return result;
    }
}
