/*
 * Speaks song information supplied by the caller, then moves to MUSIC_PLAY_SONG_LIST; the start
 * and completion hooks are emptied.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public class MusicTtsLocalSongInfo extends TtsStatus {

    public MusicTtsLocalSongInfo() {
        super( null, StatusType.MUSIC_TTS_LOCAL_SONGINFO );
        setSuccessType( StatusType.MUSIC_PLAY_SONG_LIST );
    }

    @Override
    public void handle( Object... args ) {
        // args[0] becomes text through String.valueOf, so null is spoken as "null"; args[1] must
        // be a MusicData and is kept with setData.
        String localSongInfo = String.valueOf( args[0] );
        MusicData musicData = ( MusicData ) args[1];
        setData( musicData );
        super.handle( localSongInfo );
    }

    @Override
    protected void onTtsStart() {
    }

    @Override
    protected void onComplete() {
    }
}
