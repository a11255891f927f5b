/*
 * Wraps a parsed MusicInfo for playback. The read getters delegate to the wrapped source, the
 * constructor works out the episode counters once, and repeat and random are play-mode flags
 * changed only through their setters.
 */
package com.altemex.sim.http.agent;

import android.text.TextUtils;

/**
 * Object contained informations which can be interpreted to music
 * operation.
 */
public class MusicPlayInfo extends MusicInfo {

    private MusicInfo source;
    private boolean repeat;
    private boolean random;
    private boolean hasEpisode;
    private int total;
    private int current;

    /**
     * source must be assigned before getEpisode() runs, because that override reads from source;
     * this object's own inherited fields stay unset. total is parsed before current, so a
     * non-numeric count leaves both at 0, while a non-numeric episode keeps the parsed total and
     * leaves current at 0.
     */
    public MusicPlayInfo(MusicInfo info) {
        this.source = info;
        hasEpisode = !TextUtils.isEmpty(getEpisode());
        if (hasEpisode) {
            try {
                this.total = Integer.valueOf(info.getTotalCount());
                this.current = Integer.valueOf(info.getEpisode());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public String getSearchType() {
        return source.getSearchType();
    }

    @Override
    public String getMusicKeyword() {
        return source.getMusicKeyword();
    }

    @Override
    public String getEpisode() {
        return source.getEpisode();
    }

    @Override
    public MusicData2 getData() {
        return source.getData();
    }

    @Override
    public String getBillboard() {
        return source.getBillboard();
    }

    @Override
    public String getGenreOrKeyword() {
        return source.getGenreOrKeyword();
    }

    public boolean hasEpisode() {
        return hasEpisode;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns 0 when episode is null, when data is null or when episode is not a number. Otherwise
     * it takes episode modulo the list size and steps back one, turning a remainder of 0 into the
     * last index. With five tracks, episode "3" gives 3 % 5 = 3, so 2, and episode "5" gives 5 % 5
     * = 0, so 4.
     */
    public int previousIndex() {
        int next = 0;
        try {
            if (source.getEpisode() == null) {
                return 0;
            }
            MusicData2 dataList = source.getData();
            if (null != dataList) {
                int current = Integer.valueOf(source.getEpisode());
                int total = dataList.getMusicList().size();
                next = current % total;
                next = next == 0 ? total - 1 : next - 1;
            } else {
                System.out.format("musicinfo is null");
            }
        } catch (NumberFormatException ignored) {
        }
        return next;
    }


    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

}
