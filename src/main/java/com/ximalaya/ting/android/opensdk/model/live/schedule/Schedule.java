package com.ximalaya.ting.android.opensdk.model.live.schedule;

/**
 * Filled by Gson from the server's body; nothing reads its fields.
 */
public class Schedule {
}
