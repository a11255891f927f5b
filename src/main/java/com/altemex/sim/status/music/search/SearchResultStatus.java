/*
 * Turns a music search reply into success or failure. handle drops results whose address does not
 * start like a path or URL, and writes the kept list and its size back into the reply. It then
 * succeeds with the reply, or fails when the reply asks for an episode beyond the total. It also
 * fails, with a message built from the keyword, when nothing is left. onStart sets the failure
 * target on each run from the transition table, and the episode case switches it to
 * MUSIC_NO_SEARCH_SONG.
 */
package com.altemex.sim.status.music.search;

import android.text.TextUtils;

import com.altemex.sim.http.agent.MusicData2;
import com.altemex.sim.http.agent.MusicData2.Music2;
import com.altemex.sim.http.agent.MusicInfo;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultStatus extends BaseStatus {

    private Pattern urlPattern = Pattern.compile("^(/|file://|http|ftp|https|www)");

    public SearchResultStatus(StatusType type) {
        super(type);
        setFailType(StatusType.MUSIC_NO_SEARCH_SONG, false);
    }

    @Override
    public void onStart(Object... args) {
        setFailType(TransitionTable.getInstance().transit(StatusType.MUSIC_NO_SEARCH_SONG));
    }

    @Override
    public void handle(Object... args) {
        String musicSearchNone = ResUtil.getString(R.string.music_no_find_song);
        // A missing reply fails with the music_no_find_song text unformatted, with no keyword
        // filled in.
        if (args == null || args.length <= 0 || args[0] == null) {
            sendFail(musicSearchNone);
            return;
        }
        MusicInfo musicInfo = (MusicInfo) args[0];
        MusicData2 musicData = musicInfo.getData();
        List<Music2> results = musicData != null ? musicData.getMusicList() : null;
        List<Music2> list = filterUrlResults(results);
        // A non-null list implies musicData was non-null, so the writes below only run with data
        // present. Example: 5 results with 2 rejected addresses leave a total count of 3.
        if (list != null && list.size() > 0) {
            musicData.setTotalCount(list.size());
            musicData.setMusicList(list);
            // An episode request past the programme's last episode fails with an episode message,
            // even though results exist.
            if (musicInfo instanceof MusicPlayInfo && ((MusicPlayInfo) musicInfo).hasEpisode()
                    && ((MusicPlayInfo) musicInfo).getCurrent() > ((MusicPlayInfo) musicInfo)
                    .getTotal()) {
                musicSearchNone = String.format(ResUtil.getString(R.string.audio_no_specify_episodes),musicInfo.getMusicKeyword(),((MusicPlayInfo) musicInfo).getCurrent());
                // Overrides the target chosen in onStart so this failure goes to
                // MUSIC_NO_SEARCH_SONG.
                setFailType(StatusType.MUSIC_NO_SEARCH_SONG, false);
                sendFail(musicSearchNone);
            } else {
                sendSuccess(musicInfo);
            }
        } else {
            // Reached when there is no data, there are no results, or every result was rejected by
            // the address filter.
            String type = musicInfo.getSearchType();
            if (type.equalsIgnoreCase("SEARCH_SONG")) {
                musicSearchNone = String.format(ResUtil.getString(R.string.music_no_find_song), musicInfo.getMusicKeyword());
            } else if (type.equalsIgnoreCase("SEARCH_ARTIST")) {
                musicSearchNone = String.format(ResUtil.getString(R.string.music_no_find_song), musicInfo.getMusicKeyword());
            }
            sendFail(musicSearchNone);
        }
    }

    /**
     * Keeps entries without an address or whose address looks like a path or URL.
     */
    private List<Music2> filterUrlResults(List<Music2> results) {
        List<Music2> list = new ArrayList<>();
        if (results != null && results.size() > 0) {
            Matcher matcher = null;
            for (Music2 music : results) {
                String url = music.getUrl();
                if (TextUtils.isEmpty(url)) {
                    list.add(music);
                } else {
                    matcher = urlPattern.matcher(url);
                    if (matcher.find()) {
                        list.add(music);
                    }
                }

            }
            return list;
        }
        return null;
    }


}
