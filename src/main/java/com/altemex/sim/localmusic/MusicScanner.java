/*
 * Reads the device's audio entries from MediaStore and turns each one whose file extension is in a
 * fixed list into a Music object, in the order of the title sort key. Before storing them, titles,
 * artists and display names are tidied by whether they contain a CJK ideograph. The cursor is
 * always closed, even if reading a row throws, and a null resolver or cursor yields an empty list.
 */
package com.altemex.sim.localmusic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.altemex.sim.im.music.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicScanner {

    /**
     * Lower-case extensions accepted as audio; the extension taken from each display name is
     * lower-cased before the lookup, so "Song.MP3" matches "mp3".
     */
    private static final ArrayList<String> audioSuffixes = new ArrayList<>();

    static {
        audioSuffixes.add("wav");
        audioSuffixes.add("mp3");
        audioSuffixes.add("ogg");
        audioSuffixes.add("flac");
        audioSuffixes.add("m4a");
        audioSuffixes.add("aac");
    }

    public static List<Music> loadLocalMusic(Context context) {
        List<Music> musicList = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return musicList;
        }
        // A null projection returns all columns, and rows come back sorted by the title key.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        if (null == cursor) {
            return musicList;
        }
        try {
        if (cursor.moveToFirst()) {
            do {
                Music m = new Music();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String urlpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                int albumid = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                // file extension after the last dot
                String audio = name.substring(name.lastIndexOf(".") + 1);
                if (audioSuffixes.contains(audio.toLowerCase())) {
                    title = normalizeSpaces(title);
                    artist = normalizeSpaces(artist);
                    m.setTitle(title);
                    m.setArtist(artist);
                    m.setAlbum(album);
                    m.setAlbumId(String.valueOf(albumid));
                    m.setSize(size);
                    m.setDuration(duration);
                    m.setUrl(urlpath);
                    m.setAudioId(String.valueOf(id));
                    name = stripExtension(name);
                    m.setName(name);
                    musicList.add(m);
                }
            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
        }
        return musicList;
    }

    /**
     * Names containing a CJK ideograph lose every space before trimming, so "某 歌" becomes "某歌",
     * while other names are only trimmed.
     */
    private static String normalizeSpaces(String name) {
        return !containsChinese(name) ? name.trim() : name.replaceAll(" ", "").trim();
    }

    /**
     * Names with a CJK ideograph lose all spaces and then everything from the last dot, so "某
     * 歌.mp3" becomes "某歌"; other names are only trimmed and keep their extension.
     */
    private static String stripExtension(String name) {
        if (!containsChinese(name)) {
            return name.trim();
        }
        name = name.replaceAll(" ", "").trim();
        return name.substring(0, name.lastIndexOf("."));
    }

    /**
     * True when any character falls in the range U+4E00 to U+9FA5 of the CJK Unified Ideographs
     * block; the pattern is compiled again on each call.
     */
    public static boolean containsChinese(String str) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
