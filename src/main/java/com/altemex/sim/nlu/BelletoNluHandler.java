/*
 * Accepts BELLETO results that carry at least one music match, picks one match and formats its
 * artist and name into a play phrase that the base class sends as NLU text. The fields are written
 * in canHandle and read later in getNluText and configureTask, so canHandle must run first for
 * each result. A lone match makes the resulting play task random as well as repeating.
 */
package com.altemex.sim.nlu;

import com.altemex.sim.asr.ASRResultType;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.asr.music.MusicResult2;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import java.util.List;

/**
 * Turns a BELLETO music match into a play phrase, which NluTaskHandler then treats as the NLU text.
 */
public class BelletoNluHandler extends NluTaskHandler {

    /**
     * Phrase built by the latest canHandle call; it persists until the next accepted result
     * overwrites it.
     */
    private String resultText;
    /**
     * Format string loaded once from resources and reused; it takes the artist first, then the
     * name.
     */
    private String playFormat;
    private boolean singleResult;

    /**
     * Every music task repeats; random play is switched on only when the last accepted result had
     * exactly one match.
     */
    @Override
    protected Action configureTask(Action action) {
        AgentResult result = action.getResult();
        if (result instanceof MusicPlayInfo) {
            MusicPlayInfo playInfo = (MusicPlayInfo) result;
            playInfo.setRepeat(true);
            playInfo.setRandom(singleResult);
        }
        return action;
    }

    @Override
    protected String getNluText(AsrResult result) {
        return resultText;
    }

    @Override
    protected boolean canHandle(AsrResult result) {
        if (result.getType() != ASRResultType.BELLETO) {
            return false;
        }
        List<MusicResult2> musics = result.getBelletoResults();
        int size = musics.size();
        if (size == 0) {
            return false;
        }
        singleResult = size == 1;
        MusicResult2 resultMusic = pickResult(singleResult, musics);
        String artist = resultMusic.getArtist();
        String name = resultMusic.getName();
        if (playFormat == null) {
            playFormat = ResUtil.getString(R.string.music_belleto_play_prefix);
        }
        resultText = String.format(playFormat, artist, name);
        return true;
    }

    /**
     * With several matches the highest rating wins and ties keep the earlier entry, since only a
     * strictly greater rating replaces it: ratings 3, 5, 5 pick the first 5.
     */
    private MusicResult2 pickResult(boolean singleResult, List<MusicResult2> musics) {
        MusicResult2 resultMusic = null;
        if (singleResult) {
            resultMusic = musics.get(0);
        } else {
            for (MusicResult2 music : musics) {
                if (resultMusic == null) {
                    resultMusic = music;
                } else if (music.getRating() > resultMusic.getRating()) {
                    resultMusic = music;
                }
            }
        }
        return resultMusic;
    }
}
