/*
 * Static helpers that search CardManager's lists and turn the cached cardinfo.js script into
 * string rows. readCardInfoFile splits the file into one array-literal string per var declaration,
 * and parseCardRows and parseBracketLists then cut such strings into String[] rows through regex
 * matches from findMatches. The lookup helpers scan recipes, the two box lists, cardRecords and
 * cardGroups in order and stop at the first match. isLoggedIn also shows a dialog message when no
 * account is chosen.
 */
package com.prirevo.margiccard.util;

import android.content.Context;

import com.cyrano.helper.activity.MainActivity;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.model.CardGroup;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.model.CardStats;
import com.prirevo.margiccard.ui.HomeFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardDataParser {
    /**
     * Returns the first slot config whose targetId equals cardSlot, or null.
     */
    public static CardStats findCard(int cardSlot, CardManager manager) {
        for (int i = 0; i < manager.recipes.size(); i++) {
            if (cardSlot == ((CardStats) manager.recipes.get(i)).targetId) {
                return (CardStats) manager.recipes.get(i);
            }
        }
        return null;
    }

    /**
     * Reads cacheDir/cardinfo.js in full and returns one string per var; a missing file makes the
     * catch return an empty list.
     */
    public static List readCardInfoFile(Context context) {
        List result = new ArrayList();
        try {
            List varPositions = new ArrayList();
            File file = new File(context.getCacheDir().getAbsolutePath() + "/cardinfo.js");
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // Lines are joined with no separator, so a token split across two lines is glued
            // together.
            StringBuilder sb = new StringBuilder("");
            while (true) {
                String s = reader.readLine();
                if (s == null) {
                    break;
                }
                sb.append(s);
            }
            reader.close();
            // Positions of every "var" declaration; each one is followed by a nested array literal
            int varPos = -3;
            while (true) {
                // Each search starts 3 past the last hit; the first starts at index 0.
                varPos = sb.toString().indexOf("var", varPos + 3);
                if (varPos <= -1) {
                    break;
                }
                varPositions.add(Integer.valueOf(varPos));
            }
            // Each var's slice runs from its first "[[" to the last "]]" before the next var, or
            // before the end of the text for the last var, and one outer bracket on each side is
            // dropped. For example, "var a=[[1]];var b=[[2]]" has hits at 0 and 12 and yields
            // "[1]" and "[2]".
            for (int i = 0; i < varPositions.size(); i++) {
                int iStart;
                int iEnd;
                if (i == varPositions.size() - 1) {
                    iStart = sb.toString().indexOf("[[", ((Integer) varPositions.get(i)).intValue());
                    iEnd = sb.toString().lastIndexOf("]]", sb.toString().length());
                    result.add(sb.toString().substring(iStart + 1, iEnd + 1));
                } else {
                    iStart = sb.toString().indexOf("[[", ((Integer) varPositions.get(i)).intValue());
                    iEnd = sb.toString().lastIndexOf("]]", ((Integer) varPositions.get(i + 1)).intValue());
                    result.add(sb.toString().substring(iStart + 1, iEnd + 1));
                }
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public static List parseCardRows(String cardSource) {
        // Dropping the leading "[" and appending ",[" makes every row end in "],[", so the lazy
        // pattern takes one row per match. For example, "[1,2],[3,4]" becomes "1,2],[3,4],[" and
        // yields "1,2],[" and "3,4],[".
        List matches = findMatches(cardSource.substring(1, cardSource.length()) + ",[", ".*?\\]\\,\\[");
        List res = new ArrayList();
        for (int i = 0; i < matches.size(); i++) {
            // Removing the last three characters drops the "],[" before the split, so a comma
            // inside a field would split that field too.
            String[] row = ((String) matches.get(i)).substring(0, ((String) matches.get(i)).length() - 3).split(",");
            // Rows whose second field is "197" also print their third field to standard output.
            if (row[1].equals("197")) {
                System.out.println(row[2]);
            }
            // Each row needs at least 12 fields or this indexing throws. Field 11 loses its first
            // character and the field seventh from the end loses its last; when these are the same
            // field, it loses both.
            row[11] = row[11].substring(1, row[11].length());
            row[row.length - 7] = row[row.length - 7].substring(0, row[row.length - 7].length() - 1);
            res.add(row);
        }
        return res;
    }

    /**
     * Returns every non-overlapping match of patternStr in order of position, compiling the
     * pattern anew on each call.
     */
    public static List findMatches(String cardSource, String patternStr) {
        Matcher matcher = Pattern.compile(patternStr).matcher(cardSource);
        List res = new ArrayList();
        while (matcher.find()) {
            res.add(matcher.group());
        }
        return res;
    }

    public static void prepare() {
    }

    /**
     * Returns true if any card in the change box, or failing that the store box, has this cardId.
     */
    public static boolean hasCardOfType(CardManager manager, int typeId) {
        int i = 0;
        while (i < manager.changeBoxCards.size()) {
            if (((CardInfo) manager.changeBoxCards.get(i)).cardId == typeId) {
                return true;
            }
            i++;
        }
        for (i = 0; i < manager.storeBoxCards.size(); i++) {
            if (((CardInfo) manager.storeBoxCards.get(i)).cardId == typeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null. If cardId is absent, all fields keep their defaults. If no group
     * matches, groupName stays null.
     */
    public static CardRecord findCardRecord(int cardId, CardManager manager) {
        CardRecord record = new CardRecord();
        // Only the first record with this cardId is copied, and the group lookup likewise stops at
        // the first matching groupId.
        for (int i = 0; i < manager.cardRecords.size(); i++) {
            if (((CardRecord) manager.cardRecords.get(i)).cardId == cardId) {
                record.cardName = ((CardRecord) manager.cardRecords.get(i)).cardName;
                record.groupId = ((CardRecord) manager.cardRecords.get(i)).groupId;
                for (int j = 0; j < manager.cardGroups.size(); j++) {
                    if (((CardGroup) manager.cardGroups.get(j)).groupId == record.groupId) {
                        record.groupName = ((CardGroup) manager.cardGroups.get(j)).groupName;
                        break;
                    }
                }
                record.cardId = ((CardRecord) manager.cardRecords.get(i)).cardId;
                record.price = ((CardRecord) manager.cardRecords.get(i)).price;
                record.recordId = ((CardRecord) manager.cardRecords.get(i)).recordId;
                break;
            }
        }
        return record;
    }

    /**
     * The lazy pattern ends each match at the first "]", so "[1,2],[3]" gives {"1","2"} and {"3"}.
     * A nested "[[1,2]" gives {"[1","2"}, and "[]" gives one empty string.
     */
    public static List parseBracketLists(String cardSource) {
        List matches = findMatches(cardSource, "\\[.*?\\]");
        List res = new ArrayList();
        for (int i = 0; i < matches.size(); i++) {
            res.add(((String) matches.get(i)).substring(1, ((String) matches.get(i)).length() - 1).split(","));
        }
        return res;
    }

    /**
     * Checks only that HomeFragment.account is set; otherwise it asks the user to choose a
     * logged-in account and returns false.
     */
    public static boolean isLoggedIn() {
        if (HomeFragment.account != null) {
            return true;
        }
        MainActivity.getDialogManager().showMessage("请先选择已登录的QQ号码！");
        return false;
    }
}
