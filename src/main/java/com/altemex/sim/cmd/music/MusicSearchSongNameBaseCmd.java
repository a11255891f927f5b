/*
 * Abstract base fixing the command type MUSIC_SEARCH_SONG_NAME, with no argument, for its
 * subclasses.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

/**
 * 通过歌曲名称获取歌名列表
 */
public abstract class MusicSearchSongNameBaseCmd extends CmdBase<Void> {

    public MusicSearchSongNameBaseCmd() {
        super(CmdType.MUSIC_SEARCH_SONG_NAME);
    }
}
