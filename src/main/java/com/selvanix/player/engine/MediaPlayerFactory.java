package com.selvanix.player.engine;

import com.selvanix.player.Player;

public class MediaPlayerFactory {

    /**
     * The SDK's player: the decoder engine, which can also save a streamed song to a file.
     */
    public static Player createMediaPlayer() {
        return new AutoDownloadMediaPlayer();
    }
}
