/*
 * A strategy that picks the Gson Type for a raw JSON string. Factory builds one from the service
 * map, so NluParser can use any implementation.
 */
package com.altemex.nlu;

import java.lang.reflect.Type;
import java.util.Map;

public interface TypeResolver {
    Type resolveType(String nluJson);

    interface Factory {
        TypeResolver create(Map<String, Type> serviceTypes);
    }
}
