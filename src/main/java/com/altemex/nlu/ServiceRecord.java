/*
 * Minimal target for Gson's first pass in GsonTypeResolver. It keeps only service and code, and
 * all other JSON fields are ignored.
 */
package com.altemex.nlu;

import com.google.gson.annotations.SerializedName;

final class ServiceRecord {
    @SerializedName("service") public String service;
    @SerializedName("code") public String code;
}
