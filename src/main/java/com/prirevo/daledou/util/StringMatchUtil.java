/*
 * Pulls integers out of text with regular expressions and checks that a QQ account is set before a
 * feature runs. findIntByPattern finds the first match of a caller's pattern, then reads the first
 * digit run inside it; isQqLoggedIn reads static state shared with DaluanduTabFragment.
 */
package com.prirevo.daledou.util;

import com.cyrano.helper.activity.MainActivity;
import com.prirevo.daledou.tab.DaluanduTabFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringMatchUtil {

    // 辅助方法：解析整数值
    public static int parseFirstInt(String text) {
        // Only plain digit runs match, so "-5" yields 5 and a run too long for int makes parseInt
        // throw; -1 means no digits.
        Pattern intPattern = Pattern.compile("\\d+");  // 匹配数字，+表示一个或多个数字
        Matcher intMatcher = intPattern.matcher(text);
        if (intMatcher.find()) {
            return Integer.parseInt(intMatcher.group(0));
        }
        return -1;
    }

    // 辅助方法：解析数字与正则表达式
    public static int findIntByPattern(String text, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return parseFirstInt(matcher.group(0));
        }
        return -1;
    }

    /**
     * 若当前未设置QQ号将显示错误对话框
     *
     * @return boolean
     */
    public static boolean isQqLoggedIn() {
        if (DaluanduTabFragment.currentAccount == null) {
            MainActivity.getDialogManager().showMessage("请先在大乐斗主页设置已登录的QQ号码");
            return false;
        }

        return true;
    }
}
