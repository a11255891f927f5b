/*
 * Checks the SDK's catalogue calls, the quiet failure of a missing lyric and an empty favourite
 * list, session-expiry reporting and file tag writing, all against a local catalogue server. setUp
 * starts a new server and points UrlHelper.API_HOST at it before building the SDK with test keys.
 * Search calls return a Pair of paging info and songs, while the other sync calls return their
 * result directly. One test swaps the static ApiClient.ENDPOINT to a throwaway HTTP server for a
 * single call and restores it in finally, because later tests share that field.
 */
package com.selvanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.selvanix.audio.parsers.TagParser.FiledName;
import com.selvanix.core.auth.ApiClient;
import com.selvanix.core.util.UrlHelper;
import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.QueryInfo;
import com.selvanix.sdk.entities.RankType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.selvanix.MusicCatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XiamiSDKTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MusicCatalogueServer server;
    private XiamiSDK sdk;

    @Before
    public void setUp() throws Exception {
        server = MusicCatalogueServer.start();
        UrlHelper.API_HOST = server.host();
        sdk = new XiamiSDK(RuntimeEnvironment.getApplication(), "test-key", "test-secret");
    }

    /**
     * Reduces songs to their names so that order and content are compared in a single equals.
     */
    private static List<String> names(List<OnlineSong> songs) {
        List<String> out = new ArrayList<String>();
        for (OnlineSong s : songs) {
            out.add(s.getSongName());
        }
        return out;
    }

    @Test
    public void searchesBrowsesChartsAndLooksUpSongs() {
        // With a page size of 1, the query matches two songs: page 1 reports two results with more
        // to come, and page 2 reports no more.
        Pair<QueryInfo, List<OnlineSong>> first = sdk.searchSongSync("夜空", 1, 1);
        assertEquals(2, first.first.getResultCount());
        assertTrue(first.first.isMore());
        assertEquals(List.of("夜空"), names(first.second));
        Pair<QueryInfo, List<OnlineSong>> second = sdk.searchSongSync("夜空", 1, 2);
        assertFalse(second.first.isMore());
        assertEquals(List.of("夜空之下"), names(second.second));
        assertEquals(List.of("晴天的风", "海边的信"), names(sdk.searchSongSync("林小雨", 10, 1).second));
        assertEquals(List.of("春天的雨"), names(sdk.searchSongSync("陈星河 春天", 10, 1).second));

        OnlineCollect collect = sdk.searchCollectsSync("安静", 5, 1).second.get(0);
        assertEquals("夜晚安静时", collect.getCollectName());
        // Collect detail is fetched by the list id found in the search, and its songs keep the
        // server's order.
        assertEquals(List.of("夜空", "夜空之下", "海边的信"), names(sdk.getCollectDetailSync(collect.getListId()).getSongs()));

        assertEquals(List.of("Summer Rain", "Golden Road", "Midnight Train"), names(sdk.getRankSongsSync(RankType.billboard)));

        // Quality L yields the media URL the server builds for the id, while an unknown id gives
        // null rather than an exception.
        OnlineSong song = sdk.findSongByIdSync(1003, OnlineSong.Quality.L);
        assertEquals("陈星河", song.getSingers());
        assertEquals(server.mediaUrl(1003), song.getListenFile());
        assertNull(sdk.findSongByIdSync(99999, OnlineSong.Quality.L));
    }

    @Test
    public void songWithoutLyricAndEmptyFavouriteListFailQuietly() throws Exception {
        // A one-element array lets the lambda store the status, with -1 meaning no callback; the
        // assertion follows with no wait, so getLrc must answer synchronously.
        int[] state = {-1};
        sdk.getLrc(sdk.findSongByIdSync(1002, "l"), (s, lyric) -> state[0] = s);
        assertEquals(1, state[0]);
        // An empty favourite list yields false rather than throwing.
        assertFalse(sdk.addFavSongSync(new ArrayList<OnlineSong>()));
    }

    @Test
    public void anExpiredSessionIsReportedToTheCallback() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the endpoint is built.
        HttpServer expired = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        expired.createContext("/sdk", ex -> {
            // Every request under /sdk gets status 200 with this failed body, so only the body
            // signals the expired session.
            byte[] body = "{\"status\":\"failed\",\"message\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        expired.start();
        // The old value is saved because the field is static; without the restore in finally,
        // later tests would keep calling the stopped server.
        String endpoint = ApiClient.ENDPOINT;
        ApiClient.ENDPOINT = "http://127.0.0.1:" + expired.getAddress().getPort() + "/sdk";
        try {
            int[] state = {-1};
            CountDownLatch answered = new CountDownLatch(1);
            // The test waits on a latch for up to 10 s instead of idling the looper, and status 1
            // is what the expired session must produce.
            sdk.fetchArtistCountInfo(1, (s, info) -> {
                state[0] = s;
                answered.countDown();
            });
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertEquals(1, state[0]);
        } finally {
            ApiClient.ENDPOINT = endpoint;
            expired.stop(0);
        }
    }

    @Test
    public void writesAndReadsFileTags() throws Exception {
        File file = tmp.newFile("song.mp3");
        // The server helper's silent MP3 gives the tag writer a real file to rewrite.
        Files.write(file.toPath(), MusicCatalogueServer.silentMp3(1));
        OnlineSong song = sdk.findSongByIdSync(1001, "l");
        // A 4×4 cover is stored and later read back through readAPIC, which is checked by its
        // width.
        Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(sdk.writeFileTags(file.getPath(), song, cover));

        Map<String, String> tags = sdk.readFileTags(file.getPath());
        // Tags come back keyed by FiledName enum names, with the track number and ids as decimal
        // strings.
        assertEquals("晴天的风", tags.get(FiledName.TITLE.name()));
        assertEquals("林小雨", tags.get(FiledName.SINGER.name()));
        assertEquals("风的季节", tags.get(FiledName.ALBUM.name()));
        assertEquals("1", tags.get(FiledName.TRACK.name()));
        assertEquals("1001", tags.get(FiledName.SONGID.name()));
        assertEquals("501", tags.get(FiledName.ALBUMID.name()));
        assertEquals(4, sdk.readAPIC(file.getPath(), new BitmapFactory.Options()).getWidth());
        // A file that does not exist gives null, not an empty map.
        assertNull(sdk.readFileTags(new File(tmp.getRoot(), "missing.mp3").getPath()));
    }
}
