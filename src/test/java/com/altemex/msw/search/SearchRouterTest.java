/*
 * Runs SearchRouter against local music-catalogue and audio-content servers. It checks that song,
 * artist, album-name and category searches return the expected titles, that getMusic fills in a
 * play URL, artist, album and source, and that unsupported codes or missing albums reach the
 * callbacks. Callbacks put what they receive into one queue, and next() idles the main looper
 * while waiting on it, so results posted to the main thread arrive in the order of the calls.
 */
package com.altemex.msw.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import audiocontent.AudioContentServer;

import com.altemex.msw.data.ServiceIntent;
import com.altemex.msw.model.MusicInfo;
import com.altemex.nlu.scheme.AudioIntent;
import com.altemex.nlu.scheme.MusicIntent;
import com.altemex.sim.util.AppConfig;
import com.google.gson.Gson;
import com.selvanix.core.util.UrlHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.selvanix.MusicCatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class SearchRouterTest {
    private static final String MUSIC = "cn.gardario.music", AUDIO = "cn.gardario.audio";
    /**
     * Shared by both callbacks and read only through next().
     */
    private final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
    private MusicCatalogueServer music;
    private AudioContentServer audio;
    private SearchRouter router;

    @Before
    public void setUp() throws Exception {
        // The hosts and the app key are set before the router is built, so the router is built
        // with them already in place.
        music = MusicCatalogueServer.start();
        UrlHelper.API_HOST = music.host();
        audio = new AudioContentServer("key", "secret").start();
        CommonRequest.OTP_URL = audio.otpUrl();
        CommonRequest.API_URL = audio.url();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        // what new VoiceIM(key, secret, context) sets
        AppConfig.appKey = "key";
        AppConfig.appSecret = "secret";
        router = new SearchRouter.Builder().setContext(RuntimeEnvironment.getApplication()).build();
    }

    @After
    public void tearDown() {
        audio.stop();
    }

    /**
     * LinkedBlockingQueue rejects null, so a null list is queued as the marker string "no list".
     */
    private final SearchHandler.ListCallback list = new SearchHandler.ListCallback() {
        public void onMusicList(ArrayList<MusicInfo> musics) {
            got.add(musics == null ? "no list" : musics);
        }

        public void onError(String reason) {
            got.add(reason);
        }
    };

    private final SearchHandler.MusicCallback one = new SearchHandler.MusicCallback() {
        public void onMusic(MusicInfo musicInfo) {
            got.add(musicInfo == null ? "no music" : musicInfo);
        }

        public void onError(String reason) {
            got.add(reason);
        }
    };

    /**
     * The keyword goes into the JSON unescaped, so it must contain no quote or backslash; the
     * audio service gets an AudioIntent, and every other service gets a MusicIntent.
     */
    private static ServiceIntent intent(String service, String code, String keyword) {
        Class<? extends MusicIntent> type = AUDIO.equals(service) ? AudioIntent.class : MusicIntent.class;
        MusicIntent intent = new Gson().fromJson("{\"keyword\":\"" + keyword + "\"}", type);
        return new ServiceIntent.Builder().setService(service).setCode(code).setIntent(intent).build();
    }

    /** Next thing a callback reported, running the main looper meanwhile. */
    private Object next() throws InterruptedException {
        // Runs at most 500 rounds of a main-looper idle and a 10 ms poll, about five seconds,
        // before giving up with null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object o = got.poll(10, TimeUnit.MILLISECONDS);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<String> titles() throws InterruptedException {
        List<String> titles = new ArrayList<String>();
        // Casts whatever came next, so an error string or a timeout ends in a ClassCastException
        // or NullPointerException instead of a title list.
        for (MusicInfo info : (List<MusicInfo>) next()) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    @Test
    public void findsSongsAndEpisodesAndFetchesOne() throws Exception {
        router.search(intent(MUSIC, "SEARCH_SONG", "夜空"), list);
        assertEquals(List.of("夜空", "夜空之下"), titles());
        router.search(intent(MUSIC, "SEARCH_ARTIST", "林小雨"), 1, 2, list);
        MusicInfo song = ((List<MusicInfo>) next()).get(0);
        assertEquals("海边的信", song.getTitle());
        // The fetched copy must carry the URL the catalogue server serves for that song's id and
        // the artist that was searched for.
        router.getMusic(song, one);
        MusicInfo fetched = (MusicInfo) next();
        assertEquals(music.mediaUrl(1002), fetched.getPlayUrl());
        assertEquals("林小雨", fetched.getArtist());

        // page 2 of 2 of the album found by name; a category label finds its albums
        router.search(intent(AUDIO, "SEARCH_NAME", "睡前故事"), 2, 2, list);
        assertEquals(List.of("兔子的新家"), titles());
        router.search(intent(AUDIO, "SEARCH_CATEGORY", "历史人文"), list);
        List<MusicInfo> episodes = (List<MusicInfo>) next();
        assertEquals("丝绸之路", episodes.get(1).getTitle());
        router.getMusic(episodes.get(1), one);
        MusicInfo episode = (MusicInfo) next();
        assertEquals("十分钟讲历史", episode.getAlbum());
        assertEquals(AUDIO, episode.getSource());

        // Codes the router does not handle for a service come back through onError with these
        // exact texts.
        router.search(intent(MUSIC, "SEARCH_RANDOM", "夜空"), list);
        assertEquals("the music search type is unsupport", next());
        router.search(intent(AUDIO, "SEARCH_SONG", "睡前故事"), list);
        assertEquals("the audio search type is unsupport", next());
    }

    @Test
    public void audioSearchWithoutAlbumGivesNoList() throws Exception {
        // An unknown album name or category label gives onMusicList(null), not an error.
        router.search(intent(AUDIO, "SEARCH_ALBUM", "不存在的节目"), list);
        assertEquals("no list", next());
        router.search(intent(AUDIO, "SEARCH_CATEGORY", "没有的分类"), list);
        assertEquals("no list", next());
    }
}
