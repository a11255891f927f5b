/*
 * Adapter factory with two conversions: a whole AudioResult becomes a MusicData2 list, and a
 * single AudioResult.Music becomes one Music2. Both conversions share toMusic2, so a song's fields
 * are mapped in one place. Any other pair of object and target type gives null.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.AudioResult;
import com.altemex.sim.http.agent.MusicData2;

import org.eclipse.core.runtime.IAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the songs of an audio NLU result ({@link AudioResult}, {@link AudioResult.Music}) into
 * {@link MusicData2}/{@link MusicData2.Music2}. Their source is the audio service.
 */
final class AudioResultAdapter implements IAdapterFactory {

  @Override
  public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
    if (adaptableObject instanceof AudioResult && adapterType == MusicData2.class) {
      List<AudioResult.Music> list = ((AudioResult) adaptableObject).getMusicList();
      List<MusicData2.Music2> songs = new ArrayList<>();
      // A null song list still gives a MusicData2, with an empty list and a count of 0, so a
      // matching AudioResult never gives null.
      if (list != null) {
        for (AudioResult.Music music : list) {
          songs.add(toMusic2(music));
        }
      }
      MusicData2 data = new MusicData2();
      data.setMusicList(songs);
      // The count is the number of songs copied here, not a figure from the result; three songs
      // give 3.
      data.setTotalCount(songs.size());
      data.setDataSource("cn.gardario.audio");
      return adapterType.cast(data);
    }
    if (adaptableObject instanceof AudioResult.Music && adapterType == MusicData2.Music2.class) {
      return adapterType.cast(toMusic2((AudioResult.Music) adaptableObject));
    }
    return null;
  }

  @Override
  public Class<?>[] getAdapterList() {
    return new Class<?>[]{MusicData2.class, MusicData2.Music2.class};
  }

  /**
   * Copies ten fields one to one, so uId and errorCode of the new Music2 keep their defaults of
   * null and 0.
   */
  private static MusicData2.Music2 toMusic2(AudioResult.Music music) {
    MusicData2.Music2 music2 = new MusicData2.Music2();
    music2.setAudioId(music.getAudioId());
    music2.setTitle(music.getTitle());
    music2.setArtist(music.getArtist());
    music2.setAlbum(music.getAlbum());
    music2.setAlbumId(music.getAlbumId());
    music2.setUrl(music.getUrl());
    music2.setImgUrl(music.getImgUrl());
    music2.setHdImgUrl(music.getHdImgUrl());
    music2.setLyric(music.getLyric());
    music2.setDuration(music.getDuration());
    return music2;
  }
}
