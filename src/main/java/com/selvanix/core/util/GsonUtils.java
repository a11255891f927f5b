/*
 * Gson helpers for three uses: streaming a JSON array to a callback, turning a JsonArray into
 * typed objects through a ResponseParser, and building a configured Gson. The parse helpers never
 * throw JsonParseException; they log it and fall back to a partial list or null. createGson pairs
 * its two private deserializers, so raw JsonElement fields pass through unchanged and every String
 * is HTML-unescaped.
 */
package com.selvanix.core.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.selvanix.core.auth.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    public static interface ItemHandler<T> {
        void handle(T item);
    }

    /**
     * The reader must be positioned at a JSON array; elements are decoded and passed to the
     * handler one at a time, so the whole array is never held in memory.
     */
    public static <T> void readArray(BufferedReader reader, Class<T> classOfT, ItemHandler<T> handler)
            throws IOException {
        Gson gson = new Gson();

        JsonReader jsonReader = new JsonReader(reader);

        jsonReader.beginArray();

        while (jsonReader.hasNext()) {
            handler.handle(gson.<T>fromJson(jsonReader, classOfT));
        }

        jsonReader.endArray();

        // Closing the JsonReader also closes the BufferedReader passed in, so callers must not
        // reuse it.
        jsonReader.close();

    }

    /**
     * 用传入的ResponseParser逐个解析JSON数组中的元素
     */
    public static <T> List<T> parseList(JsonElement jsonElement, ResponseParser<T> rp) {
        List<T> list = new ArrayList<T>();
        try {
            // Null or non-array input yields an empty list; a JsonParseException stops the loop
            // and returns the elements parsed before it.
            if (jsonElement != null && jsonElement.isJsonArray()) {
                JsonArray array = jsonElement.getAsJsonArray();
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    list.add(rp.parse(array.get(i)));
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static <T> T parseListFirstElem(JsonElement jsonElement, ResponseParser<T> rp) {
        try {
            if (jsonElement != null && jsonElement.isJsonArray()) {
                JsonArray array = jsonElement.getAsJsonArray();
                // Returns null for an empty array, for null or non-array input, and when parsing
                // the first element fails.
                return (array.size() <= 0) ? null : rp.parse(array.get(0));
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Gson createGson() {
        // Underscore naming maps a Java field such as userName to the JSON key user_name.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(JsonElement.class, new JsonElementDeserializer()).registerTypeAdapter(String.class, new StringDeserializer())
                .create();
    }

    private static class JsonElementDeserializer implements JsonDeserializer<JsonElement> {
        @Override
        public JsonElement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Returns the subtree as is, so fields declared as JsonElement keep the raw JSON for
            // later parsing.
            return json;
        }
    }

    private static class StringDeserializer implements JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return HtmlUtils.unescapeHtml(json.getAsString());
        }
    }
}
