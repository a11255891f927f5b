/*
 * Maps option name strings to integer codes, building a new mutable HashMap on every call, so
 * changes made by one caller do not reach another. The codes run from 4001 to 4017, except 4005.
 */
package com.altemex.sdk;

import java.util.HashMap;
import java.util.Map;

public class VprOptionKeys {
    public Map<String, Integer> getVprOptionCodes() {
        // Lookups must use these exact key strings, spelled as written here.
        Map<String, Integer> optionCodes = new HashMap<String, Integer>();
        optionCodes.put("vpr_OPTServerAddress", 4003);
        optionCodes.put("vpr_OPTInput8K", 4004);
        optionCodes.put("vpr_OPTSceneID", 4006);
        optionCodes.put("vpr_OPTLogListener", 4007);
        optionCodes.put("vpr_OPTSaveRecordingData", 4008);
        optionCodes.put("vpr_OPTFrontVadEnabled", 4009);
        optionCodes.put("vpr_OPTSampleRate", 4010);
        optionCodes.put("vpr_OPTBluetoothEanabled", 4011);
        optionCodes.put("vpr_OPTVADTimeOut", 4012);
        optionCodes.put("vpr_OPTRecognizeTimeOut", 4013);
        optionCodes.put("vpr_OPTRequestAudioServer", 4015);

        optionCodes.put("vpr_OPTFarfiledEnabled", 4014);
        optionCodes.put("vpr_OPTVprType", 4016);

        optionCodes.put("vpr_OPTRecordintEnabled", 4001);
        optionCodes.put("vpr_OPTGetWaveEnabled", 4002);
        optionCodes.put("vpr_OPTUserName", 4017);
        return optionCodes;
    }
}
