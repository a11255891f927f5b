/*
 * Process-wide music search backend that runs synchronous SDK queries and converts each OnlineSong
 * to MusicInfo through the global adapter registry. Successful results are posted to the main
 * looper. Every search runs on the calling thread, and the result is delivered later on the main
 * thread. Failure paths, by contrast, call the callback immediately on the calling thread with a
 * null result. A single instance is created lazily. The constructor registers the song adapter and
 * fills the rank-type table that billboard searches read.
 */
package com.altemex.msw.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.msw.adapter.xiami.SongAdapter;
import com.altemex.msw.data.CodeMaps;
import com.altemex.msw.data.ServiceIntent;
import com.altemex.msw.model.MusicInfo;
import com.altemex.nlu.scheme.MusicIntent;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.RankType;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IAdapterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class XiamiMusicSearcher extends MusicSearchHandler {
    private XiamiSDK xiamiSdk;
    /**
     * Posts each command to a Handler bound to the main looper, so callbacks passed through it run
     * on the main thread.
     */
    private final  Executor executor;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance.
     */
    private static volatile XiamiMusicSearcher instance;

    /** 榜单关键词 -> RankType 的映射保存在此 */
    private HashMap<String, RankType> rankTypes = new HashMap<String, RankType>(10);

    private XiamiMusicSearcher(Context context, String appKey, String appSecret) {
        xiamiSdk = new XiamiSDK(context, appKey, appSecret);
        final Handler handler = new Handler(Looper.getMainLooper());
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        // The map is handed to CodeMaps to be filled. searchByBillboard later looks up keywords in
        // it.
        CodeMaps.putRankTypes(rankTypes);
      /*
       * 配置包之间的对应关系,
       * 该注册表将对应设置当解析到某个类型时,使用哪个类作为解析器,
       */
        IAdapterManager registry = AdapterManager.getDefault();

        // The registry is the global default and is shared beyond this class. Registering only
        // when no OnlineSong-to-MusicInfo adapter exists avoids adding a second one.
        if (!registry.hasAdapter(new OnlineSong(), MusicInfo.class.getName())) {
            registry.registerAdapters(new SongAdapter(), OnlineSong.class);
        }
    }

    /**
     * After the first call, the arguments are ignored and the existing instance is returned with
     * its original key and secret.
     */
    public static XiamiMusicSearcher getInstance(Context context, String appKey,
                                                 String appSecret) {

        if (instance == null) {
            synchronized (XiamiMusicSearcher.class) {
                if (instance == null) {
                    instance = new XiamiMusicSearcher(context, appKey, appSecret);
                }
            }
        }

        return instance;
    }

    @Override
    public void getMusic(MusicInfo musicInfo, final MusicCallback musicCallback) {
        try {
            // A non-numeric or null id makes parseLong throw NumberFormatException. A null
            // musicInfo throws NullPointerException. Both end in the catch block below.
            long id = Long.parseLong(musicInfo.getId());
            OnlineSong song = xiamiSdk.findSongByIdSync(id, OnlineSong.Quality.L);
            final MusicInfo music = AdapterManager.getDefault().getAdapter(song, MusicInfo.class);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (musicCallback != null) {
                        musicCallback.onMusic(music);
                    }
                }
            });

        } catch (Exception e) {
            Log.d("XiamiMusicOpt", "exception when getMusicById", e);
            if (musicCallback != null) {
                // Unlike the success path, this runs synchronously on the caller's thread.
                musicCallback.onMusic((MusicInfo) null);
            }
        }
    }


    /**
     * Album, artist and song searches all reduce to the same keyword search.
     */
    @Override public void searchByAlbum(ServiceIntent data, int size, int page, ListCallback callback) {
       // The cast assumes the intent is a MusicIntent. Any other type throws ClassCastException,
       // which propagates out of search because nothing here catches it.
       String keyword = ((MusicIntent)data.getIntent()).getKeyword();
        searchByContent(keyword,size,page,callback);
    }

    @Override public void searchByArtist(ServiceIntent data, int size, int page, ListCallback callback) {
        String keyword = ((MusicIntent)data.getIntent()).getKeyword();
        searchByContent(keyword,size,page,callback);
    }

    @Override public void searchBySong(ServiceIntent data, int size, int page, ListCallback callback) {
        String keyword = ((MusicIntent)data.getIntent()).getKeyword();
        searchByContent(keyword,size,page,callback);
    }

    @Override
    public void searchByBillboard(ServiceIntent data, int size, int page, ListCallback callback) {
        String keyword = ((MusicIntent)data.getIntent()).getKeyword();
        List<OnlineSong> songs = null;

        try {
            // The keyword must exactly match a key placed in rankTypes at construction.
            RankType rankType = rankTypes.get(keyword);
            songs = xiamiSdk.getRankSongsSync(rankType);
        } catch (Exception e) {
            Log.d("XiamiMusicOpt", "error when searchMusicByBILLBOARD", e);

            if (callback != null) {
                callback.onMusicList((ArrayList<MusicInfo>) null);
            }

            return;
        }
        deliverSongs(songs,callback);
    }

    @Override
    public void searchByTag(ServiceIntent data, int size, int page, ListCallback callback) {
        String keyword = ((MusicIntent)data.getIntent()).getKeyword();

        List<OnlineCollect> collects;
        List<OnlineSong> onlineSongs = null;
        try {
            // Only the first matching collection is used. An empty result makes get(0) throw, and
            // the catch then reports a null list.
            collects = xiamiSdk.searchCollectsSync(keyword,size,page).second;
            onlineSongs = xiamiSdk.getCollectDetailSync(collects.get(0).getListId()).getSongs();
        } catch (Exception e) {
            Log.e("XiamiMusicOpt", "error when searchMusicByTAG", e);

            if (callback != null) {
                callback.onMusicList((ArrayList<MusicInfo>) null);
            }

            return;
        }
        deliverSongs(onlineSongs,callback);
    }

    @Override
    public void searchBySonglist(ServiceIntent data, int size, int page, ListCallback callback) {
        // A song-list request is served by the plain keyword song search, not by a collection
        // lookup.
        String listName = ((MusicIntent)data.getIntent()).getKeyword();
        searchByContent(listName,size,page,callback);
    }
    /**
     * 根据搜索内容查找歌曲
     *
     */
    private void searchByContent(String content, int musicCount, int pageIndex, ListCallback callback) {
        List<OnlineSong> songs = null;
        try {
            // The second element of the returned pair is taken as the song list. Size and page
            // pass straight through as count and page index.
            songs = xiamiSdk.searchSongSync(content, musicCount, pageIndex).second;
        } catch (Exception e) {
            Log.e("XiamiMusicOpt", "error when searchMusicByContent", e);
            if (callback != null) {
                callback.onMusicList((ArrayList<MusicInfo>) null);
            }
            return;
        }

        deliverSongs(songs,callback);
    }

    private void deliverSongs(List<OnlineSong> songs, final ListCallback callback){
        // A null list is reported immediately on the caller's thread, in the same way as the
        // exception paths.
        if (songs == null) {
            if (callback != null) {
                callback.onMusicList((ArrayList<MusicInfo>) null);
            }
            return;
        }
        final ArrayList<MusicInfo> infos = new ArrayList<>();
        int size = songs.size();
        for (int i = 0; i < size; i++) {
            OnlineSong onlineSong = songs.get(i);
            MusicInfo music = AdapterManager.getDefault().getAdapter(onlineSong, MusicInfo.class);
            // Songs the adapter cannot convert are dropped. For example, three songs with one
            // unconvertible deliver a list of two.
            if (music != null) {
                infos.add(music);
            }
        }
        // The list is built fully before posting, so the main-thread callback receives a list that
        // this method no longer modifies.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMusicList(infos);
                }
            }
        });
    }
}
