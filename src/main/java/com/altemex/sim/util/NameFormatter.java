/*
 * Rewrites a bracketed tag at the start or end of a name. At class load it builds a map from two
 * parallel string arrays in the resources. applyNameFormat takes each bracketed group, strips the
 * brackets and CJK characters, and lowercases the rest. If the result contains a map key, the
 * group is replaced with the mapped value; otherwise the group is removed.
 */
package com.altemex.sim.util;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameFormatter {

    private static HashMap<String, String> nameMap;
    private static Pattern bracketPattern;

    static {
        String[] originalNames = ResUtil.getStringArray(R.array.original_name);
        String[] formatNames = ResUtil.getStringArray(R.array.format_name);
        // Pairs entries by index and ignores the extra entries of the longer array; a duplicate
        // original name keeps the later value.
        int length = Math.min(originalNames.length, formatNames.length);
        nameMap = new HashMap<String, String>();
        for (int i = 0; i < length; ++i) {
            nameMap.put(originalNames[i], formatNames[i]);
        }
        // Matches a group in half- or full-width parentheses either at the very start or at the
        // very end of the string. The contents may not contain (, ), ） or |.
        bracketPattern = Pattern.compile("(^(\\(|（)([^(\\)|）)]*)(\\)|）)|(\\(|（)([^(\\)|）)]*)(\\)|）)$)");
    }

    public static String applyNameFormat(String source) {
        Matcher matcher = bracketPattern.matcher(source);
        StringBuffer sb = new StringBuffer();
        while(matcher.find()) {
            boolean flag = false;
            // For example, a trailing (Live) becomes live before the lookup.
            String find = matcher.group(1).replaceAll("\\(|（|\\)|）|[\u4e00-\u9fa5]", "").toLowerCase(Locale.getDefault());
            for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                // Once a key matches, find holds that key's value, so later keys are tested
                // against the value. HashMap iteration order is unspecified, so when several keys
                // match, the winner is not fixed.
                if (find.contains(entry.getKey())) {
                    flag = true;
                    find = entry.getValue();
                }
            }
            if (flag) {
                // appendReplacement treats $ and \ in the replacement specially, so a mapped value
                // containing them is not inserted literally.
                matcher.appendReplacement(sb, find);
            } else {
                matcher.appendReplacement(sb, "");
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
