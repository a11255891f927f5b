/*
 * Holds one recorded voice message: its row id, audio file path, record time and played flag. Gson
 * reads and writes each field under the JSON name given in its annotation. VoiceMessageDao.query
 * builds instances from cursor rows, and with only getters the fields are set just by a
 * constructor or by deserialisation.
 */
package com.altemex.sim.common.service.voice;

import com.google.gson.annotations.SerializedName;

public class VoiceMessage {
	@SerializedName("id")
    private int id;

	@SerializedName("recordPath")
    private String recordPath;

	@SerializedName("recordTime")
    private long recordTime;

	@SerializedName("played")
    private boolean played;

    /**
     * No-argument constructor; it leaves every field at its default of 0, null or false.
     */
    public VoiceMessage() {
    }

    public VoiceMessage(int id, String recordPath, long recordTime, boolean played) {
        this.id = id;
        this.recordPath = recordPath;
        this.recordTime = recordTime;
        this.played = played;
    }

    public int getId() {
        return id;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public boolean isPlayed() {
        return played;
    }

}
