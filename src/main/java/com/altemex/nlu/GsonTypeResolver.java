/*
 * Resolves a payload's target Type by fully parsing it with Gson into a ServiceRecord and looking
 * up its code or service in the key-to-type map. setGson must be called before resolveType.
 * NluParser does this with its own Gson instance.
 */
package com.altemex.nlu;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonTypeResolver implements TypeResolver {
    private Map<String, Type> types;
    private com.google.gson.Gson gson;

    public GsonTypeResolver(Map<String, Type> types) {
        this.types = types;
    }

    public void setGson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    @Override public Type resolveType(String nluJson) {
        if (gson == null) {
            throw new NullPointerException("gson");
        }

        ServiceRecord record = gson.fromJson(nluJson, ServiceRecord.class);
        // The ANSWER code takes priority over the service. The comparison is case-sensitive.
        if ("ANSWER".equals(record.code)) {
            return types.get(record.code);
        }

        if (record.service != null) {
            // An unknown service gives null from the map. NluParser then substitutes the null
            // intent and result type.
            return types.get(record.service);
        }

        // No service field means parsing falls back to the null intent and result.
        return ServiceTypes.DEFAULT_NLU;
    }
}
