package com.altemex.sim.common.service.musicservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the music service starts playing a track (not a cache-wait hint).
 */
public class PlaybackStartNotifier {

    private static final PlaybackStartNotifier INSTANCE = new PlaybackStartNotifier();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private PlaybackStartNotifier() {
    }

    public static PlaybackStartNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onPlaybackStarted() {
        for (Listener listener : listeners) {
            listener.onPlaybackStarted();
        }
    }

    public interface Listener {
        void onPlaybackStarted();
    }
}
