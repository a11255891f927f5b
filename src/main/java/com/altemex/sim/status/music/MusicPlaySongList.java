/*
 * Starts playback of a song list through the MUSIC_PLAY_LIST command, then returns the state
 * machine to WAKE_UP.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class MusicPlaySongList extends BaseStatus {

    public MusicPlaySongList() {
        super( StatusType.MUSIC_PLAY_SONG_LIST );
    }

    @Override
    public void handle( Object... args ) {
        // args[0] must be a MusicData; nothing checks for null or length, so an empty array throws
        // before the command runs.
        MusicData musicData = ( MusicData ) args[0];
        CmdManager.getInstacne().excuteCmd( CmdType.MUSIC_PLAY_LIST, musicData );
        StatusManager.getInstance().execute( StatusType.WAKE_UP );
    }
}
