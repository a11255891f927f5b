package com.selvanix.sdk.entities;

/**
 * name() is the value sent as object_type: the kinds of object the model has.
 */
public enum TagType {
    song, album, artist, collect
}
