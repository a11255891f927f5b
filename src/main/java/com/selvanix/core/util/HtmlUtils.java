package com.selvanix.core.util;

import org.apache.commons.text.StringEscapeUtils;

public class HtmlUtils {

    /**
     * Turns HTML entities in server text back into characters, for example "&amp;" into "&".
     */
    public static String unescapeHtml(String text) {
        return StringEscapeUtils.unescapeHtml4(text);
    }
}
