/*
 * Supplies an empty string as the default for every key.
 */
package com.altemex.sdk;

class ResourceDefaults {

    protected String defaultValue(String key) {
        return "";
    }

    protected ResourceDefaults() {

    }
}
