/*
 * Helpers for display text. One swaps one resource word for another and shortens the first clock
 * time through DateUtil. The segment helpers split on the first separator found, checked in the
 * order ';', ',', '&'.
 */
package com.altemex.sim.util;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    private static final String TAG = TextUtil.class.getSimpleName();

    /**
     * 格式化时间的显示 of order txt
     *
     * @param targetTxt 源显示文本
     * @return target txt
     */
    public static String formatTimeText(String targetTxt) {
        // Needs ResUtil to be initialised; replace changes every occurrence of the word.
        if (targetTxt.contains(ResUtil.getString(R.string.naoling))) {
            targetTxt = targetTxt.replace(ResUtil.getString(R.string.naoling), ResUtil.getString(R.string.naozhong));
        }
        // Matches hours 0 to 23 with an optional leading 0 or 1, then minutes, seconds, any one
        // character and three digits, for example 08:30:15.123.
        Pattern pattern = Pattern.compile("((1|0?)[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9]).(\\d{3})");
        Matcher matcher = pattern.matcher(targetTxt);
        // Only the first match is shortened, but replace then swaps every identical copy of that
        // substring.
        if (matcher.find()) {
            String subTxt = matcher.group();
            String replace = DateUtil.toShortTime(subTxt);
            targetTxt = targetTxt.replace(subTxt, replace);
        }
        return targetTxt;
    }

    /**
     * 获取文本的第一段
     *
     * @param targetTxt 目标文本
     * @return string
     */
    public static String firstSegment(String targetTxt) {
        String result = "";

        if (targetTxt.contains(";")) {
            // Example: a;b,c checks ';' first and gives a, even though a ',' is also present.
            result = targetTxt.split(";")[0];
        } else if (targetTxt.contains(",")) {
            result = targetTxt.split(",")[0];
        } else if (targetTxt.contains("&")) {
            result = targetTxt.split("&")[0];
        } else {
            result = targetTxt;
        }
        return result;
    }

    /**
     * 过滤分段
     *
     * @param targetTxt 目标文本
     * @return string
     */
    public static String filterSegments(String targetTxt, String filterTxt) {
        if (targetTxt.contains(";")) {
            // None of the separators is special in a regular expression, so each splits literally.
            return joinMatchingSegments(targetTxt, filterTxt, ";");
        } else if (targetTxt.contains(",")) {
            return joinMatchingSegments(targetTxt, filterTxt, ",");
        } else if (targetTxt.contains("&")) {
            return joinMatchingSegments(targetTxt, filterTxt, "&");
        }
        return targetTxt;
    }

    /**
     * 找到filterTxt中有一样的段join拼成新的String，没有则返回第一段
     */
    private static String joinMatchingSegments(String targetTxt, String filterTxt, String regex) {
        StringBuffer result = null;
        String[] segments = targetTxt.split(regex);
        for (String item : segments) {
            // This is a substring test, not an equality test. For example, the target a,b,c with
            // the filter xbxc keeps b,c, while the filter z falls back to a.
            if (filterTxt.contains(item)) {
                // The separator goes between the kept segments only.
                if (result == null) {
                    result = new StringBuffer();
                } else {
                    result.append(regex);
                }
                result.append(item);
            }
        }
        // result stays null when no segment matched; an empty length covers a match on an empty
        // segment alone.
        if (result != null && result.length() > 0) {
            return result.toString();
        } else {
            return segments[0];
        }
    }
}
