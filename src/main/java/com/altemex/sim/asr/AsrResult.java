/*
 * Carries one recognition outcome to AsrListener callbacks and is built only through the static
 * factories, each of which fixes the type and fills just the fields that type uses. Type, error,
 * text, text list, Belleto list and score are set once. Whoever handles the result can attach nlu,
 * payload and index later. The text list is never null: it is a fresh list with each entry
 * trimmed.
 */
package com.altemex.sim.asr;

import android.text.TextUtils;

import com.altemex.nlu.scheme.NLU;
import com.altemex.sim.asr.music.MusicResult2;

import java.util.ArrayList;
import java.util.List;

public final class AsrResult {
    private final ASRResultType type;
    private final AsrError error;
    private final String responseStr;
    private final List<String> responseStrList;
    private NLU nlu;
    private final List<MusicResult2> belletoResults;
    private Object payload;
    /**
     * The constructor overwrites this 0, so only ofLocalWithScore yields a non-zero score.
     */
    private float score = 0;

    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;

    private AsrResult(ASRResultType type, AsrError error, String responseStr,
                      List<String> responseStrList, List<MusicResult2> belletoResults, float score) {
        this.type = type;
        this.error = error;
        this.responseStr = responseStr;
        this.belletoResults = belletoResults;
        // A new list is built, so the caller's list is not kept. Null or empty input leaves it
        // empty, and entries must be non-null because each one is trimmed.
        this.responseStrList = new ArrayList<>();
        this.score = score;
        if (responseStrList != null && responseStrList.size() > 0) {
            for (String str :
                    responseStrList) {
                this.responseStrList.add(str.trim());
            }
        }
    }

    /**
     * Keeps the text as given, and the text list stays empty.
     */
    public static AsrResult ofOnline(String result) {
        return new AsrResult(ASRResultType.ONLINE, null, result, null, null, 0.0f);
    }

    /**
     * Wraps one string as a one-item list; for null or "" the list is empty. Example: " abc "
     * gives ["abc"].
     */
    public static AsrResult ofFakeLocal(String results) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(results)) {
            list.add(results);
        }

        return new AsrResult(ASRResultType.FAKE_LOCAL, null, null, list, null, 0.0f);
    }

    public static AsrResult ofError(AsrError error) {
        return new AsrResult(ASRResultType.ERROR, error, null, null, null, 0.0f);
    }

    public static AsrResult ofLocal(List<String> results) {
        return new AsrResult(ASRResultType.LOCAL, null, null, results, null, 0.0f);
    }

    public static AsrResult ofLocalWithScore(List<String> results, float score) {
        return new AsrResult(ASRResultType.LOCAL, null, null, results, null, score);

    }

    /**
     * The list is stored as given, not copied or trimmed; callers pass EMPTY_LIST when no song was
     * found.
     */
    public static AsrResult ofBelleto(List<MusicResult2> results) {
        return new AsrResult(ASRResultType.BELLETO, null, null, null, results, 0.0f);
    }

    public AsrError getError() {
        return error;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public List<String> getResponseStrList() {
        return responseStrList;
    }

    public List<MusicResult2> getBelletoResults() {
        return belletoResults;
    }

    public ASRResultType getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public NLU getNlu() {
        return nlu;
    }

    public void setNlu(NLU nlu) {
        this.nlu = nlu;
    }

    public boolean hasNlu() {
        return nlu != null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getScore() {
        return score;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ASRResult{");
        sb.append("type=").append(type);
        sb.append(", error=").append(error);
        sb.append(", responseStr='").append(responseStr).append('\'');
        sb.append(", responseStrList=").append(responseStrList);
        sb.append(", mBelletoResults=").append(belletoResults);
        sb.append(", mScore=").append(score);
        sb.append('}');
        return sb.toString();
    }
}
