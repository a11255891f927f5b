/*
 * Speaks a no-result message and chooses its next state at start from the text it is given.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class MusicNoSearchSong extends TtsStatus {

    public MusicNoSearchSong() {
        super( null, StatusType.MUSIC_NO_SEARCH_SONG );
        setFailType( StatusType.MUSIC_TTS_EXCEPTION );
    }

    @Override
    public void onStart( Object... args ) {
        // If any String argument equals the music_no_find_song resource, the flow goes back to
        // MUSIC_ASR_HELLO. Null args, no String argument, or any other text all end in WAKE_UP.
        if ( args != null ) {
            for ( Object arg : args ) {
                if ( arg instanceof String ) {
                    String newText = arg.toString();
                    if ( ResUtil.getString( R.string.music_no_find_song ).equals( newText ) ) {
                        setSuccessType( StatusType.MUSIC_ASR_HELLO );
                        return;
                    }
                }
            }
        }
        setSuccessType( StatusType.WAKE_UP );
    }
}
