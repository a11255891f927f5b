// Stand-in for the native library "xiamitag" (not in the tree): writes a Tag into an audio file with
// the served jaudiotagger package.
package standin.selvanix;

import com.selvanix.core.audio.Tag;
import com.selvanix.core.audio.Tagger;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * setLogable does nothing; writeTagImpl writes a Tag's non-empty text, positive track and disc
 * numbers and any picture through jaudiotagger, giving 0, or a negative code on null input or any
 * exception.
 */
@Implements(Tagger.class)
public class ShadowTagger {
    private static final int WRITE_ERROR_PARAM_EMPTY = -1001;
    private static final int WRITE_ERROR_INIT_FAILED = -1003;

    @Implementation
    protected static void setLogable(boolean enable) {
    }

    @Implementation
    protected static int writeTagImpl(String filePath, Tag tag) {
        if (filePath == null || tag == null) {
            return WRITE_ERROR_PARAM_EMPTY;
        }
        try {
            AudioFile file = AudioFileIO.read(new File(filePath));
            org.jaudiotagger.tag.Tag out = file.getTagOrCreateAndSetDefault();
            set(out, FieldKey.TITLE, tag.getTitle());
            set(out, FieldKey.ARTIST, tag.getSingers());
            set(out, FieldKey.ALBUM, tag.getAlbum());
            set(out, FieldKey.ALBUM_ARTIST, tag.getAlbumArtist());
            set(out, FieldKey.ENCODER, tag.getXiamiField());
            if (tag.getTrack() > 0) {
                set(out, FieldKey.TRACK, String.valueOf(tag.getTrack()));
            }
            if (tag.getCdSerial() > 0) {
                set(out, FieldKey.DISC_NO, String.valueOf(tag.getCdSerial()));
            }
            if (tag.getPic() != null) {
                Artwork artwork = ArtworkFactory.getNew();
                artwork.setBinaryData(tag.getPic());
                artwork.setMimeType(tag.getPicMimeType());
                artwork.setPictureType(3);
                out.deleteArtworkField();
                out.setField(artwork);
            }
            file.commit();
            return 0;
        } catch (Exception e) {
            return WRITE_ERROR_INIT_FAILED;
        }
    }

    private static void set(org.jaudiotagger.tag.Tag out, FieldKey key, String value) throws Exception {
        if (value != null && !value.isEmpty()) {
            out.setField(key, value);
        }
    }
}
