/*
 * The listening state for Belleto recognition; on failure it goes to the MUSIC_NO_SEARCH_SONG
 * announcement.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.AsrListenStatus;
import com.altemex.sim.status.StatusType;

public final class MusicBelletoAsr extends AsrListenStatus {

    public MusicBelletoAsr() {
        super( StatusType.MUSIC_BELLETO_ASR );
        setFailType( StatusType.MUSIC_NO_SEARCH_SONG );
    }
}
