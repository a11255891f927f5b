/*
 * The shared error state. It resets every status, builds a spoken message from whatever error
 * object it receives, then locks through LockHelper, logs the message and speaks it. The text
 * comes from one of four resource strings loaded once in the constructor, and the network-failure
 * text is the fallback for anything unrecognised or empty.
 */
package com.altemex.sim.status.music;

import android.text.TextUtils;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.player.AsrResultHolder;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneConfig;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;
import com.altemex.sim.util.LockHelper;

import timber.log.Timber;

public final class MusicTtsException extends TtsStatus {

    /**
     * The first three are format strings filled with an error message and then an Integer code;
     * netErrorText is used without formatting.
     */
    private String asrErrorText;
    private String ttsErrorText;
    private String netErrorText;
    private String wakeUpErrorText;

    public MusicTtsException() {
        super( null, StatusType.MUSIC_TTS_EXCEPTION );
        setSuccessType( StatusType.WAKE_UP );
        setFailType( StatusType.WAKE_UP );
        ttsErrorText = ResUtil.getString( R.string.tts_error );
        asrErrorText = ResUtil.getString( R.string.asr_error );
        wakeUpErrorText = ResUtil.getString( R.string.wake_up_error );
        netErrorText = ResUtil.getString( R.string.net_connect_fail_and_retry );
    }

    @Override
    public void handle( Object... args ) {
        StatusManager.getInstance().resetAll();
        // Both routes are restored on every call because the String and AsrError branches below
        // clear them on this same instance.
        setSuccessType( StatusType.WAKE_UP );
        setFailType( StatusType.WAKE_UP );
        String newErrorText = null;
        if ( args != null && args.length > 0 ) {
            if ( args[0] instanceof AsrResultHolder ) {
                AsrResultHolder asrResultInfo = ( AsrResultHolder ) args[0];
                // A holder with no result leaves the text null, so the network fallback below
                // applies.
                if ( asrResultInfo.getResult() != null ) {
                    newErrorText = String.format( ttsErrorText, asrResultInfo.getResult().getMessage(),
                            Integer.valueOf( asrResultInfo.getResult().getCode() ) );
                }
            } else if ( args[0] instanceof AsrResult ) {
                AsrResult asrResult = ( AsrResult ) args[0];
                if ( asrResult.getError() != null ) {
                    // 错误码 -1 时直接使用错误信息
                    if ( asrResult.getError().getCode() == -1 ) {
                        newErrorText = asrResult.getError().getMessage();
                    } else {
                        newErrorText = String.format( asrErrorText, asrResult.getError().getMessage(),
                                Integer.valueOf( asrResult.getError().getCode() ) );
                    }
                } else {
                    // An AsrResult carrying no error is reported with the network-failure text.
                    newErrorText = netErrorText;
                }
            } else if ( args[0] instanceof String ) {
                newErrorText = ( String ) args[0];
                // A String followed by a Boolean is spoken as given, with the false flag and no
                // next state, and it skips the lock, logging and scene substitution below.
                if ( args.length > 1 && args[1] instanceof Boolean ) {
                    setSuccessType( ( StatusType ) null );
                    setFailType( ( StatusType ) null );
                    super.handle( newErrorText, false );
                    return;
                }
            } else if ( args[0] instanceof AsrError ) {
                AsrError error = ( AsrError ) args[0];
                newErrorText = String.format( wakeUpErrorText,
                        error.getMessage(), Integer.valueOf( error.getCode() ) );
                // Only the success route is cleared here; failure still leads to WAKE_UP.
                setSuccessType( ( StatusType ) null );
            }
        }

        if ( TextUtils.isEmpty( newErrorText ) ) {
            newErrorText = netErrorText;
        }

        LockHelper.getInstance().lock();
        Timber.e( "App exception : %s", newErrorText );
        // With reservedEnabled set, only the please_network text is spoken as it is; every other
        // message is replaced by app_service_exception.
        if ( SceneConfig.reservedEnabled ) {
            if ( ResUtil.getString( R.string.please_network ).equals( newErrorText ) ) {
                super.handle( newErrorText );
            } else {
                super.handle( ResUtil.getString( R.string.app_service_exception ) );
            }
        } else {
            super.handle( newErrorText );
        }
    }
}
