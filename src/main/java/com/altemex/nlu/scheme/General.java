package com.altemex.nlu.scheme;

/**
 * Answer text and its speaking style (joy, story, ...).
 */
public class General {
    String text;
    String style;

    public String getText() {
        return text;
    }

    public String getStyle() {
        return style;
    }
}
