/*
 * Runs music recognition sessions and passes their results to the listener set in the config. A
 * search session is a BelletoSearchRecognizer submitted to a single-thread executor and fed PCM
 * through doRecognize until stopRecognize or cancel. Tag recognition of an mp3 file or a PCM
 * buffer uses a separate BelletoTagRecognizer. Both recognizers get this object as their listener,
 * and its callbacks turn each result into a Message for the handler, which then calls the
 * configured listener.
 */
package com.belleto.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belleto.sdk.utils.BelletoMusicTrack;
import com.belleto.sdk.utils.BelletoSdk;
import com.belleto.sdk.utils.BelletoUtils;
import com.belleto.sdk.utils.GetIpAddress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BelletoManager implements BelletoListener {

    private static final String TAG="MRadarSdkManager";
    private final int RECORD_FINISH = 1001;
    private final int RECORD_END = 1002;
    private final int RECORD_ERROR = 1003;

    private BelletoConfig mBelletoConfig;
    private ExecutorService mPool;
    private BelletoSearchRecognizer mBelletoSearchRecognizer;
    private BelletoTagRecognizer mBelletoTagRecognizer;
    private Future<?> mFuture;

    public BelletoManager(BelletoConfig config) {
        // A single worker thread means a new search task waits in the queue until the previous one
        // returns; cancel(false) does not interrupt a running task, so the old recognizer has to
        // wind down after reqCancel.
        mPool = Executors.newSingleThreadExecutor();
        // When BelletoSdk.IsHasIp is still false, a GetIpAddress lookup is started; startRecognize
        // repeats it while the flag stays false.
        BelletoSdk.IP_DEFAULT = BelletoUtils.getIp(config.context);

        if (!BelletoSdk.IsHasIp) {
            new GetIpAddress(config.context).execute();
        }
        mBelletoConfig = config;

    }

    public boolean startRecognize() {
        // Either failed check returns false and leaves any running session untouched.
        if (!BelletoUtils.isNetworkEnable(mBelletoConfig.context)) {
            return false;
        }
        if (mBelletoConfig.appSecret == null || TextUtils.isEmpty(mBelletoConfig
              .appSecret)) {
            return false;
        }
        // Starting again discards the current session before building the new one.
        if (mBelletoSearchRecognizer != null) {
            mBelletoSearchRecognizer.reqCancel();
            mBelletoSearchRecognizer = null;
            mFuture.cancel(false);
        }
        mBelletoSearchRecognizer = new BelletoSearchRecognizer(mBelletoConfig, this);
        mFuture = mPool.submit(mBelletoSearchRecognizer);

        if (!BelletoSdk.IsHasIp) {
            new GetIpAddress(mBelletoConfig.context).execute();
        }
        return true;

    }

    public boolean doRecognize(byte[] pcm) {

        // Returns false when no session exists, otherwise whatever addBuffer reports.
        if (mBelletoSearchRecognizer != null) {
            boolean ok = mBelletoSearchRecognizer.addBuffer(pcm);
            return ok;
        }
        return false;

    }

    public void stopRecognize() {

        // The reference is kept, so later doRecognize calls still reach this recognizer until the
        // next start or cancel.
        if (mBelletoSearchRecognizer != null) {
            mBelletoSearchRecognizer.reqStop();
        }

    }

    public void cancel() {

        if (mBelletoSearchRecognizer != null) {
            mBelletoSearchRecognizer.reqCancel();
            mBelletoSearchRecognizer = null;
        }
        if (mBelletoTagRecognizer != null){
            mBelletoTagRecognizer.reqCancel();
            mBelletoTagRecognizer = null;
        }
        if (mBelletoTagRecognizer != null) {
            mBelletoTagRecognizer.reqCancel();
            mBelletoTagRecognizer = null;
        }
    }

    //识别音乐的tag
    public void recognize_mp3(String filename) {
        // Only one tag recognition is kept; a new request cancels the pending one first.
        if (mBelletoTagRecognizer != null) {
            mBelletoTagRecognizer.reqCancel();
            mBelletoTagRecognizer = null;
        }
        mBelletoTagRecognizer = new BelletoTagRecognizer(mBelletoConfig, this);
        mBelletoTagRecognizer.recognize(filename);

    }
    public void recognize_pcm(final byte[] tagByte, final int tagLen, final boolean isRealTime) {
        if (mBelletoTagRecognizer != null) {
            mBelletoTagRecognizer.reqCancel();
            mBelletoTagRecognizer = null;
        }
        mBelletoTagRecognizer = new BelletoTagRecognizer(mBelletoConfig,
                this);
        mBelletoTagRecognizer.recognize(tagByte, tagLen, isRealTime);

    }

    @Override
    public void onRecognizeSuccess(BelletoMusicTrack[] track,String result) {
        // The track array travels in obj and the raw result string in the bundle under "result",
        // which handleMessage reads back.
        Message msg = new Message();
        msg.obj = track;

        Bundle bundle = new Bundle();
        bundle.putString("result",result);
        msg.setData(bundle);

        msg.what = RECORD_FINISH;
        handler.sendMessage(msg);
    }

    @Override
    public void onRecognizeFail(int code,String message) {
        // The failure code rides in arg1 and the message text in obj.
        Message msg = new Message();
        msg.obj = message;
        msg.arg1 = code;
        msg.what = RECORD_ERROR;
        handler.sendMessage(msg);
    }

    @Override
    public void onRecognizeEnd() {
        handler.sendEmptyMessage(RECORD_END);
    }

    /**
     * Created while the manager is constructed, so it binds to the looper of the thread that built
     * the manager.
     */
    private Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            // The listener is read when each message is delivered; while it is null every message
            // is dropped.
            if( mBelletoConfig.listener == null){
                return;
            }
            switch (msg.what) {
                case RECORD_FINISH:
                    BelletoMusicTrack[] track = (BelletoMusicTrack[]) msg.obj;
                    String result = msg.getData().getString("result");
                    mBelletoConfig.listener.onRecognizeSuccess(track,result);
                    break;
                case RECORD_END:
                    mBelletoConfig.listener.onRecognizeEnd();
                    break;
                case RECORD_ERROR:
                    int code =msg.arg1;
                    String message = msg.obj.toString();
                    mBelletoConfig.listener.onRecognizeFail(code,message);
                    break;
                default:
                    break;
            }
        };
    };
}
