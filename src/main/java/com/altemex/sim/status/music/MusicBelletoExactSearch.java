/*
 * A search-result analysis state whose success route is MUSIC_BELLETO_EXACT_TTS_SONG_NAME, set
 * through SearchResultStatus's two-argument setter with false.
 */
package com.altemex.sim.status.music;

import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.search.SearchResultStatus;

public final class MusicBelletoExactSearch extends SearchResultStatus {

    public MusicBelletoExactSearch() {
        super( StatusType.MUSIC_BELLETO_EXACT_SEARCH_SONG_ANALYZE );
        setSuccessType( StatusType.MUSIC_BELLETO_EXACT_TTS_SONG_NAME, false );
	}
}
