package com.selvanix.player;

/**
 * A play queue: the path of the song at the play position, and that position.
 */
public interface MetadataSource {
    public String getAudioPath();

    public int getSize();

    public int getPlayPos();

    public void setPlayPos(int pos);
}
