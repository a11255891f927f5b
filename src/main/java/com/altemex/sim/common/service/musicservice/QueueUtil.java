/*
 * Turns the provider's metadata map into MediaSession queue items, in the map's iteration order,
 * with each item's queue id equal to its position in that order. It also checks whether an index
 * lies inside a queue list.
 */
package com.altemex.sim.common.service.musicservice;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class to help on queue related tasks.
 */
class QueueUtil {

    /**
     * Loads all metadata first, then numbers the entries 0 to n-1.
     */
    public static List<MediaSessionCompat.QueueItem> buildQueue(AbstractMusicProvider metadataSource){
        metadataSource.loadAll();
        Set<Map.Entry<String, MediaMetadataCompat>> entries = metadataSource.getMetadataMap().entrySet();
        int counter = 0;
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<MediaSessionCompat.QueueItem>();
        for (Map.Entry<String, MediaMetadataCompat> entry : entries) {
            MediaMetadataCompat data = entry.getValue();
            queueItems
            .add(new MediaSessionCompat.QueueItem(data.getDescription(), counter++));
        }
        return queueItems;
    }

    /**
     * Does not call loadAll. Entries before the index from consumeIndex(true) are skipped and the
     * rest keep their original positions as ids. For example, start 2 on 5 entries gives ids 2, 3
     * and 4, and a start beyond the size gives an empty list.
     */
    public static List<MediaSessionCompat.QueueItem> buildQueueFromPosition(AbstractMusicProvider metadataSource){
        Set<Map.Entry<String, MediaMetadataCompat>> entries = metadataSource.getMetadataMap().entrySet();
        int counter = -1;
        int startIndex = metadataSource.consumeIndex(true);
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<MediaSessionCompat.QueueItem>();
        for (Map.Entry<String, MediaMetadataCompat> entry : entries) {
            counter++;
            if(counter < startIndex){
                continue;
            }
            MediaMetadataCompat data = entry.getValue();
            queueItems
            .add(new MediaSessionCompat.QueueItem(data.getDescription(), counter));
        }
        return queueItems;
    }

    /**
     * Check whether the index lies within the queue.
     */
    public static boolean isValidIndex(int currentIndex, List<MediaSessionCompat.QueueItem> queue) {
        // A null list, a negative index or one at or past the size all return false.
        return queue != null && currentIndex >= 0 && currentIndex < queue.size();
    }

}
