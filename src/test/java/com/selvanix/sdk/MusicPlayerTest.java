/*
 * Plays songs from the local catalogue server through the SDK's music player, with Robolectric's
 * ShadowMediaPlayer in place of a real engine. setUp points UrlHelper.API_HOST at a newly started
 * server, takes the song list from a singer search, registers each listen URL with the shadow as
 * 1000 ms of media, and counts prepared and error callbacks. Tests drive the player and then wait
 * through await and playing, which advance the main looper until a condition holds. The second
 * test makes the shadow throw, or fakes a died error, to check that errors are reported and that
 * playback restarts afterwards.
 */
package com.selvanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvanix.core.util.UrlHelper;
import com.selvanix.player.PlayMode;
import com.selvanix.player.Player;
import com.selvanix.player.PlayerManager;
import com.selvanix.sdk.entities.BaseSong;
import com.selvanix.sdk.entities.OnlineSong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.selvanix.MusicCatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private MusicPlayer player;
    private List<OnlineSong> songs;
    /**
     * Incremented by the prepared listener; playing compares it against a snapshot so that it
     * waits for the next preparation and not an earlier one.
     */
    private int prepared;
    private final List<String> errors = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        UrlHelper.API_HOST = MusicCatalogueServer.start().host();
        XiamiSDK sdk = new XiamiSDK(RuntimeEnvironment.getApplication(), "test-key", "test-secret");
        songs = sdk.searchSongSync("林小雨", 10, 1).second;
        for (OnlineSong song : songs) {
            // Each listen URL must be known to ShadowMediaPlayer before the player uses it;
            // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getListenFile()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        player = sdk.createMusicPlayer();
        player.setOnPreparedListener(() -> prepared++);
        player.setOnErrorListener((what, extra) -> errors.add(what + "," + extra));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 rounds of 10 ms (about 20 s), then asserts, so a stuck player fails the test
        // instead of hanging it.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the next song to be prepared and playing. */
    private BaseSong playing(int preparedBefore) throws InterruptedException {
        // Both checks are needed: a raised count alone may come before playback starts, and
        // isPlaying alone may still be true for the previous song.
        await(() -> prepared > preparedBefore && player.isPlaying());
        return player.getCurrentSong();
    }

    @Test
    public void playsServedSongsInEachMode() throws Exception {
        player.setSongs(songs);
        // The search returns two songs, so the second playNext wraps from index 1 back to index 0.
        assertEquals(songs.get(0), playing(0));
        player.playNext();
        assertEquals(songs.get(1), playing(1));
        player.playNext();
        assertEquals(songs.get(0), playing(2));

        player.setPlayMode(PlayMode.LOOP_SINGLE);
        player.setAutoPlayNext(true);
        int before = prepared;
        // Advancing the clock by 1100 ms passes the 1000 ms duration, so the track completes, and
        // with LOOP_SINGLE and auto play the same song is prepared again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(songs.get(0), playing(before));

        player.setAutoPlayNext(false);
        player.setPlayMode(PlayMode.SHUFFLE);
        Set<BaseSong> shuffled = new HashSet<BaseSong>();
        // With two songs, two shuffled playNext calls must cover both of them, so the collected
        // set equals the whole list.
        for (int i = 0; i < 2; i++) {
            before = prepared;
            player.playNext();
            shuffled.add(playing(before));
        }
        assertEquals(new HashSet<BaseSong>(songs), shuffled);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void unknownAudioIsReportedAndADeadEngineIsReplaced() throws Exception {
        OnlineSong broken = songs.get(0);
        // The shadow throws this IOException when the player sets that source, and the player is
        // expected to report it as a died error with the unknown extra.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getListenFile()), new java.io.IOException("no such media"));
        player.setSong(broken);
        await(() -> errors.contains(PlayerManager.MANAGER_ERROR_DIED + "," + PlayerManager.EXTRA_ERROR_MEDIA_PLAYER_ERROR_UNKNOWN));

        player.setSong(songs.get(1));
        playing(0);
        // Calls the manager's error callback directly with server died; the last error is checked
        // with no wait in between, so the listener must be told synchronously.
        player.mManager.onError(null, Player.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(PlayerManager.MANAGER_ERROR_DIED + "," + PlayerManager.EXTRA_ERROR_MEDIA_PLAYER_DIED, errors.get(errors.size() - 1));
        await(() -> !player.isPlaying());
        // After the died engine, setting the song again must prepare and play it, taking the
        // prepared count past one.
        player.setSong(songs.get(1));
        assertEquals(songs.get(1), playing(1));

        // The engine is replaced also when the app has no error listener.
        player.setOnErrorListener(null);
        // Even without a listener, the died error must still stop playback.
        player.mManager.onError(null, Player.MEDIA_ERROR_SERVER_DIED, 0);
        await(() -> !player.isPlaying());
    }
}
