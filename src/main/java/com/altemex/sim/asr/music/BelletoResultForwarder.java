package com.altemex.sim.asr.music;

import com.belleto.sdk.BelletoListener;
import com.belleto.sdk.BelletoManager;
import com.belleto.sdk.utils.BelletoMusicTrack;
import com.altemex.sim.asr.AsrResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns Belleto callbacks into AsrResult events on the owner, after the base class has shown its
 * toast.
 */
final class BelletoResultForwarder extends LoggingBelletoListener implements BelletoListener {
    private final BelletoRecognizer owner;

    public BelletoResultForwarder(BelletoRecognizer owner) {
        super();
        this.owner = owner;
    }

    /**
     * Each track becomes a MusicResult2. The list goes out through onAsrResult first, then the
     * session is cancelled.
     */
    @Override
    public void onRecognizeSuccess(BelletoMusicTrack[] belletoMusicTracks, String s) {
        super.onRecognizeSuccess(belletoMusicTracks, s);
        BelletoManager manager = owner.manager;
        List<MusicResult2> list = new ArrayList<>(belletoMusicTracks.length);
        for (BelletoMusicTrack track : belletoMusicTracks) {
            list.add(new MusicResult2.Builder().fromTrack(track).build());
        }

        owner.onAsrResult(AsrResult.ofBelleto(list));
        manager.cancel();
    }

    /**
     * Cancels first, then reports an empty BELLETO list as the final result.
     */
    @Override
    public void onRecognizeFail(int recordStatus, String errormsg) {
        super.onRecognizeFail(recordStatus, errormsg);
        owner.manager.cancel();
        owner.onFinalResult(AsrResult.ofBelleto(MusicResult2.EMPTY_LIST));
    }

    /**
     * Expects startRecognizing to have created the recorder.
     */
    @Override
    public void onRecognizeEnd() {
        super.onRecognizeEnd();
        owner.recorder.stopRecording();
    }
}
