package com.selvanix.sdk.entities;

/**
 * name() is the value sent as type. The code names no region yet.
 */
public enum ArtistRegion {
}
