/*
 * Links storage events to the music list. The constructor registers an anonymous receiver on the
 * app context and registers itself with EventHub; EventHub's destroy callback removes the receiver
 * again. Each broadcast is logged first, then ignored unless IMManager reports ready. Otherwise
 * the local list is reloaded before the status update runs.
 */
package com.altemex.sim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.altemex.sim.bridge.LocalMusicHelper;
import com.altemex.sim.control.IMManager;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.util.Logger2;

/**
 * Listens for storage being mounted, unmounted or scanned. Once the IM is ready, each change
 * reloads the local music list and updates the recognizer's vocabulary (UPDATE_VOCAB_TTS). The
 * receiver is unregistered on destroy.
 */
public class MediaChangedBroadcastHelper implements EventHub.DestroyListener {

    private static final String TAG = "MediaChangedBroadcastHelper";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.info(TAG, "media changed: " + intent.getAction());
            // Events that come before the IM is ready are dropped, not queued. A mount at that
            // time is never acted on by this receiver.
            if (!IMManager.getInstance().isReady()) {
                return;
            }
            LocalMusicHelper.getInstance().loadLocalMusic();
            StatusManager.getInstance().execute(StatusType.UPDATE_VOCAB_TTS);
        }
    };

    public MediaChangedBroadcastHelper() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // Media broadcasts carry a file: URI for the volume. An IntentFilter with no data scheme
        // does not match intents that have data, so without this line none of the three actions
        // would arrive.
        filter.addDataScheme("file");
        ResUtil.getContext().registerReceiver(receiver, filter);
        EventHub.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the single registerReceiver in the constructor. Android throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        ResUtil.getContext().unregisterReceiver(receiver);
    }
}
