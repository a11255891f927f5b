/*
 * Converts a JSON element into a T using one Gson instance shared by all parsers, with either a
 * Class or a generic Type chosen at construction.
 */
package com.selvanix.music.api.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.selvanix.core.auth.ResponseParser;
import com.selvanix.core.util.GsonUtils;

import java.lang.reflect.Type;

public class JsonResponseParser<T> implements ResponseParser<T>{
    
    Class<T> clazz;
    Type type;
    
    static Gson gson = GsonUtils.createGson();
    
    public JsonResponseParser(Class<T> clazz) {
        this.clazz = clazz;
    }
    
    public JsonResponseParser(Type type) {
        this.type = type;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public T parse(JsonElement e) {
        try {
            // Every parser locks the same static Gson, so parses run one at a time across all
            // instances.
            synchronized (gson) {
                // clazz is checked first. Each constructor sets only one target, so a parser built
                // with null has neither and returns null.
                if (clazz != null) {
                    T re = gson.fromJson(e, clazz);
                    if(re != null){
                        return re;
                    }
                }else if (type != null) {
                    T re = (T) gson.fromJson(e, type);
                    if(re != null){
                        return re;
                    }
                }
            }
        } catch (JsonParseException e2) {
            e2.printStackTrace();
        }
        // Null also covers a JsonParseException and a JSON null that Gson maps to null.
        return null;
    }
}
