/*
 * Keeps a list of Music items and a synchronized, insertion-ordered map from media ID to
 * MediaMetadataCompat, which subclasses fill through loadAll or loadFrom. updateMusics either
 * replaces the list and clears the map, or appends and has loadFrom build metadata for the new
 * tail. On append it records the tail's start index in currentIndex, which consumeIndex hands out
 * and can reset to 0. The lookup methods only read the map.
 */
package com.altemex.sim.common.service.musicservice;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.altemex.sim.im.music.Music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 音乐提供者
 */

public abstract class AbstractMusicProvider {

    protected final Map<String, MediaMetadataCompat> metadataMap;
    protected ArrayList<Music> musics = new ArrayList<>(20);

    protected AbstractMusicProvider() {
        // Using a LinkedHashMap to keep the insertion order.
        metadataMap = Collections.synchronizedMap(new LinkedHashMap<String, MediaMetadataCompat>());
    }

    public abstract void loadAll();

    protected abstract void loadFrom(int index);

    public void setMusics(Music[] musics) {
        updateMusics(musics, false);
    }

    /**
     * 更新音乐
     *
     * @param appendUpdate 刷新方式
     */
    public void updateMusics(Music[] musics, boolean appendUpdate) {
        // -1 marks a full replace; only an append sets a real start index, so only an append loads
        // metadata here.
        int index = -1;

        if (!appendUpdate) {
            // 刷新，清空现有数据
            this.musics.clear();
            metadataMap.clear();
        } else {
            index = this.musics.size();
        }

        for (Music music : musics) {
            this.musics.add(music);
        }

        // A replace leaves the map empty until loadAll is called; an append with 3 existing and 2
        // new items loads positions 3 and 4 only.
        if (index != -1) {
            currentIndex = index;
            loadFrom(index);
        }

        Timber.v("AbstractMusicProvider -> mMusics : %s - append : %b", this.musics.toString(), appendUpdate);
    }

    private int currentIndex;

    /**
     * The finally block runs after the return value is taken, so with a stored 3 and
     * isValueRefresh true this returns 3 and the next call sees 0.
     */
    int consumeIndex(boolean isValueRefresh) {
        try {
            return currentIndex;
        } finally {
            if (isValueRefresh) currentIndex = 0;
        }
    }

    public boolean containsMusic(String mediaId) {
        return metadataMap.containsKey(mediaId);
    }

    public boolean containsQueueItem(MediaSessionCompat.QueueItem queueItem) {
        return containsMusic(queueItem.getDescription().getMediaId());
    }

    public void putMetadata(MediaMetadataCompat metadata) {
        metadataMap.put(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), metadata);
    }

    public final MediaMetadataCompat getMetadata(String musicId) {
        return metadataMap.containsKey(musicId) ? metadataMap.get(musicId) : null;
    }

    /**
     * The view is backed by the live map, so later puts and clears show through it.
     */
    public Map<String, MediaMetadataCompat> getMetadataMap() {
        return Collections.unmodifiableMap(metadataMap);
    }

}
