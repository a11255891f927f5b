/*
 * Marker type for result payloads, with NullResult as an empty placeholder and two content-source
 * strings.
 */
package com.altemex.nlu.scheme;

public interface Result {
    class NullResult implements Result {}
    String XIA_MI = "XIA_MI";
    /**
     * The value is written without underscores although the field name has them, so matching must
     * use the value, not the name.
     */
    String XI_MA_LA_YA = "XIMALAYA";
}
