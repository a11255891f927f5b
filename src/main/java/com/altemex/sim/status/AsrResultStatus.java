/*
 * Filters an ASR result before understanding. Online text that is empty, one character long, or
 * two characters long and containing a listed invalid word fails. Local results fail when their
 * candidate list is empty. Any other online or local result goes on to NLU.
 */
package com.altemex.sim.status;

import android.text.TextUtils;

import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

public class AsrResultStatus extends BaseStatus {

    private String[] invalidWords;

    public AsrResultStatus(StatusType type) {
        super(type);
        // Unlike the default, the result is not forwarded when this status has been interrupted.
        setSuccessType(StatusType.NLU, false);
        invalidWords = ResUtil.getStringArray(R.array.invalid_word);
    }

    @Override
    public void handle(Object... data) {
        if (data != null && data.length > 0) {
            AsrResult asrResult = (AsrResult) data[0];
            // Result types other than ONLINE and LOCAL send nothing, so the chain stops here.
            switch (asrResult.getType()) {
                case ONLINE:
                    String result = asrResult.getResponseStr();
                    if (isInvalidWord(result)) {
                        sendFail();
                    } else {
                        sendSuccess(asrResult);
                    }
                    break;
                case LOCAL:
                    if (asrResult.getResponseStrList() != null && asrResult.getResponseStrList().size() > 0) {
                        sendSuccess(asrResult);
                    } else {
                        sendFail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isInvalidWord(String result) {
        boolean isInvalidWord = false;
        if (!TextUtils.isEmpty(result)) {
            if (result.length() == 1) {
                isInvalidWord = true;
            } else if (result.length() == 2) {
                for (String invalidWord : invalidWords) {
                    if (result.contains(invalidWord)) {
                        isInvalidWord = true;
                        break;
                    }
                }
            }
        } else {
            isInvalidWord = true;
        }
        return isInvalidWord;
    }

}
