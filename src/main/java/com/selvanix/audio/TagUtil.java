package com.selvanix.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selvanix.audio.parsers.TagParser.FiledName;
import com.selvanix.core.audio.Tag;
import com.selvanix.core.audio.Tagger;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes file tags as a map keyed by TagParser.FiledName names. The song's own ids
 * (SONGID, QUALITY, ALBUMID, ARTISTID) travel together in the tag's xiami field, written as
 * "SONGID=1;QUALITY=l;ALBUMID=2;ARTISTID=3".
 */
public class TagUtil {
    private static final FiledName[] XIAMI_FIELDS = {FiledName.SONGID, FiledName.QUALITY, FiledName.ALBUMID,
            FiledName.ARTISTID};

    /**
     * Only the tags the file has are in the map. Null when the file's tags cannot be read.
     */
    public static Map<String, String> readFileTags(String path) {
        Tag tag = Tagger.readTag(path);
        if (tag == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        put(map, FiledName.TITLE, tag.getTitle());
        put(map, FiledName.SINGER, tag.getSingers());
        put(map, FiledName.ALBUM, tag.getAlbum());
        put(map, FiledName.ARTIST, tag.getAlbumArtist());
        put(map, FiledName.DISC, tag.getCdSerial() > 0 ? String.valueOf(tag.getCdSerial()) : null);
        put(map, FiledName.TRACK, tag.getTrack() > 0 ? String.valueOf(tag.getTrack()) : null);
        if (!TextUtils.isEmpty(tag.getXiamiField())) {
            for (String pair : tag.getXiamiField().split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    /**
     * The cover picture, or null when the file has none.
     */
    public static Bitmap readAPIC(String path, BitmapFactory.Options options) {
        Tag tag = Tagger.readTag(path);
        if (tag == null || tag.getPic() == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(tag.getPic(), 0, tag.getPic().length, options);
    }

    /**
     * image may be null (no cover is written). True when the tags were written.
     */
    public static boolean writeFileTags(String path, Map<String, String> map, byte[] image, String mimeType) {
        Tag tag = new Tag();
        tag.setTitle(map.get(FiledName.TITLE.name()));
        tag.setSingers(map.get(FiledName.SINGER.name()));
        tag.setAlbum(map.get(FiledName.ALBUM.name()));
        tag.setAlbumArtist(map.get(FiledName.ARTIST.name()));
        tag.setCdSerial(toInt(map.get(FiledName.DISC.name())));
        tag.setTrack(toInt(map.get(FiledName.TRACK.name())));
        StringBuilder xiami = new StringBuilder();
        for (FiledName name : XIAMI_FIELDS) {
            String value = map.get(name.name());
            if (value != null) {
                if (xiami.length() > 0) {
                    xiami.append(';');
                }
                xiami.append(name.name()).append('=').append(value);
            }
        }
        tag.setXiamiField(xiami.toString());
        tag.setPic(image, mimeType);
        return Tagger.writeTag(path, tag) == 0;
    }

    private static void put(Map<String, String> map, FiledName name, String value) {
        if (value != null) {
            map.put(name.name(), value);
        }
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
