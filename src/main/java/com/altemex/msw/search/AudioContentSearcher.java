package com.altemex.msw.search;

import android.content.Context;
import android.util.Log;

import com.altemex.msw.data.CodeMaps;
import com.altemex.msw.data.ServiceIntent;
import com.altemex.msw.model.MusicInfo;
import com.altemex.msw.model.SimpleMusicInfo;
import com.altemex.nlu.scheme.MusicIntent;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Audio search on the audio-content SDK. An intent finds one album, by keyword or, for a category,
 * by the category label, and a page of that album's episodes is delivered. The SDK answers on the
 * main looper, so the callbacks are called there; failures give a null list or MusicInfo.
 */
public class AudioContentSearcher extends AudioSearchHandler {
    private static volatile AudioContentSearcher instance;

    /** 分类关键词 -> AudioCategory 的映射保存在此 */
    private HashMap<String, Integer> categories = new HashMap<String, Integer>();

    private AudioContentSearcher(Context context, String appKey, String appSecret) {
        CommonRequest.getInstanse().init(context, appKey, appSecret);
        try {
            CodeMaps.putConstants(categories);
        } catch (Exception e) {
            Log.e("AudioSearcher", "error when putConstants", e);
        }
    }

    /**
     * Only the first call's context, key and secret are used.
     */
    public static AudioContentSearcher getInstance(Context context, String appKey, String appSecret) {
        if (instance == null) {
            synchronized (AudioContentSearcher.class) {
                if (instance == null) {
                    instance = new AudioContentSearcher(context, appKey, appSecret);
                }
            }
        }
        return instance;
    }

    @Override
    public void searchByName(ServiceIntent data, int size, int page, ListCallback callback) {
        searchByContent(((MusicIntent) data.getIntent()).getKeyword(), size, page, callback);
    }

    @Override
    public void searchByArtist(ServiceIntent data, int size, int page, ListCallback callback) {
        searchByContent(((MusicIntent) data.getIntent()).getKeyword(), size, page, callback);
    }

    @Override
    public void searchByAlbum(ServiceIntent data, int size, int page, ListCallback callback) {
        searchByContent(((MusicIntent) data.getIntent()).getKeyword(), size, page, callback);
    }

    @Override
    public void searchByCategory(ServiceIntent data, final int size, final int page, final ListCallback callback) {
        Integer category = categories.get(((MusicIntent) data.getIntent()).getKeyword());
        if (category == null) {
            if (callback != null) {
                callback.onMusicList((ArrayList<MusicInfo>) null);
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", String.valueOf(category));
        params.put("count", "1");
        CommonRequest.getAlbumList(params, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                deliverEpisodes(albumList.getAlbums(), size, page, callback);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("AudioSearcher", "error when searchByCategory: " + code + " " + message);
                deliverEpisodes(null, size, page, callback);
            }
        });
    }

    private void searchByContent(String keyword, final int size, final int page, final ListCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", keyword);
        params.put("count", "1");
        CommonRequest.getSearchedAlbums(params, new IDataCallBack<SearchAlbumList>() {
            @Override
            public void onSuccess(SearchAlbumList albumList) {
                deliverEpisodes(albumList.getAlbums(), size, page, callback);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("AudioSearcher", "error when searchByContent: " + code + " " + message);
                deliverEpisodes(null, size, page, callback);
            }
        });
    }

    /**
     * Page page (of size episodes) of the first album's tracks; null when there is no album or the
     * request fails.
     */
    private void deliverEpisodes(List<Album> albums, int size, int page, final ListCallback callback) {
        if (albums == null || albums.isEmpty()) {
            if (callback != null) {
                callback.onMusicList((ArrayList<MusicInfo>) null);
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", String.valueOf(albums.get(0).getId()));
        params.put("count", String.valueOf(size));
        params.put("page", String.valueOf(page));
        CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                ArrayList<MusicInfo> infos = new ArrayList<MusicInfo>();
                for (Track track : trackList.getTracks()) {
                    infos.add(toMusicInfo(trackList, track));
                }
                if (callback != null) {
                    callback.onMusicList(infos);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("AudioSearcher", "error when getTracks: " + code + " " + message);
                if (callback != null) {
                    callback.onMusicList((ArrayList<MusicInfo>) null);
                }
            }
        });
    }

    /**
     * Looks the episode up again in its album's track pages, from the first page on.
     */
    @Override
    public void getMusic(MusicInfo musicInfo, MusicCallback musicCallback) {
        findTrack(musicInfo, 1, musicCallback);
    }

    private void findTrack(final MusicInfo musicInfo, final int page, final MusicCallback musicCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", musicInfo.getAlbumId());
        params.put("page", String.valueOf(page));
        CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                for (Track track : trackList.getTracks()) {
                    if (String.valueOf(track.getId()).equals(musicInfo.getId())) {
                        deliver(toMusicInfo(trackList, track));
                        return;
                    }
                }
                if (page < trackList.getTotalPage()) {
                    findTrack(musicInfo, page + 1, musicCallback);
                } else {
                    deliver(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("AudioSearcher", "error when getMusic: " + code + " " + message);
                deliver(null);
            }

            private void deliver(MusicInfo music) {
                if (musicCallback != null) {
                    musicCallback.onMusic(music);
                }
            }
        });
    }

    private static MusicInfo toMusicInfo(TrackList trackList, Track track) {
        return new SimpleMusicInfo(String.valueOf(track.getId()), track.getTrackTitle(), track.getAnnouncer(),
                trackList.getAlbumTitle(), track.getDuration(), null, null, track.getPlayUrl(),
                String.valueOf(track.getAlbumId()), "cn.gardario.audio");
    }
}
