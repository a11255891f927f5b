package com.altemex.msw.search;

import com.altemex.msw.data.ServiceIntent;
import com.altemex.msw.model.MusicInfo;

import java.util.ArrayList;

/**
 * Base for search back ends. Results and errors come back through the callbacks, not through
 * return values.
 */
public abstract class SearchHandler {

    /**
     * size is the page length and page is the page number. The handlers shown turn values below 1
     * into 20 and 1.
     */
    public abstract void search(ServiceIntent serviceIntent, int size, int page, ListCallback callback);

    public abstract void getMusic(MusicInfo info, MusicCallback callback);

    public interface ListCallback{

        void onMusicList(ArrayList<MusicInfo> musics);

        /**
         * error happened
         * @param reason the error message
         */
        void onError(String reason);
    }

    public interface MusicCallback{
        /**
         * search result
         *
         * @param musicInfo  musics info in online
         */
        void onMusic(MusicInfo musicInfo);

        /**
         * error happened
         * @param reason the error message
         */
        void onError(String reason);
    }

}
