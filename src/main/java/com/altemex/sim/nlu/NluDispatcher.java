/*
 * Runs each ASR result through an ordered list of handlers until one consumes it, and fans out the
 * handlers' callbacks to every registered listener. The dispatcher is the listener of each handler
 * it creates, so results, scene requests, errors and finish events all pass through it. load must
 * run before handleNlu, otherwise no handler exists and every result returns false.
 */
package com.altemex.sim.nlu;

import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.control.Loadable;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NluDispatcher implements EventHub.DestroyListener, NluListener, Loadable {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NluDispatcher instance;

    private List<NluListener> listeners;
    private List<NluHandler> handlers;

    public static NluDispatcher getInstance() {
        if (instance == null) {
            synchronized (NluDispatcher.class) {
                if (instance == null) {
                    instance = new NluDispatcher();
                }
            }
        }

        return instance;
    }

    private NluDispatcher() {
        EventHub.getInstance().register(this);
        handlers = new ArrayList<>();
        // Copy-on-write lets a listener add or remove listeners while a callback loop is
        // iterating.
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Order sets priority: custom client, online, BELLETO, then local events. Calling load twice
     * adds a second set of handlers.
     */
    @Override
    public void load() {
        NluHandler handler = new CustomNluHandler();
        handler.setListener(this);
        handlers.add(handler);

        handler = new OnlineNluHandler();
        handler.setListener(this);
        handlers.add(handler);

        handler = new BelletoNluHandler();
        handler.setListener(this);
        handlers.add(handler);

        handler = new EventNluHandler();
        handler.setListener(this);
        handlers.add(handler);
    }

    @Override
    public void unload() {}

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void onResult(Action action) {
        for (NluListener listener : listeners) {
            listener.onResult(action);
        }
    }

    @Override
    public void onError(String desc) {
        for (NluListener listener : listeners) {
            listener.onError(desc);
        }

        // Besides telling listeners, every error also plays the network-failure prompt.
        StatusManager.getInstance().execute(StatusType.NET_TTS, ResUtil.getString(R.string.net_connect_fail));
    }

    public boolean handleNlu(AsrResult result) {
        // Listeners get onFinish before any handler runs, so earlier work is closed out before new
        // results arrive.
        onFinish();

        for (NluHandler nluHandler : handlers) {
            if (nluHandler.handle(result)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onFinish() {
        for (NluListener listener : listeners) {
            listener.onFinish();
        }
    }

    /**
     * After this the next getInstance builds a fresh dispatcher with no handlers until load is
     * called again.
     */
    @Override
    public void onDestroy() {
        listeners.clear();
        handlers.clear();
        instance = null;
    }

    public void addListener(NluListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NluListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onResult(SceneRequest request) {
        for (NluListener listener : listeners) {
            listener.onResult(request);
        }
    }
}
