package com.selvanix.audio.parsers;

public class TagParser {

    /**
     * Keys of the tag map of XiamiSDK.readFileTags / writeFileTags.
     */
    public enum FiledName {
        TITLE, SINGER, ALBUM, ARTIST, DISC, TRACK, SONGID, QUALITY, ALBUMID, ARTISTID
    }
}
