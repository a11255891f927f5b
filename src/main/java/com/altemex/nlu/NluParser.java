/*
 * Turns a JSON string into a typed NLU object in two steps: a TypeResolver picks a Type from the
 * service map, then Gson deserializes the whole string into that Type. Builder supplies defaults
 * of RegexTypeResolver and DefaultServiceTypes, and the constructor passes the resolver the same
 * map it keeps.
 */
package com.altemex.nlu;

import com.altemex.nlu.scheme.Intent;
import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.Result;

import java.lang.reflect.Type;
import java.util.Map;

public class NluParser {
    private final Map<String, Type> types;
    private final TypeResolver resolver;
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Package-private, so code outside this package gets a parser through Builder.
     */
    NluParser(ServiceTypes serviceTypes, TypeResolver.Factory sterFactory) {
        this.types = serviceTypes.getServiceTypes();
        this.resolver = sterFactory.create(this.types);

        // Only the Gson-based resolver needs a Gson. Sharing the parser's instance means both
        // passes use the same configuration.
        if (resolver instanceof GsonTypeResolver) {
            ((GsonTypeResolver) resolver).setGson(gson);
        }
    }

    /**
     * T is not checked against the resolved Type. If the caller picks a T that does not match, a
     * ClassCastException occurs where the result is assigned.
     */
    public <T extends NLU> T parse(String nluJson) {
        if (nluJson == null) {
            // A null input returns null without calling the resolver.
            return null;
        }

        Type serviceType = resolver.resolveType(nluJson);

        // A resolver returns null for a service missing from the map. Such payloads still parse,
        // with the null intent and result.
        if (serviceType == null) {
            serviceType = new com.google.gson.reflect.TypeToken<NLU<Intent.NullIntent, Result.NullResult>>() {}
                    .getType();
        }

        return gson.fromJson(nluJson, serviceType);
    }

    public static class Builder {
        private TypeResolver.Factory factory;
        private ServiceTypes typesProvider;

        public NluParser build() {
            ensureDefaults();
            return new NluParser(typesProvider, factory);
        }

        /**
         * Builds the defaults lazily, so fields already set are kept and only missing ones get
         * defaults.
         */
        private void ensureDefaults() {
            if (factory == null) {
                factory =  new TypeResolver.Factory() {
                    @Override
                    public TypeResolver create(Map<String, Type> serviceTypes) {
                        return new RegexTypeResolver(serviceTypes);
                    }
                };
            }

            if (typesProvider == null) {
                typesProvider = new ServiceTypes.DefaultServiceTypes();
            }
        }
    }
}
