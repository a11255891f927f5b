/*
 * Routes recognition results to the online or local HCC handlers on the main thread. An ONLINE
 * response string is turned into an Action by HttpService.createTask and passed to HccHandler. A
 * LOCAL result becomes a SceneRequest for HccLocalHandler. An ERROR result, an empty online
 * response or a RequestError is reported as error HccData through HccDispatcher.dispatchNet.
 * onDestroy nulls both handlers, so results still queued on the main thread are then dropped.
 */
package com.altemex.sim.bridge;

import android.text.TextUtils;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.asr.AsrError;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.e.operator.HccHandler;
import com.altemex.sim.e.operator.HccLocalHandler;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.RequestError;
import com.altemex.sim.httpapi.HttpService;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.util.ToastUtil;

public class HccRequestHandler implements EventHub.DestroyListener {

    private static HccRequestHandler instance;

    private HccHandler onlineService = new HccHandler();

    private HccLocalHandler localService = new HccLocalHandler();

    public static synchronized HccRequestHandler getInstance() {
        if (instance == null) {
            instance = new HccRequestHandler();
        }
        return instance;
    }

    /**
     * Registers for destroy, so the singleton is dropped with the rest of the SDK.
     */
    private HccRequestHandler() {
        EventHub.getInstance().register(this);
    }

    /**
     * The lock covers only posting the Runnable; result is read later on the main thread, after
     * this method has returned.
     */
    public synchronized void handleRequest(final AsrResult result) {
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                if (onlineService == null || localService == null) {
                    return;
                }
                switch (result.getType()) {
                    case ONLINE:
                        try {
                            // An empty online response is reported with the fixed payload from
                            // buildErrorData instead of being parsed.
                            if (TextUtils.isEmpty(result.getResponseStr())) {
                                HccDispatcher.getInstance().dispatchNet(buildErrorData());
                                return;
                            }
                            Action task = HttpService.createTask(result.getResponseStr());
                            onlineService.handle(task);
                        } catch (RequestError e) {
                            // A failed request reaches the pure listener and is also shown as a
                            // toast carrying the exception message.
                            HccDispatcher.getInstance().dispatchNet(buildErrorData());
                            ToastUtil.showText(e.getMessage());
                        }
                        break;
                    case LOCAL:
                        SceneRequest request = SceneRequest.create(2, result.getResponseStrList(), result.getPayload(), result.getScore());
                        localService.handle(request);
                        break;
                    case ERROR:
                        AsrError error = result.getError();
                        // Unlike the online failures, the ASR error's own message is sent, not the
                        // fixed payload.
                        HccData data = new HccData("error", error.getMessage());
                        HccDispatcher.getInstance().dispatchNet(data);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each call builds a new HccData with type "error" and the same fixed JSON body.
     */
    public HccData buildErrorData() {
        return new HccData("error", "{\"rc\":\"1\",\"service\":\"cn.yunzhisheng.error\"}");
    }

    @Override
    public void onDestroy() {
        onlineService = null;
        localService = null;
        instance = null;
    }

}
