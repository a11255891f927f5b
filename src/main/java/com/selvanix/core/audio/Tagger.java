/*
 * Reads and writes audio file tags through a native library that the static initializer tries to
 * load once. If loading fails, sInitialize stays false and both entry points bail out early:
 * writeTag returns an error code and readTag returns null. When the library is available, writeTag
 * passes straight to the native writer. readTag copies each field from a MediaTag into a new Tag
 * and then closes the MediaTag.
 */
package com.selvanix.core.audio;

import android.util.Log;

import com.sds.android.ttpod.media.MediaTag;

public class Tagger {
    public static final String TAG = "xiami";

    /**
     * Negative codes, so they cannot be mistaken for a non-negative success result; writeTag
     * returns WRITE_ERROR_SO_NOT_INIT (-1006) itself when the library failed to load.
     */
    private static final int WRITE_ERROR_PARAM_EMPTY = -1001;
    private static final int WRITE_ERROR_MALLOC_FAILED = -1002;
    private static final int WRITE_ERROR_INIT_FAILED = -1003;
    private static final int WRITE_ERROR_GET_FRAME_FAILED = -1004;
    private static final int WRITE_ERROR_SO_NOT_INIT = -1006;

    /**
     * Set only by the static block below and read by every public call, so it records whether
     * native methods are callable.
     */
    private static boolean sInitialize = false;

    static {
        try {
            System.loadLibrary("xiamitag");
            sInitialize = true;
        } catch (UnsatisfiedLinkError e) {
            // An UnsatisfiedLinkError is caught and logged rather than thrown, so class loading
            // still succeeds; callers find out through the return values instead.
            Log.e(TAG, e.getMessage());
            sInitialize = false;
        }
    }

    public native static void setLogable(boolean enable);

    public static int writeTag(String src, Tag tag) {
        if (sInitialize) {
            return writeTagImpl(src, tag);
        } else {
            return WRITE_ERROR_SO_NOT_INIT;
        }
    }

    private native static int writeTagImpl(String filePath, Tag tag);

    public static Tag readTag(String filePath) {
        if (sInitialize) {
            // A null result means the file could not be opened or parsed, and the caller receives
            // null just as when the library is missing.
            MediaTag mediaTag = MediaTag.createMediaTag(filePath, true);
            if (mediaTag == null) {
                Log.w(TAG, "read tag failed, MediaTag NULL");
                return null;
            }

            String title = mediaTag.getTitle();
            String artist = mediaTag.getArtist();
            String album = mediaTag.getAlbum();
            int trackNo = mediaTag.track();
            byte[] pictureContent = mediaTag.cover();
            // These three getters take the file path again, unlike the plain accessors above.
            String albumArtist = mediaTag.getAlbumArtist(filePath);
            int cdSerial = mediaTag.getDisc(filePath);
            String encodeBy = mediaTag.getEncodeBy(filePath);
            int bitRate = mediaTag.bitRate();
            int duration = mediaTag.duration();

            Log.d(TAG, "mediaTag : title: " + title);
            Log.d(TAG, "mediaTag : artist: " + artist);
            Log.d(TAG, "mediaTag : album: " + album);
            Log.d(TAG, "mediaTag : track: " + trackNo);
            Log.d(TAG, "mediaTag : albumArtist: " + albumArtist);
            Log.d(TAG, "mediaTag : cover: " + (pictureContent != null));
            Log.d(TAG, "mediaTag : disc: " + cdSerial);
            Log.d(TAG, "mediaTag : encodeby: " + encodeBy);
            Log.d(TAG, "mediaTag : bitrate: " + bitRate);
            Log.d(TAG, "mediaTag : duration: " + duration);
            Tag tag = new Tag();
            tag.setTitle(title);
            tag.setSingers(artist);
            tag.setAlbum(album);
            tag.setTrack(trackNo);
            // The cover bytes may be null when the file has no picture, as the log line above
            // reports.
            tag.setPic(pictureContent, null);
            tag.setAlbumArtist(albumArtist);
            tag.setXiamiField(encodeBy);
            tag.setCdSerial(cdSerial);
            tag.setBitrate(bitRate);
            tag.setDuration(duration);
            // Closed only after every value has been read, so it must stay after the last accessor
            // call.
            mediaTag.close();
            return tag;
        } else {
            Log.w(TAG, "read tag failed, tag library not init");
            return null;
        }


    }
}
