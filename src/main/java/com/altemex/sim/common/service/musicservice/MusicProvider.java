package com.altemex.sim.common.service.musicservice;

import android.support.v4.media.MediaMetadataCompat;

import com.altemex.sim.im.music.Music;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * 音乐内容提供者
 */
public class MusicProvider extends AbstractMusicProvider {

    public static final Pattern URL_PATTERN = Pattern.compile("^(/|file://)");

    @Override
    public void loadAll() {
        if (musics == null) return;

        for (Music music : musics) {
            addMusic(music);
        }
    }


    @Override
    protected void loadFrom(int start) {
        for (int i = start; i < musics.size(); i++) {
            Music music = musics.get(i);
            addMusic(music);
        }
    }

    private void addMusic(Music music) {
        MediaMetadataCompat mediaMetadata = buildMetadata(music);
        String musicId = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        Timber.v("MusicProvider -> musicId : %s - %s", musicId, Thread.currentThread());
        // A duplicate media ID replaces the earlier metadata but keeps the earlier entry's place
        // in the LinkedHashMap order.
        metadataMap.put(musicId, mediaMetadata);
    }


    private static MediaMetadataCompat buildMetadata(Music music) {
        if (music == null) {
            throw new NullPointerException("The music parameter mustn't be null!");
        }

        String source = music.getUrl();
        String mediaId = music.getAudioId();

        // A URL whose hashCode is 12345 gets the ID "12345"; a null URL together with a null audio
        // ID throws NullPointerException here.
        if (mediaId == null) {
            mediaId = String.valueOf(source.hashCode());
        }

        // Defaults to remote, so a null URL is typed __WWW__.
        String metadataType = "__WWW__";
        if (source != null) {
            Matcher matcher = URL_PATTERN.matcher(source);
            metadataType = matcher.find() ? "__LOCAL__" : "__WWW__";
        }

        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString("__SOURCE__", music.getUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbum())
                .putString("__ALBUM_ID__", music.getAlbumId())
                .putString("__UID__", music.getUId())
                .putString("albumid", music.getAlbumId())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration())
                .putString("__TYPE__", metadataType)
                .putString("imgurl", music.getImgUrl())
                .putString("hdimgurl", music.getHdImgUrl())
                .putString("lyric", music.getLyric())
                .putString("datasource", music.getDataSource())
                .build();
    }

    static boolean isLocal(MediaMetadataCompat metadata) {
        // True only for metadata that buildMetadata typed as __LOCAL__.
        return metadata.getString("__TYPE__").equals("__LOCAL__");
    }

}
