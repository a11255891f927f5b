/*
 * Wraps a MusicManager so that app code can call a remote music API by method name. Almost every
 * Sync method follows one path: build a parameter map, call queryMusic, accept the reply only when
 * isResponseValid finds state 0 with non-null, non-JsonNull data, then turn the data into entities
 * with JsonResponseParser and GsonUtils.parseList. On any failure these methods return null or
 * false. Paged calls return a Pair of a QueryInfo and the item list, both read from the same JSON
 * object. The deprecated callback methods each start a new Thread, run the matching Sync method
 * and call back on that thread with state 0 and the result, or 1 and null. The constructor also
 * starts a background mobile.init lookup that may replace the request host, and the
 * library-changing calls turn reply state 12004 into AuthExpiredException.
 */
package com.selvanix.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.altemex.sim.util.InstallationId;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvanix.audio.TagUtil;
import com.selvanix.audio.parsers.TagParser;
import com.selvanix.core.auth.TokenStore;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.util.AppInfo;
import com.selvanix.core.util.GsonUtils;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.AuthorizeException;
import com.selvanix.core.exceptions.ResponseErrorException;
import com.selvanix.music.api.callback.ResponseCallback;
import com.selvanix.music.api.parser.JsonResponseParser;
import com.selvanix.music.model.RadioCategory;
import com.selvanix.sdk.callback.ArtistCountInfoCallback;
import com.selvanix.sdk.callback.OnlineAlbumsCallback;
import com.selvanix.sdk.callback.OnlineArtistCallback;
import com.selvanix.sdk.callback.OnlineArtistsCallback;
import com.selvanix.sdk.callback.OnlineCollectsCallback;
import com.selvanix.sdk.callback.OnlineHotWordsCallback;
import com.selvanix.sdk.callback.OnlineSongCallback;
import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.callback.RadioCategoriesCallback;
import com.selvanix.sdk.callback.SearchAlbumsCallback;
import com.selvanix.sdk.callback.SearchArtistsCallback;
import com.selvanix.sdk.callback.SearchCollectsCallback;
import com.selvanix.sdk.callback.SearchSongsCallback;
import com.selvanix.sdk.callback.StringCallback;
import com.selvanix.sdk.entities.ArtistBook;
import com.selvanix.sdk.entities.ArtistRegion;
import com.selvanix.sdk.entities.Banner;
import com.selvanix.sdk.entities.CollectRecommendTagCategory;
import com.selvanix.sdk.entities.GuessAlbumAndCollectResult;
import com.selvanix.sdk.entities.HotWord;
import com.selvanix.sdk.entities.LanguageType;
import com.selvanix.sdk.entities.MobileInit;
import com.selvanix.sdk.entities.OnlineAlbum;
import com.selvanix.sdk.entities.OnlineArtist;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineRadio;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.OnlineTag;
import com.selvanix.sdk.entities.QueryInfo;
import com.selvanix.sdk.entities.RadioCategoryNew;
import com.selvanix.sdk.entities.RankList;
import com.selvanix.sdk.entities.RankListItem;
import com.selvanix.sdk.entities.RankType;
import com.selvanix.sdk.entities.SceneSongs;
import com.selvanix.sdk.entities.SearchSummaryResult;
import com.selvanix.sdk.entities.SearchTip;
import com.selvanix.sdk.entities.TagType;
import com.selvanix.sdk.entities.TokenInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiamiSDK {
    /**
     * Log tag for the error lines written by the lyric and file-tag helpers.
     */
    private static final String TAG = "XiamiSDK";

    /**
     * Handed to the manager as the app version code in the constructor, together with
     * VERSION_NAME.
     */
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "v0.1.0";

    /**
     * Every request, token write and logout goes through this one manager, including calls made
     * from the many background threads this class starts.
     */
    private MusicManager musicManager;
    /**
     * Kept for storeToken after a login and for logout, both of which pass it to the manager.
     */
    private Context context;

    /**
     * The device id and both version values are set on the manager before initHttpDNS starts its
     * thread. That thread issues the first request at once, so these values must already be in
     * place.
     */
    public XiamiSDK(Context ctx, String appKey, String appSecret) {
        musicManager = new MusicManager(ctx, appKey, appSecret);
        musicManager.setDeviceId(InstallationId.getInstallationId(ctx));
        musicManager.setAppVersionName(VERSION_NAME);
        musicManager.setAppVersion(VERSION_CODE);
        context = ctx;
        // Runs last and does not block. Requests made right after construction may still use the
        // default host until the mobile.init thread has finished.
        initHttpDNS(ctx);
    }

    public void enableLog(boolean enable) {
        // Passes the flag straight to the manager; this class keeps no log state of its own.
        musicManager.enableLog(enable);
    }

    private void initHttpDNS(Context context) {
        // Runs mobile.init off the calling thread so that the constructor returns at once. Nothing
        // waits for this thread, and its outcome is never reported.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                String host = null;
                ApiResponse apiResponse = musicManager.queryMusic("mobile.init", null);
                // The host stays unchanged unless the reply is valid and parses to a MobileInit. A
                // failed request or a parse that returns null leaves the default host in place.
                if (isResponseValid(apiResponse) && apiResponse.getData() != null) {
                    JsonResponseParser<MobileInit> parser = new JsonResponseParser<MobileInit>(MobileInit.class);
                    MobileInit responseInit = parser.parse(apiResponse.getData());
                    if (null != responseInit) {
                        host = responseInit.getUrls();
                    }
                }
                // An empty or null urls value is ignored, so setHost is only called with a
                // non-empty string.
                if (!TextUtils.isEmpty(host)) {
                    musicManager.setHost(host);
                }
            }
        };
        t.start();
    }

    public MusicPlayer createMusicPlayer() {
        // The player gets this SDK instance, so it shares the same manager, host and stored
        // tokens.
        return new MusicPlayer(this);
    }

    /**
     * 调用任意接口，返回原始JSON字符串
     *
     * @param methodName
     * @param params
     * @return
     */

    public String xiamiSDKRequest(String methodName, HashMap<String, Object> params)
            throws AuthExpiredException, ResponseErrorException, IOException {
        // Unlike the typed methods, this returns the raw JSON string and lets the manager's
        // checked exceptions reach the caller instead of turning failures into null.
        return musicManager.queryMusicJsonString(methodName, params);
    }

    /**
     * 第三方登陆
     *
     * @return 第三方登录的token
     */
    public TokenInfo ThirdPartyLogin(String thirdPartyToken) {
        try {
            // The third-party token is sent under the key "token" to account.oauth, and the reply
            // is parsed into a TokenInfo.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", thirdPartyToken);
            ApiResponse apiResponse = musicManager.queryMusic("account.oauth", params);
            if (isResponseValid(apiResponse)) {
                if (apiResponse.getData() != null) {
                    JsonResponseParser<TokenInfo> parser = new JsonResponseParser<TokenInfo>(TokenInfo.class);
                    TokenInfo tokenInfo = parser.parse(apiResponse.getData());
                    // Tokens are stored only when the access token is non-empty. The numeric user
                    // id is saved as its decimal string, so a user id of 42 is stored as "42".
                    // That stored value is what isLogin later compares.
                    if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getAccessToken())) {
                        storeToken(context, tokenInfo.getAccessToken(), tokenInfo.getRefreshToken(), tokenInfo.getAccessExpires(), String.valueOf(tokenInfo.getUserId()));
                        return tokenInfo;
                    }
                }
            } else {
                // An invalid reply that is not null becomes an AuthorizeException carrying the
                // server message. A null reply and a valid reply without a usable token both fall
                // through to return null.
                if (null != apiResponse) {
                    throw new AuthorizeException(apiResponse.getMessage());
                }
            }
            return null;
        } catch (Throwable thrown) {
            // Every Throwable, including the AuthorizeException thrown just above, leaves through
            // sneakyThrow unchanged. Callers therefore get the original exception type even though
            // the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 是否已经登录
     *
     * @return ture已经登录
     */
    public boolean isLogin() {
        // Login state is read from TokenStore, not from this object. Any stored user id other than
        // the literal "NONE" counts as logged in.
        return !"NONE".equals(TokenStore.getUserId());
    }

    public void logout() {
        // Logout is handed to the manager with the saved context; this class clears nothing
        // itself.
        musicManager.delete(context);
    }

    /**
     * 按地区获取歌手词典.
     *
     * @param artistRegion
     * @param limit
     * @param page
     * @return
     */
    public ArtistBook fetchArtistBookSync(ArtistRegion artistRegion, int limit, int page) {
        // The region is sent as its enum constant name. The whole data element is parsed as one
        // ArtistBook, and null is returned when the reply is not valid.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", artistRegion.name());
        params.put("limit", limit);
        params.put("page", page);
        ApiResponse apiResponse = musicManager.queryMusic("artist.wordbook", params);
        if (isResponseValid(apiResponse)) {
            JsonResponseParser<ArtistBook> parser = new JsonResponseParser<ArtistBook>(ArtistBook.class);
            return parser.parse(apiResponse.getData());
        }
        return null;
    }

    public List<Banner> fetchBannerSync() {
        // The request carries no parameters. The banners sit in an "imgs" array inside the data
        // object.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiResponse apiResponse = musicManager.queryMusic("mobile.sdk-image", params);
        if (isResponseValid(apiResponse)) {
            JsonElement imageArray = apiResponse.getData().getAsJsonObject().get("imgs");
            // A reply without an "imgs" key returns null instead of an empty list.
            if (imageArray != null) {
                return GsonUtils.parseList(imageArray, new JsonResponseParser<Banner>(Banner.class));
            }
        }
        return null;
    }

    public List<SearchTip> fetchSearchTipsSync(String key) {
        // The tips come from the "object_list" member of the data object, one SearchTip per
        // element.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);

        ApiResponse apiResponse = musicManager.queryMusic("search.auto-tips", params);
        if (isResponseValid(apiResponse)) {
            JsonResponseParser<SearchTip> parser = new JsonResponseParser<SearchTip>(SearchTip.class);
            JsonObject responseJson = apiResponse.getData().getAsJsonObject();
            return GsonUtils.parseList(responseJson.get("object_list"), parser);
        } else {
            return null;
        }
    }

    /**
     * 跟据关键字搜索相关词条
     *
     * @param key
     */
    public SearchSummaryResult searchSummarySync(String key, int maxNum) {
        // maxNum is sent as "limit". The whole data element is parsed as one SearchSummaryResult
        // rather than a list.
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("key", key);
        args.put("limit", maxNum);
        ApiResponse apiResponse = musicManager.queryMusic("search.all", args);
        if (isResponseValid(apiResponse)) {
            final JsonResponseParser<SearchSummaryResult> parser = new JsonResponseParser<SearchSummaryResult>(SearchSummaryResult.class);
            return parser.parse(apiResponse.getData());
        }
        return null;
    }

    /**
     * 通过ID获取歌曲
     *
     * @param songId
     * @param callback
     */
    @Deprecated
    public void findSongById(final long songId, final OnlineSongCallback callback) {
        // Defaults to quality L and reports through the callback like the overload below.
        findSongById(songId, OnlineSong.Quality.L, callback);
    }

    /**
     * 通过ID获取歌曲
     *
     * @param songId
     * @param quality
     * @param callback
     */
    @Deprecated
    public void findSongById(final long songId, final OnlineSong.Quality quality, final OnlineSongCallback callback) {
        // The callback runs on this new thread, not on the caller's. State 0 means a song with an
        // id above zero was found; anything else is reported as 1 with null.
        Thread t = new Thread() {
            @Override
            public void run() {
                final OnlineSong onlineSong = findSongByIdSync(songId, quality);
                if (isSongValid(onlineSong)) {
                    callback.onResponse(0, onlineSong);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据ID获取歌曲
     *
     * @param songId
     * @param quality
     * @return
     */
    public OnlineSong findSongByIdSync(long songId, OnlineSong.Quality quality) {
        // The enum constant name is sent as the quality string, so Quality.L becomes "L".
        return findSongByIdSync(songId, quality.name());
    }

    /**
     * 根据ID获取歌曲
     *
     * @param songId
     * @param quality
     * @return
     */
    public OnlineSong findSongByIdSync(long songId, String quality) {
        // Sends song_id and quality to song.detail and returns a single OnlineSong.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("song_id", songId);
        params.put("quality", quality);
        ApiResponse apiResponse = musicManager.queryMusic("song.detail", params);
        if (isResponseValid(apiResponse)) {
            // The manager's IP-check flag follows the result of each call: a valid reply clears it
            // and an invalid one sets it. The last findSongByIdSync call to finish decides its
            // value.
            musicManager.setIPCheck(false);
            OnlineSong data = null;
            if (null != apiResponse.getData() && !apiResponse.getData().isJsonNull()) {
                JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
                data = parser.parse(apiResponse.getData());
            }
            // A parsed song whose id is zero or less counts as not found, so the caller gets null
            // instead of an empty entity.
            return isSongValid(data) ? data : null;
        } else {
            musicManager.setIPCheck(true);
            return null;
        }
    }

    /**
     * 根据歌名、歌手名（及专辑名）匹配歌曲
     *
     * @param name
     * @param artistName
     * @param albumName
     * @return
     */
    public List<OnlineSong> findSongByNameSync(String name, String artistName, String albumName) {

        // Both the song name and the artist name are required; without either one no request is
        // made. The album name may be null.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(artistName)) {
            return null;
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            // Exactly one lookup object is built. With name "A", artist "B" and album "C" the
            // parameter becomes the string [{"song_name":"A","album_name":"C","artist_name":"B"}].
            JsonObject json = new JsonObject();
            json.addProperty("song_name", name);
            json.addProperty("album_name", albumName);
            json.addProperty("artist_name", artistName);

            JsonArray array = new JsonArray();
            array.add(json);

            params.put("song_list", array.toString());
            ApiResponse apiResponse = musicManager.queryMusic("search.match-songs", params);
            if (isResponseValid(apiResponse)) {
                JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
                List<OnlineSong> matchSongs = GsonUtils.parseList(apiResponse.getData().getAsJsonObject().get("songs"), parser);
                // Only the first match is checked. An empty list, or a first song whose id is zero
                // or less, is reported as null, so a non-null result always has at least one entry
                // and starts with a real id.
                if (matchSongs.size() <= 0 || (matchSongs.size() > 0 && matchSongs.get(0).getSongId() <= 0)) {
                    matchSongs = null;
                }
                return matchSongs;
            } else {
                return null;
            }
        }
    }


    /**
     * 获取本周热门专辑
     *
     * @param maxNum
     * @param callback
     */
    @Deprecated
    public void getWeekHotAlbums(final int maxNum, final int page, final OnlineAlbumsCallback callback) {
        // Keeps only the album list from the pair and drops the paging info. The callback runs on
        // the new thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineAlbum>> albumsPair = getWeekHotAlbumsSync(maxNum, page);
                if (null != albumsPair) {
                    callback.onResponse(0, albumsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 获取本周热门专辑
     *
     * @param maxNum
     * @return
     */
    public Pair<QueryInfo, List<OnlineAlbum>> getWeekHotAlbumsSync(final int maxNum, final int page) {
        // Uses LanguageType.all, so no language filter is applied.
        return getWeekHotAlbumsSync(LanguageType.all, maxNum, page);
    }

    /**
     * 获取本周热门专辑（分语言）
     *
     * @param type
     * @param maxNum
     * @return
     */
    public Pair<QueryInfo, List<OnlineAlbum>> getWeekHotAlbumsSync(LanguageType type, final int maxNum, final int page) {
        // The language is sent as its enum constant name together with limit and page.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", maxNum);
        params.put("page", page);
        params.put("type", type.name());
        ApiResponse apiResponse = musicManager.queryMusic("rank.week-hot-albums", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            // The QueryInfo is parsed from the same data object that holds "albums", so paging
            // fields and items come from one reply.
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);
            JsonResponseParser<OnlineAlbum> parser = new JsonResponseParser<OnlineAlbum>(OnlineAlbum.class);
            List<OnlineAlbum> albums = GsonUtils.parseList(json.get("albums"), parser);

            return new Pair<QueryInfo, List<OnlineAlbum>>(info, albums);
        }
        return null;
    }

    /**
     * 查询新碟上架
     *
     * @param maxNum
     * @return
     */
    public Pair<QueryInfo, List<OnlineAlbum>> getNewAlbumsSync(final int maxNum, final int page) {
        // Uses LanguageType.all, so no language filter is applied.
        return getNewAlbumsSync(LanguageType.all, maxNum, page);
    }

    /**
     * 查询新碟上架（分语言）
     *
     * @param type
     * @param maxNum
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineAlbum>> getNewAlbumsSync(LanguageType type, final int maxNum, final int page) {
        // Built like getWeekHotAlbumsSync but sent to rank.new-albums; the albums are read from
        // the "albums" member.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", maxNum);
        params.put("page", page);
        params.put("type", type.name());
        ApiResponse apiResponse = musicManager.queryMusic("rank.new-albums", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineAlbum> parser = new JsonResponseParser<OnlineAlbum>(OnlineAlbum.class);
            List<OnlineAlbum> albums = GsonUtils.parseList(json.get("albums"), parser);
            return new Pair<QueryInfo, List<OnlineAlbum>>(info, albums);
        }
        return null;
    }

    /**
     * 获取专辑detail
     *
     * @param albumId
     * @param callback
     */
    @Deprecated
    public void getAlbumsDetail(final long albumId, final OnlineSongsCallback callback) {
        // Reports only the album's song list. An album that is missing or has an id of zero or
        // less is reported as state 1.
        Thread t = new Thread() {
            @Override
            public void run() {
                OnlineAlbum album = getAlbumsDetailSync(albumId);
                if (null != album) {
                    callback.onResponse(0, album.getSongs());
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    public OnlineAlbum getAlbumsDetailSync(final long albumId) {
        // Asks for the full description by default.
        return getAlbumsDetailSync(albumId, true);
    }

    /**
     * 获取专辑detail
     *
     * @param albumId
     * @return
     */
    public OnlineAlbum getAlbumsDetailSync(final long albumId, boolean fullDes) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("album_id", albumId);
        // The full_des key is only added when fullDes is true; false leaves it out instead of
        // sending false.
        if (fullDes) {
            params.put("full_des", true);
        }
        ApiResponse apiResponse = musicManager.queryMusic("album.detail", params);
        if (isResponseValid(apiResponse)) {
            JsonResponseParser<OnlineAlbum> parser = new JsonResponseParser<OnlineAlbum>(OnlineAlbum.class);
            OnlineAlbum data = parser.parse(apiResponse.getData());
            // An album whose id is zero or less is treated as missing and returned as null.
            return (isAlbumValid(data)) ? data : null;
        }
        return null;
    }

    /**
     * 获取推荐歌曲（10 首）
     *
     * @return
     */
    @Deprecated
    public void getRecommendSongs(final OnlineSongsCallback callback) {
        // Always asks for the first page of 10 recommended songs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineSong>> songsPair = getRecommendSongsSync(10, 1);
                if (null != songsPair) {
                    callback.onResponse(0, songsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }).start();
    }

    public List<OnlineSong> getRecommendSongsSync() {
        // Same fixed request of 10 songs on page 1, with the paging info dropped.
        Pair<QueryInfo, List<OnlineSong>> songsPair = getRecommendSongsSync(10, 1);
        if (null != songsPair) {
            return songsPair.second;
        } else {
            return null;
        }
    }

    /**
     * 获取推荐歌曲
     *
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineSong>> getRecommendSongsSync(int maxNum, int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", maxNum);
        params.put("page", page);
        // Takes two round trips: recommend.back-songs gives the list, then getSongDetailSync
        // fetches details for those ids.
        ApiResponse apiResponse = musicManager.queryMusic("recommend.back-songs", params);
        if (isResponseValid(apiResponse)) {

            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);

            // The list in the pair is the detailed list from song.list, not the first parse. If
            // the first reply has no songs, or the detail request fails, the pair still holds the
            // QueryInfo but its list is null.
            return new Pair<QueryInfo, List<OnlineSong>>(info, getSongDetailSync(songs));
        }
        return null;
    }

    /**
     * 根据songId获取歌词
     *
     * @param songId
     * @param callback
     */
    @Deprecated
    public void getLrcBySongId(final long songId, final StringCallback callback) {
        // Two threads are involved: this one starts findSongById, which starts its own thread. The
        // callback finally runs on that inner thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                findSongById(songId, new OnlineSongCallback() {
                    @Override
                    public void onResponse(int state, OnlineSong entity) {
                        // The lookup state is passed on unchanged. A song that is found but has no
                        // usable lyric path, or whose download fails, is reported as state 0 with
                        // a null string.
                        if (state == 0 && null != entity) {
                            // The lyric field is used as a URL after trimming, so a value that is
                            // only spaces counts as empty.
                            String path = entity.getLyric() == null ? null : entity.getLyric().trim();
                            if (!TextUtils.isEmpty(path)) {
                                try {
                                    // The fetched lyric text is returned as is. IOException and
                                    // ArrayIndexOutOfBoundsException are both reported as a null
                                    // result.
                                    String result = AppInfo.doGet(new URL(path));
                                    callback.onResponse(state, result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.onResponse(state, null);
                                } catch (ArrayIndexOutOfBoundsException ee) {
                                    ee.printStackTrace();
                                    callback.onResponse(state, null);
                                }
                            } else {
                                callback.onResponse(state, null);
                            }
                        } else {
                            callback.onResponse(state, null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 跟据歌曲实体获取歌词
     *
     * @param entity
     * @param callback
     */


    @Deprecated
    public void getLrc(final OnlineSong entity, final StringCallback callback) {
        // Checked on the caller's thread before any thread starts, so for a null song or a blank
        // lyric path the callback with state 1 runs synchronously inside this call.
        if (null == entity || TextUtils.isEmpty(entity.getLyric()) || TextUtils.isEmpty(entity.getLyric().trim())) {
            Log.e(TAG, "getLrc: empty song or empty lyric file path.");
            callback.onResponse(1, null);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // From here on every outcome is reported as state 1 with null on failure, or 0
                // with the lyric text.
                String path = entity.getLyric().trim();
                if (!TextUtils.isEmpty(path)) {
                    try {
                        String result = AppInfo.doGet(new URL(path));
                        callback.onResponse(0, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onResponse(1, null);
                    } catch (ArrayIndexOutOfBoundsException ee) {
                        ee.printStackTrace();
                        callback.onResponse(1, null);
                    }
                } else {
                    callback.onResponse(1, null);
                }
            }
        }).start();
    }

    /**
     * 根据歌名和歌手名获取歌词
     *
     * @param songName
     * @param artistName
     * @param callback
     */

    @Deprecated
    public void getLrcByName(final String songName, final String artistName, final StringCallback callback) {
        Thread t = new Thread() {
            @Override
            @TargetApi(Build.VERSION_CODES.ECLAIR)
            public void run() {
                // Matches by song name and artist only, with no album. Only the first match is
                // used.
                List<OnlineSong> matchSongs = findSongByNameSync(songName, artistName, null);
                if (null != matchSongs && matchSongs.size() > 0 && null != matchSongs.get(0) && null != matchSongs.get(0).getLyric()) {

                    OnlineSong entity = matchSongs.get(0);
                    // getLrc re-checks the path and starts another thread. A lyric that is only
                    // whitespace is therefore reported as state 1 at once, on this background
                    // thread.
                    getLrc(entity, callback);

                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }


    /**
     * 获取推荐精选集
     *
     * @param page
     * @param callback
     */
    @Deprecated
    public void getCollectsRecommend(final int maxNum, final int page, final OnlineCollectsCallback callback) {
        // Keeps only the collect list from the pair; the callback runs on the new thread.
        new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineCollect>> collectsPair = getCollectsRecommendSync(maxNum, page);
                if (collectsPair != null) {
                    callback.onResponse(0, collectsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 获取推荐歌单
     *
     * @param maxNum
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineCollect>> getCollectsRecommendSync(int maxNum, final int page) {
        // Sends limit and page to collect.recommend and reads the items from "collects" next to
        // the paging fields.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", maxNum);
        params.put("page", page);
        ApiResponse apiResponse = musicManager.queryMusic("collect.recommend", params);
        if (isResponseValid(apiResponse)) {

            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineCollect> parser = new JsonResponseParser<OnlineCollect>(OnlineCollect.class);
            List<OnlineCollect> collects = GsonUtils.parseList(json.get("collects"), parser);
            return new Pair<QueryInfo, List<OnlineCollect>>(info, collects);
        }
        return null;
    }

    /**
     * 获取精选集详细
     *
     * @param listId
     * @param callback
     */
    @Deprecated
    public void getCollectDetail(final long listId, final OnlineSongsCallback callback) {
        // Reports only the collect's songs. A missing collect, or one with an id of zero or less,
        // is reported as state 1.
        Thread t = new Thread() {
            @Override
            public void run() {
                OnlineCollect collect = getCollectDetailSync(listId);
                if (null != collect) {
                    callback.onResponse(0, collect.getSongs());
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 获取推荐精选集详细
     *
     * @param listId
     * @return
     */
    public OnlineCollect getCollectDetailSync(final long listId) {
        // Asks for the full description by default.
        return getCollectDetailSync(listId, true);
    }

    /**
     * 获取推荐精选集详细
     *
     * @param listId
     * @return
     */
    public OnlineCollect getCollectDetailSync(final long listId, boolean fullDes) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list_id", listId);
        // As with albums, full_des is only sent when true and is otherwise left out.
        if (fullDes) {
            params.put("full_des", true);
        }
        ApiResponse apiResponse = musicManager.queryMusic("collect.detail", params);
        if (isResponseValid(apiResponse)) {
            JsonResponseParser<OnlineCollect> parser = new JsonResponseParser<OnlineCollect>(OnlineCollect.class);
            OnlineCollect data = parser.parse(apiResponse.getData());
            // A collect whose list id is zero or less is treated as missing.
            return (isCollectValid(data)) ? data : null;
        }
        return null;
    }

    /**
     * 跟据关键字搜索歌曲
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchSong(final String keywords, final int maxNum, final int page, final OnlineSongsCallback callback) {
        // This overload reports only the song list. The SearchSongsCallback overload below gets
        // the whole pair, paging info included.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineSong>> songsPair = searchSongSync(keywords, maxNum, page);
                if (songsPair != null) {
                    callback.onResponse(0, songsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据关键字搜索歌曲
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchSong(final String keywords, final int maxNum, final int page, final SearchSongsCallback callback) {
        // Same search, but the callback receives the full Pair so that the caller can read the
        // paging info.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineSong>> songsPair = searchSongSync(keywords, maxNum, page);
                if (songsPair != null) {
                    callback.onResponse(0, songsPair);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据关键字搜索歌曲
     *
     * @param keyword
     * @param maxNum
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineSong>> searchSongSync(String keyword, int maxNum, int page) {
        // Search parameters are key, limit and page. Songs come from the "songs" member, next to
        // the fields parsed as QueryInfo.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyword);
        params.put("limit", maxNum);
        params.put("page", page);
        ApiResponse apiResponse = musicManager.queryMusic("search.songs", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);
            return new Pair<QueryInfo, List<OnlineSong>>(info, songs);
        }
        return null;
    }

    /**
     * 根据关键字搜索歌手
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchArtists(final String keywords, final int maxNum, final int page, final OnlineArtistsCallback callback) {
        // Reports only the artist list. The SearchArtistsCallback overload below passes the whole
        // pair.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineArtist>> artistsPair = searchArtistsSync(keywords, maxNum, page);
                if (artistsPair != null) {
                    callback.onResponse(0, artistsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据关键字搜索歌手
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchArtists(final String keywords, final int maxNum, final int page, final SearchArtistsCallback callback) {
        // Passes the whole pair, so the paging info reaches the callback.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineArtist>> artistsPair = searchArtistsSync(keywords, maxNum, page);
                if (artistsPair != null) {
                    callback.onResponse(0, artistsPair);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据关键字搜索歌手
     *
     * @param keyword
     * @param maxNum
     * @param page
     */
    public Pair<QueryInfo, List<OnlineArtist>> searchArtistsSync(String keyword, int maxNum, final int page) {
        // Same shape as searchSongSync, sent to search.artists and read from the "artists" member.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyword);
        params.put("page", page);
        params.put("limit", maxNum);
        ApiResponse apiResponse = musicManager.queryMusic("search.artists", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineArtist> parser = new JsonResponseParser<OnlineArtist>(OnlineArtist.class);
            List<OnlineArtist> artists = GsonUtils.parseList(json.get("artists"), parser);
            return new Pair<QueryInfo, List<OnlineArtist>>(info, artists);
        }
        return null;
    }

    /**
     * 根据关键字搜索专辑
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchAlbums(final String keywords, final int maxNum, final int page, final OnlineAlbumsCallback callback) {
        // Reports only the album list. The SearchAlbumsCallback overload below passes the whole
        // pair.
        new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineAlbum>> albumsPair = searchAlbumsSync(keywords, maxNum, page);
                if (albumsPair != null) {
                    callback.onResponse(0, albumsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 根据关键字搜索专辑
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchAlbums(final String keywords, final int maxNum, final int page, final SearchAlbumsCallback callback) {
        // Passes the whole pair, so the paging info reaches the callback.
        new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineAlbum>> albumsPair = searchAlbumsSync(keywords, maxNum, page);
                if (albumsPair != null) {
                    callback.onResponse(0, albumsPair);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 根据关键字搜索专辑
     *
     * @param keyword
     * @param maxNum
     * @param page
     */
    public Pair<QueryInfo, List<OnlineAlbum>> searchAlbumsSync(String keyword, int maxNum, final int page) {
        // Sent to search.albums; the items are read from the "albums" member.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyword);
        params.put("page", page);
        params.put("limit", maxNum);
        ApiResponse apiResponse = musicManager.queryMusic("search.albums", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineAlbum> parser = new JsonResponseParser<OnlineAlbum>(OnlineAlbum.class);
            List<OnlineAlbum> albums = GsonUtils.parseList(json.get("albums"), parser);
            return new Pair<QueryInfo, List<OnlineAlbum>>(info, albums);
        }
        return null;
    }

    /**
     * 根据关键字搜索精选集
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchCollects(final String keywords, final int maxNum, final int page, final OnlineCollectsCallback callback) {
        // Reports only the collect list. The SearchCollectsCallback overload below passes the
        // whole pair.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineCollect>> collectsPair = searchCollectsSync(keywords, maxNum, page);
                if (collectsPair != null) {
                    callback.onResponse(0, collectsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据关键字搜索精选集
     *
     * @param keywords
     * @param maxNum
     * @param page
     * @param callback
     */
    @Deprecated
    public void searchCollects(final String keywords, final int maxNum, final int page, final SearchCollectsCallback callback) {
        // Passes the whole pair, so the paging info reaches the callback.
        Thread t = new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineCollect>> collectsPair = searchCollectsSync(keywords, maxNum, page);
                if (collectsPair != null) {
                    callback.onResponse(0, collectsPair);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 根据关键字搜索精选集
     *
     * @param keyword
     * @param maxNum
     * @param page
     */
    public Pair<QueryInfo, List<OnlineCollect>> searchCollectsSync(String keyword, int maxNum, final int page) {
        // Sent to search.collects; the items are read from "collects". getNewCollectSync reuses
        // this same endpoint.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyword);
        params.put("page", page);
        params.put("limit", maxNum);
        ApiResponse apiResponse = musicManager.queryMusic("search.collects", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineCollect> parser = new JsonResponseParser<OnlineCollect>(OnlineCollect.class);
            List<OnlineCollect> collects = GsonUtils.parseList(json.get("collects"), parser);
            return new Pair<QueryInfo, List<OnlineCollect>>(info, collects);
        }
        return null;
    }

    /**
     * 搜索热词.
     *
     * @param callback
     * @deprecated Use {@link XiamiSDK#fetchHotWords(OnlineHotWordsCallback)} instead.
     */
    @Deprecated
    public void searchHotWords(final OnlineHotWordsCallback callback) {
        // Only forwards to fetchHotWords, which does the threading.
        fetchHotWords(callback);
    }

    /**
     * 取热搜词
     *
     * @param callback
     * @deprecated
     */
    @Deprecated
    public void fetchHotWords(final OnlineHotWordsCallback callback) {
        // The callback runs on the new thread with the hot-word list, or with state 1 and null.
        Thread t = new Thread() {
            @Override
            public void run() {
                List<HotWord> hotWords = fetchHotWordsSync();
                if (null != hotWords) {
                    callback.onResponse(0, hotWords);
                } else {
                    callback.onResponse(1, null);
                }
            }
        };
        t.start();
    }

    /**
     * 获取热搜词
     */
    public List<HotWord> fetchHotWordsSync() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The limit is fixed at 50 words. The words are read from the "search_words" member.
        params.put("limit", 50);
        ApiResponse apiResponse = musicManager.queryMusic("search.hot-words", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<HotWord> parser = new JsonResponseParser<HotWord>(HotWord.class);
            List<HotWord> hotWords = GsonUtils.parseList(json.get("search_words"), parser);
            return hotWords;
        }
        return null;
    }

    /**
     * 从文件路径获取其标签内容.
     *
     * @param path
     * @return
     */
    public Map<String, String> readFileTags(String path) {
        // A path that does not exist is logged and returns null before TagUtil is called, so
        // TagUtil only sees existing files.
        if (!new File(path).exists()) {
            Log.e(TAG, "readFileTags, file not exists");
            return null;
        }
        return TagUtil.readFileTags(path);
    }

    /**
     * 从文件路径获取其封面内容.
     *
     * @param path
     * @param options
     * @return
     */
    public Bitmap readAPIC(String path, BitmapFactory.Options options) {
        // Checks that the file exists like readFileTags. The decode options are passed through
        // unchanged to TagUtil.
        if (!new File(path).exists()) {
            Log.e(TAG, "readAPIC, file not exists");
            return null;
        }
        return TagUtil.readAPIC(path, options);
    }

    /**
     * write file’s tags from map.
     *
     * @param path
     * @param map
     * @param image
     * @return
     */
    public boolean writeFileTags(String path, Map<String, String> map, byte[] image, String mimeType) {
        // No existence check here; the path, tag map, image bytes and MIME type all go straight to
        // TagUtil.
        return TagUtil.writeFileTags(path, map, image, mimeType);
    }

    /**
     * Write file’s tags from Song entity with bitmap.
     *
     * @param path   文件路径
     * @param song
     * @param bitmap
     * @return
     */
    public boolean writeFileTags(String path, OnlineSong song, Bitmap bitmap) {
        // The map keys are the names of TagParser.FiledName constants. Numeric fields are turned
        // into strings, so a track number of 3 is written as "3" and a missing id of 0 as "0".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TagParser.FiledName.TITLE.name(), song.getSongName());
        map.put(TagParser.FiledName.SINGER.name(), song.getSingers());
        map.put(TagParser.FiledName.ALBUM.name(), song.getAlbumName());
        map.put(TagParser.FiledName.ARTIST.name(), song.getArtistName());
        map.put(TagParser.FiledName.DISC.name(), String.valueOf(song.getCdSerial()));
        map.put(TagParser.FiledName.TRACK.name(), String.valueOf(song.getTrack()));
        map.put(TagParser.FiledName.SONGID.name(), String.valueOf(song.getSongId()));
        map.put(TagParser.FiledName.QUALITY.name(), song.getQuality());
        map.put(TagParser.FiledName.ALBUMID.name(), String.valueOf(song.getAlbumId()));
        map.put(TagParser.FiledName.ARTISTID.name(), String.valueOf(song.getArtistId()));

        byte[] image = null;
        // The MIME type is always image/png, since the bitmap, when there is one, is encoded as
        // PNG.
        String mime = "image/png";
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is written to memory as PNG at quality 100. PNG is lossless, so the
            // quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            image = baos.toByteArray();
            // The caller's bitmap is recycled here, so the caller must not draw or reuse it after
            // this call.
            bitmap.recycle();
        }
        return writeFileTags(path, map, image, mime);
    }

    /**
     * 获取热门歌手列表
     *
     * @param maxNum
     * @param categoryId
     * @param callback
     */
    @Deprecated
    public void getHotArtists(final int maxNum, final int categoryId, final OnlineArtistsCallback callback) {
        // The callback runs on the new thread and receives the artist list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<OnlineArtist> artists = getHotArtistsSync(maxNum);
                if (null != artists) {
                    callback.onResponse(0, artists);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }).start();
    }

    /**
     * 获取热门歌手列表
     *
     * @param maxNum
     */
    public List<OnlineArtist> getHotArtistsSync(int maxNum) {
        // Sends only limit to recommend.promotion-artists and reads the "artists" member.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", maxNum);
        ApiResponse apiResponse = musicManager.queryMusic("recommend.promotion-artists", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            if (json != null) {
                JsonResponseParser<OnlineArtist> parser = new JsonResponseParser<OnlineArtist>(OnlineArtist.class);
                return GsonUtils.parseList(json.get("artists"), parser);
            }
        }
        return null;
    }

    @Deprecated
    public void fetchAlbumsByArtistId(final long artistId, final int maxNum, final int page, final OnlineAlbumsCallback callback) {
        // Keeps only the album list from the pair; the callback runs on the new thread.
        new Thread() {
            @Override
            public void run() {
                Pair<QueryInfo, List<OnlineAlbum>> albumsPair = fetchAlbumsByArtistIdSync(artistId, maxNum, page);
                if (null != albumsPair) {
                    callback.onResponse(0, albumsPair.second);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 根据歌手ID取专辑列表
     *
     * @param artistId
     * @param maxNum
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineAlbum>> fetchAlbumsByArtistIdSync(long artistId, int maxNum, int page) {
        // Sent to artist.albums with artist_id, page and limit; the items are read from "albums".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("artist_id", artistId);
        params.put("page", page);
        params.put("limit", maxNum);
        ApiResponse apiResponse = musicManager.queryMusic("artist.albums", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineAlbum> parser = new JsonResponseParser<OnlineAlbum>(OnlineAlbum.class);
            List<OnlineAlbum> albums = GsonUtils.parseList(json.get("albums"), parser);
            return new Pair<QueryInfo, List<OnlineAlbum>>(info, albums);
        }
        return null;
    }

    @Deprecated
    public void fetchSongsByArtistId(final long artistId, final OnlineSongsCallback callback) {
        // Uses the default first page of 20 songs from fetchSongsByArtistIdSync.
        new Thread() {
            @Override
            public void run() {
                List<OnlineSong> songs = fetchSongsByArtistIdSync(artistId);
                if (null != songs) {
                    callback.onResponse(0, songs);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 根据歌手ID取歌曲列表
     *
     * @param artistId
     * @return
     */
    public List<OnlineSong> fetchSongsByArtistIdSync(long artistId) {
        // Fixed at 20 songs on page 1, with the paging info dropped.
        Pair<QueryInfo, List<OnlineSong>> songsPair = fetchSongsByArtistIdSync(artistId, 20, 1);
        if (null != songsPair) {
            return songsPair.second;
        } else {
            return null;
        }
    }

    /**
     * 根据歌手ID取歌曲列表
     *
     * @param artistId
     * @param maxNum
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineSong>> fetchSongsByArtistIdSync(long artistId, int maxNum, int page) {
        // Sent to artist.hot-songs; the songs are read from "songs" next to the paging fields.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("artist_id", artistId);
        params.put("limit", maxNum);
        params.put("page", page);

        ApiResponse apiResponse = musicManager.queryMusic("artist.hot-songs", params);
        if (isResponseValid(apiResponse)) {
            final JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);
            return new Pair<QueryInfo, List<OnlineSong>>(info, songs);
        }
        return null;
    }

    /**
     * 获取榜单列表
     *
     * @return
     */
    public List<RankList> getRankListsSync() {
        // The data element itself is the array of rank lists, so it is parsed directly instead of
        // through a named member.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiResponse apiResponse = musicManager.queryMusic("rank.list", params);
        if (isResponseValid(apiResponse)) {
            JsonResponseParser<RankList> parser = new JsonResponseParser<RankList>(RankList.class);
            return GsonUtils.parseList(apiResponse.getData(), parser);
        }
        return null;
    }

    /**
     * 获取一个榜单歌曲。
     *
     * @param type
     * @param callback
     */
    @Deprecated
    public void getRankSongs(final RankType type, final OnlineSongsCallback callback) {
        // The callback runs on the new thread with the rank's songs.
        new Thread() {
            @Override
            public void run() {
                List<OnlineSong> songs = getRankSongsSync(type);
                if (null != songs) {
                    callback.onResponse(0, songs);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 获取一个榜单歌曲
     *
     * @param type
     * @return
     */
    public List<OnlineSong> getRankSongsSync(RankType type) {
        // The rank type is sent as its enum constant name to rank.detail.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type.name());
        ApiResponse apiResponse = musicManager.queryMusic("rank.detail", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);
            return songs;
        }
        return null;
    }

    /**
     * 获取一个榜单歌曲
     *
     * @param item
     * @return
     */
    public List<OnlineSong> getRankSongsSync(RankListItem item) {
        // Same request as the RankType overload, but the type string comes straight from the item,
        // so a RankListItem returned by getRankListsSync can be passed without mapping it to the
        // enum.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", item.getType());
        ApiResponse apiResponse = musicManager.queryMusic("rank.detail", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);
            return songs;
        }
        return null;
    }

    /**
     * 获取虾米电台分类
     *
     * @return
     */
    public List<RadioCategoryNew> fetchRadioCategorySync() {
        // The request has no parameters; the categories are read from the "categories" member.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiResponse apiResponse = musicManager.queryMusic("radio.categories", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<RadioCategoryNew> parser = new JsonResponseParser<RadioCategoryNew>(RadioCategoryNew.class);
            return GsonUtils.parseList(json.get("categories"), parser);
        }
        return null;
    }

    /**
     * 根据分类ID获取电台
     *
     * @param category
     * @param maxNum
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineRadio>> fetchRadioListSync(RadioCategoryNew category, int maxNum, int page) {
        // A category returned by fetchRadioCategorySync supplies the category_id; the radios are
        // read from "radios".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("category_id", category.getCategoryId());
        params.put("limit", maxNum);
        params.put("page", page);

        ApiResponse apiResponse = musicManager.queryMusic("radio.list", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineRadio> parser = new JsonResponseParser<OnlineRadio>(OnlineRadio.class);
            List<OnlineRadio> radios = GsonUtils.parseList(json.get("radios"), parser);
            return new Pair<QueryInfo, List<OnlineRadio>>(info, radios);
        }
        return null;
    }

    /**
     * 根据虾米电台对象获取电台的精选歌单
     *
     * @param radio
     * @param maxNum
     * @return
     */
    public List<OnlineSong> fetchRadioDetailSync(OnlineRadio radio, int maxNum) {
        // The radio's id is sent under the plain key "id", together with limit.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", maxNum);
        params.put("id", radio.getRadioId());
        ApiResponse apiResponse = musicManager.queryMusic("radio.detail", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);
            return songs;
        }
        return null;
    }

    @Deprecated
    public void fetchRadioLists(final RadioCategoriesCallback callback) {
        // The callback runs on the new thread with the category list.
        new Thread() {
            @Override
            public void run() {
                List<RadioCategory> categories = fetchRadioListsSync();
                if (null != categories) {
                    callback.onResponse(0, categories);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 获取电台列表
     *
     * @return
     */
    public List<RadioCategory> fetchRadioListsSync() {
        // Uses radio.categories-old, whose data element is itself the array. It parses into
        // RadioCategory, not the RadioCategoryNew used by fetchRadioCategorySync.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiResponse apiResponse = musicManager.queryMusic("radio.categories-old", params);
        if (isResponseValid(apiResponse)) {
            JsonResponseParser<RadioCategory> parser = new JsonResponseParser<>(RadioCategory.class);
            return GsonUtils.parseList(apiResponse.getData(), parser);
        }
        return null;
    }

    /**
     * 获取电台歌曲列表
     *
     * @param radioType
     * @param objectId
     * @param callback
     */
    @Deprecated
    public void fetchRadioDetail(final int radioType, final long objectId, final OnlineSongsCallback callback) {
        new Thread() {
            @Override
            public void run() {
                List<OnlineSong> songs = fetchRadioDetailSync(radioType, objectId);
                if (null != songs) {
                    callback.onResponse(0, songs);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    /**
     * 获取虾米电台歌曲
     *
     * @param type
     * @param objectId
     * @return
     */
    public List<OnlineSong> fetchRadioDetailSync(final int type, final long objectId) {
        // Default limit of 50 songs.
        return fetchRadioDetailSync(type, objectId, 50);
    }

    /**
     * 根据虾米电台ID获取电台歌曲
     *
     * @param type
     * @param objectId
     * @param maxNum
     * @return
     */
    public List<OnlineSong> fetchRadioDetailSync(final int type, final long objectId, final int maxNum) {
        // The type number and object id are sent as given; the songs are read from "songs".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("object_id", objectId);
        params.put("limit", maxNum);

        ApiResponse apiResponse = musicManager.queryMusic("radio.detail-by-type-id", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            List<OnlineSong> songs = GsonUtils.parseList(json.get("songs"), parser);
            return songs;
        }
        return null;
    }

    /**
     * 获取艺人详细内容
     *
     * @param id
     * @param callback
     */
    @Deprecated
    public void fetchArtistDetail(final long id, final OnlineArtistCallback callback) {
        // The callback runs on the new thread with the artist, which is only non-null when its id
        // is above zero.
        new Thread() {
            @Override
            public void run() {
                OnlineArtist artist = fetchArtistDetailSync(id);
                if (null != artist) {
                    callback.onResponse(0, artist);
                } else {
                    callback.onResponse(1, null);
                }
            }
        }.start();
    }

    public OnlineArtist fetchArtistDetailSync(long id) {
        // Asks for the full description by default.
        return fetchArtistDetailSync(id, true);
    }

    /**
     * 根据artistId取该艺人信息
     *
     * @param id
     * @return
     */
    public OnlineArtist fetchArtistDetailSync(long id, boolean fullDes) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("artist_id", id);
        // Unlike the album and collect calls, full_des is always sent, as true or false.
        params.put("full_des", fullDes);
        ApiResponse apiResponse = musicManager.queryMusic("artist.detail", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            JsonResponseParser<OnlineArtist> parser = new JsonResponseParser<OnlineArtist>(OnlineArtist.class);
            OnlineArtist artist = parser.parse(data);
            // An artist whose id is zero or less is treated as missing.
            return (isArtistValid(artist)) ? artist : null;
        }
        return null;
    }

    /**
     * 跟据artistId返回专辑数、歌曲数。
     *
     * @param id
     * @param callback
     */

    @Deprecated
    public void fetchArtistCountInfo(long id, ArtistCountInfoCallback callback) {
        // This path uses the manager's callback form of queryMusic and renames the reply keys:
        // albums_count becomes album_count and songs_count becomes song_count.
        ResponseCallback fetchArtistsCountInfoStub = new ResponseCallback() {
            @Override
            public void onResponse(int state, ApiResponse apiResponse) {
                if (isResponseValid(state, apiResponse)) {
                    JsonElement content = apiResponse.getData();
                    if (null != content) {
                        JsonObject json = content.getAsJsonObject();
                        final HashMap<String, Integer> info = new HashMap<String, Integer>();
                        info.put("album_count", json.get("albums_count").getAsInt());
                        info.put("song_count", json.get("songs_count").getAsInt());
                        callback.onResponse(0, info);
                        return;
                    }
                }
                // An invalid reply passes its state on to the callback with null. State 0 with
                // null data also arrives here, and the callback then gets state 0 with null.
                callback.onResponse(state, null);
            }
        };

        // The id is copied into a final local so that the anonymous thread class can read it.
        final long finalId = id;
        Thread t = new Thread() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", finalId);
                musicManager.queryMusic("Artists.countInfo", params, fetchArtistsCountInfoStub);
            }
        };
        t.start();
    }

    /**
     * 根据artistId返回专辑数、歌曲数
     *
     * @param id
     * @return
     */
    public HashMap<String, Integer> fetchArtistCountInfoSync(long id) {
        // Gives the same two map keys as the callback version, but reads the counts from a full
        // artist.detail lookup instead of a separate count request.
        OnlineArtist artist = fetchArtistDetailSync(id);
        if (null != artist) {
            final HashMap<String, Integer> info = new HashMap<String, Integer>();
            info.put("album_count", artist.getAlbumsCount());
            info.put("song_count", artist.getSongsCount());
            return info;
        }
        return null;
    }

    /**
     * 根据歌曲id返回相关歌曲
     *
     * @param id
     * @param limit
     * @return
     */
    public List<OnlineSong> getRelatedSongs(int id, int limit) {
        // A negative id or limit returns null with no request; zero is still sent.
        if (id >= 0 && limit >= 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("song_id", id);
            params.put("limit", limit);
            ApiResponse apiResponse = musicManager.queryMusic("recommend.similar-songs", params);

            if (isResponseValid(apiResponse)) {
                JsonObject json = apiResponse.getData().getAsJsonObject();
                if (null != json) {
                    JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
                    return GsonUtils.parseList(json.get("songs"), parser);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 根据歌曲艺人id返回相似艺人
     *
     * @param id
     * @param limit
     * @return
     */
    public List<OnlineArtist> getRelatedArtist(int id, int limit) {
        // Sends the artist id and limit to recommend.similar-artists and reads "artists".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("artist_id", id);
        params.put("limit", limit);
        ApiResponse apiResponse = musicManager.queryMusic("recommend.similar-artists", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            if (null != json) {
                JsonResponseParser<OnlineArtist> parser = new JsonResponseParser<OnlineArtist>(OnlineArtist.class);
                return GsonUtils.parseList(json.get("artists"), parser);
            }
        }
        return null;
    }

    /**
     * 根据歌曲id获取精选集
     *
     * @param id
     * @param limit
     * @return
     */
    public List<OnlineCollect> getRelatedCollects(int id, int limit) {
        // The song id is sent under the plain key "id"; the collects are read from "collects" and
        // a reply without that key returns null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("limit", limit);
        ApiResponse apiResponse = musicManager.queryMusic("collect.song-to-collects", params);
        if (isResponseValid(apiResponse)) {
            JsonObject content = apiResponse.getData().getAsJsonObject();
            JsonElement assistant = content.get("collects");
            if (null != assistant) {
                return GsonUtils.parseList(assistant, new JsonResponseParser<OnlineCollect>(OnlineCollect.class));
            }
        }
        return null;
    }

    /**
     * 根据喜欢列表来猜测
     *
     * @param limit
     * @param newSongList
     * @return
     */
    public List<OnlineSong> getGuessSongsSync(int limit, List<String> newSongList) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", limit);
        // The ids are joined with commas and the trailing comma is removed, so ["11","22"] becomes
        // "11,22". A null or empty list leaves out the listen key entirely.
        if (null != newSongList && newSongList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String song : newSongList) {
                builder.append(song).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("listen", builder.toString());
        }
        ApiResponse apiResponse = musicManager.queryMusic("recommend.daily-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            return GsonUtils.parseList(json.get("songs"), parser);
        }
        return null;
    }

    /**
     * 根据喜欢列表来猜测
     *
     * @param limit
     * @param loveList
     * @param disLoveList
     * @param newSongList
     * @return
     */
    public List<OnlineSong> getGuessSongsSync(int limit, List<String> loveList, List<String> disLoveList, List<String> newSongList) {
        // Each non-empty list is joined the same way under its own key: listen, like and unlike. A
        // null or empty list leaves its key out, so only limit may be sent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", limit);
        if (null != newSongList && newSongList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String song : newSongList) {
                builder.append(song).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("listen", builder.toString());
        }

        if (null != loveList && loveList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String song : loveList) {
                builder.append(song).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("like", builder.toString());
        }

        if (null != disLoveList && disLoveList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String song : disLoveList) {
                builder.append(song).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("unlike", builder.toString());
        }
        ApiResponse apiResponse = musicManager.queryMusic("recommend.daily-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
            return GsonUtils.parseList(json.get("songs"), parser);
        }
        return null;
    }

    /**
     * 获取最新精选集
     *
     * @param limit
     * @param page
     * @return
     */
    public Pair<QueryInfo, List<OnlineCollect>> getNewCollectSync(int limit, int page) {
        // Reuses search.collects with an empty key and type "new"; the reply has the same shape as
        // a collect search.
        Map<String, Object> params = new HashMap<>();
        params.put("key", "");
        params.put("limit", limit);
        params.put("page", page);
        params.put("type", "new");
        ApiResponse apiResponse = musicManager.queryMusic("search.collects", params);
        if (isResponseValid(apiResponse)) {
            JsonObject json = apiResponse.getData().getAsJsonObject();
            JsonResponseParser<QueryInfo> queryParser = new JsonResponseParser<QueryInfo>(QueryInfo.class);
            QueryInfo info = queryParser.parse(json);

            JsonResponseParser<OnlineCollect> parser = new JsonResponseParser<OnlineCollect>(OnlineCollect.class);
            List<OnlineCollect> collects = GsonUtils.parseList(json.get("collects"), parser);
            return new Pair<QueryInfo, List<OnlineCollect>>(info, collects);
        }
        return null;
    }

    public List<OnlineTag> getOnlineTagsSync(int id, TagType tagType) {
        // A negative id returns null without a request.
        if (id < 0) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("object_id", id);
        // The tag type is sent as its enum constant name; the tags are read from the "tags"
        // member.
        params.put("object_type", tagType.name());
        ApiResponse apiResponse = musicManager.queryMusic("tag.tags", params);
        if (isResponseValid(apiResponse)) {
            JsonObject content = apiResponse.getData().getAsJsonObject();
            JsonElement tags = content.get("tags");
            if (null != tags) {
                return GsonUtils.parseList(tags, new JsonResponseParser<OnlineTag>(OnlineTag.class));
            }
        }
        return null;
    }

    public List<CollectRecommendTagCategory> getCollectRecommendTagsSync() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The data element itself is the array of tag categories and is parsed directly.
        ApiResponse apiResponse = musicManager.queryMusic("collect.recommend-tags", params);
        if (isResponseValid(apiResponse)) {
            JsonElement content = apiResponse.getData();
            if (null != content) {
                return GsonUtils.parseList(content, new JsonResponseParser<>(CollectRecommendTagCategory.class));
            }
        }
        return null;
    }

    /**
     * 将用户不喜欢的歌曲不再推荐
     *
     * @param songId
     * @return
     */
    public boolean updateDislikeSongs(long songId) throws AuthExpiredException {
        Map<String, Object> params = new HashMap<String, Object>();
        // The song id goes under "id" and the result is the server's "success" flag.
        params.put("id", songId);
        ApiResponse apiResponse = musicManager.queryMusic("library.unlike-song", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                return responseJson.get("success").getAsBoolean();
            }
        } else if (null != apiResponse && 12004 == apiResponse.getState()) {
            // A reply whose state is 12004 raises AuthExpiredException; any other failure returns
            // false.
            throw new AuthExpiredException();
        }
        return false;
    }

    /**
     * 将用户不喜欢的歌曲不再推荐
     *
     * @param song
     * @return
     */
    public boolean updateDislikeSongs(OnlineSong song) throws AuthExpiredException {
        // A null song returns false with no request.
        if (null == song) {
            return false;
        }
        return updateDislikeSongs(song.getSongId());
    }

    /**
     * 将喜欢的歌曲加入“我喜欢的音乐”中
     *
     * @param songId
     * @return
     */
    public boolean addFavSongSync(long songId) throws AuthExpiredException {
        // Here any non-null data counts as success. The list variant reads the "success" flag
        // instead.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", songId);
        ApiResponse apiResponse = musicManager.queryMusic("library.add-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                return true;
            }
        } else if (null != apiResponse && 12004 == apiResponse.getState()) {
            // A reply whose state is 12004 raises AuthExpiredException; other failures return
            // false.
            throw new AuthExpiredException();
        }
        return false;
    }

    /**
     * 将喜欢的歌曲加入“我喜欢的音乐”中
     *
     * @param song
     * @return
     */
    public boolean addFavSongSync(OnlineSong song) throws AuthExpiredException {
        // A null song returns false with no request.
        if (null == song) {
            return false;
        }
        return addFavSongSync(song.getSongId());
    }

    /**
     * 将喜欢的歌曲们加入“我喜欢的音乐”中
     *
     * @param song 歌曲集合
     * @return
     */
    public boolean addFavSongSync(List<OnlineSong> song) throws AuthExpiredException {
        // The song ids are joined with commas into one "ids" value, so the whole list is sent in a
        // single request.
        Map<String, Object> params = new HashMap<String, Object>();
        if (null != song) {
            StringBuilder builder = new StringBuilder();
            for (OnlineSong qMusicSong : song) {
                builder.append(qMusicSong.getSongId()).append(",");
            }
            // An empty list has no ids to add. Otherwise the comma after the last id is removed,
            // so ids 5 and 7 are sent as "5,7".
            if (builder.length() < 1) {
                return false;
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("ids", builder.toString());
        }
        ApiResponse apiResponse = musicManager.queryMusic("library.add-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                if (null != responseJson) {
                    return responseJson.get("success").getAsBoolean();
                }
            }
        } else if (null != apiResponse && 12004 == apiResponse.getState()) {
            // A reply whose state is 12004 raises AuthExpiredException; other failures return
            // false.
            throw new AuthExpiredException();
        }
        return false;
    }

    /**
     * 将不喜欢的歌曲从“我喜欢的音乐”移除
     *
     * @param songId
     * @return
     */
    public boolean removeFavSongSync(long songId) throws AuthExpiredException {
        // A single id is sent as "ids", and the result is the "success" flag.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", songId);
        ApiResponse apiResponse = musicManager.queryMusic("library.remove-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                if (null != responseJson) {
                    return responseJson.get("success").getAsBoolean();
                }
            }
        } else if (null != apiResponse && 12004 == apiResponse.getState()) {
            // A reply whose state is 12004 raises AuthExpiredException; other failures return
            // false.
            throw new AuthExpiredException();
        }
        return false;
    }

    /**
     * 将不喜欢的歌曲从“我喜欢的音乐”移除
     *
     * @param song
     * @return
     */
    public boolean removeFavSongSync(OnlineSong song) throws AuthExpiredException {
        // A null song returns false with no request.
        if (null == song) {
            return false;
        }
        return removeFavSongSync(song.getSongId());
    }

    /**
     * 将喜欢的歌曲从“我喜欢的音乐”移除
     *
     * @param song
     * @return
     */
    public boolean addRemoveSongSync(List<OnlineSong> song) throws AuthExpiredException {
        // Removes the listed songs from the library. It is built like the list form of
        // addFavSongSync, sends to library.remove-songs and returns false for an empty list.
        Map<String, Object> params = new HashMap<String, Object>();
        if (null != song) {
            StringBuilder builder = new StringBuilder();
            for (OnlineSong qMusicSong : song) {
                builder.append(qMusicSong.getSongId()).append(",");
            }
            if (builder.length() < 1) {
                return false;
            }
            builder.deleteCharAt(builder.length() - 1);
            params.put("ids", builder.toString());
        }
        ApiResponse apiResponse = musicManager.queryMusic("library.remove-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                if (null != responseJson) {
                    return responseJson.get("success").getAsBoolean();
                }
            }
        } else if (null != apiResponse && 12004 == apiResponse.getState()) {
            // A reply whose state is 12004 raises AuthExpiredException; other failures return
            // false.
            throw new AuthExpiredException();
        }
        return false;
    }

    /**
     * 根据场景推荐场景歌曲
     *
     * @param gps
     * @param ssid
     * @param bssid
     * @return
     */
    public List<SceneSongs> getRecommendSceneSongs(String gps, String ssid, String bssid) {
        // Each of gps, ssid and bssid is only sent when non-empty. The scene groups are read from
        // the "list" member.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(gps)) {
            params.put("gps", gps);
        }
        if (!TextUtils.isEmpty(ssid)) {
            params.put("ssid", ssid);
        }
        if (!TextUtils.isEmpty(bssid)) {
            params.put("bssid", bssid);
        }
        ApiResponse apiResponse = musicManager.queryMusic("recommend.scene-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                if (null != responseJson) {
                    JsonResponseParser<SceneSongs> parser = new JsonResponseParser<SceneSongs>(SceneSongs.class);
                    return GsonUtils.parseList(responseJson.get("list"), parser);
                }
            }
        }
        return null;
    }

    public List<OnlineSong> getRecommendWeatherSongs(String gps, int limit) {
        // gps is only sent when non-empty; limit is always sent. The songs are read from "songs".
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(gps)) {
            params.put("gps", gps);
        }
        params.put("limit", limit);

        ApiResponse apiResponse = musicManager.queryMusic("recommend.weather-songs", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                if (null != responseJson) {
                    JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
                    return GsonUtils.parseList(responseJson.get("songs"), parser);
                }
            }
        }
        return null;
    }

    public List<GuessAlbumAndCollectResult> getRecommendAlbumAndCollect(int limit, String context) throws AuthExpiredException {
        // The context string is sent as given. The results are read from "result", and state 12004
        // raises AuthExpiredException.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", limit);
        params.put("context", context);
        ApiResponse apiResponse = musicManager.queryMusic("recommend.albums-and-collects", params);
        if (isResponseValid(apiResponse)) {
            JsonElement data = apiResponse.getData();
            if (null != data) {
                JsonObject responseJson = data.getAsJsonObject();
                if (null != responseJson) {
                    JsonResponseParser<GuessAlbumAndCollectResult> parser = new JsonResponseParser<GuessAlbumAndCollectResult>(GuessAlbumAndCollectResult.class);
                    return GsonUtils.parseList(responseJson.get("result"), parser);
                }
            }
        } else if (null != apiResponse && 12004 == apiResponse.getState()) {
            throw new AuthExpiredException();
        }
        return null;
    }

    /**
     * Used on the callback path, where the state comes from the callback argument instead of the
     * reply. Unlike the overload below, a JsonNull data element passes this check.
     */
    private Boolean isResponseValid(int state, ApiResponse apiResponse) {
        return (state == 0 && apiResponse != null && apiResponse.getData() != null) ? true : false;
    }

    /**
     * Valid only when the reply exists, its state is 0, and its data is neither null nor JsonNull.
     * A state-0 reply with a JSON null body therefore counts as a failure.
     */
    private boolean isResponseValid(ApiResponse apiResponse) {
        if (null == apiResponse) {
            return false;
        }
        if (apiResponse.getState() == 0) {
            JsonElement data = apiResponse.getData();
            return (data == null || data.isJsonNull()) ? false : true;
        }
        return false;
    }

    @Deprecated
    private void getSongDetail(final List<OnlineSong> songs, final OnlineSongsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder value = new StringBuilder();
                for (final OnlineSong song : songs)
                    value.append(song.getSongId()).append(",");
                value.deleteCharAt(value.length() - 1);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("song_ids", value.toString());

                musicManager.queryMusic("song.list", params, new ResponseCallback() {
                    @Override
                    public void onResponse(int state, ApiResponse apiResponse) {
                        if (isResponseValid(state, apiResponse)) {
                            JsonElement json = apiResponse.getData().getAsJsonObject().get("songs");
                            if (json != null) {
                                JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
                                callback.onResponse(state, GsonUtils.parseList(json, parser));
                            }
                        } else {
                            callback.onResponse(state, null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A null list returns null. An empty list builds no ids, so the length check returns null
     * without a request.
     */
    public List<OnlineSong> getSongDetailSync(final List<OnlineSong> songs) {
        if (songs == null) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (final OnlineSong song : songs) {
            value.append(song.getSongId()).append(",");
        }
        if (value.length() < 1) {
            return null;
        }
        // Drops the trailing comma, so songs with ids 3 and 8 give "3,8" and the details for all
        // of them come back in one song.list reply.
        value.deleteCharAt(value.length() - 1);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("song_ids", value.toString());

        ApiResponse apiResponse = musicManager.queryMusic("song.list", params);
        if (isResponseValid(apiResponse)) {
            // The detailed songs are read from the "songs" member; a reply without it returns
            // null.
            JsonElement json = apiResponse.getData().getAsJsonObject().get("songs");
            if (json != null) {
                JsonResponseParser<OnlineSong> parser = new JsonResponseParser<OnlineSong>(OnlineSong.class);
                return GsonUtils.parseList(json, parser);
            }
        }
        return null;
    }

    private void storeToken(Context context, String token, String refreshToken, long expires, String userId) {
        // Called only after a successful login; the manager saves the tokens, expiry and user id
        // with the given context.
        musicManager.storeToken(context, token, refreshToken, expires, userId);
    }

    //数据有效性校验.

    /**
     * 专辑ID是否有效.
     *
     * @param album
     */
    private boolean isAlbumValid(OnlineAlbum album) {
        // An id of zero or less marks an album as not found. The detail calls use this to turn
        // empty parses into null.
        if (album == null) {
            return false;
        }
        return album.getAlbumId() > 0 ? true : false;
    }

    private boolean isArtistValid(OnlineArtist artist) {
        // An id of zero or less marks an artist as not found.
        if (artist == null) {
            return false;
        }
        return artist.getId() > 0 ? true : false;
    }

    private boolean isSongValid(OnlineSong song) {
        // An id of zero or less marks a song as not found. findSongByIdSync and the callback
        // wrapper both use this check.
        if (song == null) {
            return false;
        }
        return song.getSongId() > 0 ? true : false;
    }

    private boolean isCollectValid(OnlineCollect collect) {
        // A list id of zero or less marks a collect as not found.
        if (collect == null) {
            return false;
        }
        return collect.getListId() > 0 ? true : false;
    }

    // 不声明受检异常而原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown without being wrapped. The
        // method never returns normally. Its RuntimeException return type lets callers write throw
        // sneakyThrow(x) so that the compiler treats that path as ending.
        throw (T) thrown;
    }
}
