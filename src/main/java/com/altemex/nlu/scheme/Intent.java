/*
 * Marker type for semantic intent payloads; NullIntent is an empty implementation for use where no
 * intent is expected.
 */
package com.altemex.nlu.scheme;

public interface Intent {
    class NullIntent implements Intent {}
}
