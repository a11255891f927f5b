// Stand-ins for the device's media parts under Robolectric: its media provider (MediaStore,
// authority "media"), which keeps the audio rows a media scanner inserts into
// MediaStore.Audio.Media.EXTERNAL_CONTENT_URI and answers queries on them; and the media decoder's
// view of a source for android.media.MediaPlayer (Robolectric's ShadowMediaPlayer): the duration
// of a local file or a served URL, read from its bytes as the silent MP3s of the local servers
// are made (104-byte frames of 1152 samples at 44.1 kHz). LocalMedia.install() puts both in;
// addSong(..) does a media scanner's part for a new song file.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.selvanix.MusicCatalogueServer;

public class LocalMedia extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE_KEY};

    private final List<ContentValues> rows = new ArrayList<ContentValues>();

    public static void install() {
        Robolectric.setupContentProvider(LocalMedia.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            long bytes = length(path);
            return bytes < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) (bytes / 104 * 1152 * 1000 / 44100), 0);
        });
    }

    /** Writes a silent MP3 of the song into the app's files and inserts its row, as a media scanner would. */
    public static void addSong(Context context, String title, String artist, int seconds) throws IOException {
        File file = new File(context.getFilesDir(), title + ".mp3");
        Files.write(file.toPath(), MusicCatalogueServer.silentMp3(seconds));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, "");
        row.put(MediaStore.Audio.Media.ALBUM_ID, 0);
        row.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        row.put(MediaStore.Audio.Media.SIZE, file.length());
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The size of a file or of a URL's body; -1 when it cannot be read. */
    private static long length(String path) {
        if (path.startsWith("/")) {
            File file = new File(path);
            return file.isFile() ? file.length() : -1;
        }
        try (InputStream in = new URL(path).openStream()) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
        if (sortOrder != null) {
            sorted.sort(Comparator.comparing(row -> String.valueOf(row.get(sortOrder.split(" ")[0]))));
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : sorted) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Gives the row an id and, like the media scanner, a title key from the title. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Audio.Media._ID, rows.size() + 1);
        if (!row.containsKey(MediaStore.Audio.Media.TITLE_KEY)) {
            row.put(MediaStore.Audio.Media.TITLE_KEY, row.getAsString(MediaStore.Audio.Media.TITLE));
        }
        rows.add(row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
