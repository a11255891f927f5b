package com.altemex.sim.status.music;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.search.SearchResultStatus;

public final class MusicBelletoSearch extends SearchResultStatus {

    public MusicBelletoSearch() {
        super( StatusType.MUSIC_BELLETO_SEARCH_SONG_ANALYZE );
        // Found songs are announced with the Belleto song name TTS.
        setSuccessType( StatusType.MUSIC_BELLETO_TTS_SONG_NAME, false );
	}
}
