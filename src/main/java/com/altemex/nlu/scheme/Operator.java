/*
 * String constants naming the operations an intent can ask for. Each constant's value equals its
 * field name, so a raw operation string from a response can be compared directly with equals.
 */
package com.altemex.nlu.scheme;

public final class Operator {
    /**
     * Power and setting operations: open or close, set or unset a value, and toggle with switch.
     */
    public static final String ACT_OPEN = "ACT_OPEN";
    public static final String ACT_CLOSE = "ACT_CLOSE";
    public static final String ACT_SET = "ACT_SET";
    public static final String ACT_UNSET = "ACT_UNSET";
    public static final String ACT_SWITCH = "ACT_SWITCH";
    /**
     * Relative and extreme adjustments: step a value up or down, or jump it to its maximum or
     * minimum.
     */
    public static final String ACT_INCREASE = "ACT_INCREASE";
    public static final String ACT_DECREASE = "ACT_DECREASE";
    public static final String ACT_MAX = "ACT_MAX";
    public static final String ACT_MIN = "ACT_MIN";
    /**
     * Clear, look up, restart and go back act on the current state or screen rather than on media.
     */
    public static final String ACT_CLEAR = "ACT_CLEAR";
    public static final String ACT_LOOKUP = "ACT_LOOKUP";
    public static final String ACT_RESTART = "ACT_RESTART";
    public static final String ACT_BACK = "ACT_BACK";
    /**
     * Playback control: play, replay, pause and stop.
     */
    public static final String ACT_PLAY = "ACT_PLAY";
    public static final String ACT_REPLAY = "ACT_REPLAY";
    public static final String ACT_PAUSE = "ACT_PAUSE";
    public static final String ACT_STOP = "ACT_STOP";
    /**
     * Fast forward and fast backward each have a matching stop constant, so seeking is expressed
     * as a start operation followed later by its stop.
     */
    public static final String ACT_FASTF = "ACT_FASTF";
    public static final String ACT_STOP_FASTF = "ACT_STOP_FASTF";
    public static final String ACT_FASTB = "ACT_FASTB";
    public static final String ACT_STOP_FASTB = "ACT_STOP_FASTB";
    /**
     * Skip-opening and the two subscribe operations also concern playback, for skipping an intro
     * and for playing or recording a subscription.
     */
    public static final String ACT_SKIP_OPENING = "ACT_SKIP_OPENING";
    public static final String ACT_SUBSCRIBE_PLAY = "ACT_SUBSCRIBE_PLAY";
    public static final String ACT_SUBSCRIBE_RECORD = "ACT_SUBSCRIBE_RECORD";
    /**
     * List navigation: previous, next, last item and paging up or down.
     */
    public static final String ACT_PREV = "ACT_PREV";
    public static final String ACT_NEXT = "ACT_NEXT";
    public static final String ACT_LAST = "ACT_LAST";
    public static final String ACT_PAGE_DOWN = "ACT_PAGE_DOWN";
    public static final String ACT_PAGE_UP = "ACT_PAGE_UP";
    /**
     * Directional key presses, one constant per arrow.
     */
    public static final String ACT_ARROW_UP = "ACT_ARROW_UP";
    public static final String ACT_ARROW_DOWN = "ACT_ARROW_DOWN";
    public static final String ACT_ARROW_LEFT = "ACT_ARROW_LEFT";
    public static final String ACT_ARROW_RIGHT = "ACT_ARROW_RIGHT";
    /**
     * Screen actions: capture a screenshot, show recent tasks, split the screen.
     */
    public static final String ACT_SCREEN_SHOT = "ACT_SCREEN_SHOT";
    public static final String ACT_LATEST_TASK = "ACT_LATEST_TASK";
    public static final String ACT_SCREEN_SPLIT = "ACT_SCREEN_SPLIT";
    /**
     * Timing, start, query, standby and the final constant cover scheduling, launching, status
     * lookup and power states.
     */
    public static final String ACT_TIMING = "ACT_TIMING";
    public static final String ACT_START = "ACT_START";
    public static final String ACT_QUERY = "ACT_QUERY";
    public static final String ACT_STANDBY = "ACT_STANDBY";
    public static final String ACT_HIBERATE = "ACT_HIBERATE";
}
