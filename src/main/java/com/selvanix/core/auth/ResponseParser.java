/*
 * Converts a parsed JSON response element into a result of type T.
 */
package com.selvanix.core.auth;

public interface ResponseParser<T> {
    public T parse(com.google.gson.JsonElement respJson);
}
