/*
 * After a found song has been announced, this state returns the machine to WAKE_UP and plays the
 * MusicPlayInfo through MusicOperator.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.e.operator.music.MusicOperator;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public final class MusicTtsSongNameSuccess extends BaseStatus {

    public MusicTtsSongNameSuccess() {
        super( StatusType.MUSIC_TTS_SONG_NAME_SUCCESS );
    }

    @Override
    public void handle( Object... args ) {
        // With null or empty args nothing happens, not even the WAKE_UP transition; otherwise the
        // transition runs before playback starts.
        if ( args != null && args.length > 0 ) {
            StatusManager.getInstance().execute( StatusType.WAKE_UP );
            MusicPlayInfo info = ( MusicPlayInfo ) args[0];
            MusicOperator.getInstance().playSearchResult( info );
        }
    }
}
