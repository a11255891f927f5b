/*
 * Adapter factory with two conversions: a MusicResult becomes a MusicData2 whose songs are all
 * converted, and a lone MusicResult.Music becomes one Music2. The song mapping sits in toMusic2
 * and is used by both. Any other pair of object and target type gives null.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.MusicResult;
import com.altemex.sim.http.agent.MusicData2;

import org.eclipse.core.runtime.IAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the songs of a music NLU result ({@link MusicResult}, {@link MusicResult.Music}) into
 * {@link MusicData2}/{@link MusicData2.Music2}. Their source is the music service.
 */
final class MusicResultAdapter implements IAdapterFactory {

  @Override
  public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
    if (adaptableObject instanceof MusicResult && adapterType == MusicData2.class) {
      List<MusicResult.Music> list = ((MusicResult) adaptableObject).getMusicList();
      List<MusicData2.Music2> songs = new ArrayList<>();
      // With no song list the result is still a MusicData2, empty and with a total count of 0.
      if (list != null) {
        for (MusicResult.Music music : list) {
          songs.add(toMusic2(music));
        }
      }
      MusicData2 data = new MusicData2();
      data.setMusicList(songs);
      // The total is the size of the copied list; it is not read from the NLU result.
      data.setTotalCount(songs.size());
      data.setDataSource("cn.gardario.music");
      return adapterType.cast(data);
    }
    if (adaptableObject instanceof MusicResult.Music && adapterType == MusicData2.Music2.class) {
      return adapterType.cast(toMusic2((MusicResult.Music) adaptableObject));
    }
    // Null tells the adapter framework that this factory cannot make the requested type from the
    // given object.
    return null;
  }

  @Override
  public Class<?>[] getAdapterList() {
    return new Class<?>[]{MusicData2.class, MusicData2.Music2.class};
  }

  private static MusicData2.Music2 toMusic2(MusicResult.Music music) {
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
