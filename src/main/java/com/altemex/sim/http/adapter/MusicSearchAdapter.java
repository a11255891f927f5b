package com.altemex.sim.http.adapter;

import com.altemex.msw.data.ServiceIntent;
import com.altemex.msw.model.MusicInfo;
import com.altemex.msw.model.NullMusicInfo;
import com.altemex.msw.search.SearchHandler;
import com.altemex.nlu.scheme.MusicIntent;
import com.altemex.sim.http.agent.MusicData2;

import org.eclipse.core.runtime.IAdapterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Searches through the NluAdapter's search router: the intent of the NLU a handler is dispatching
 * gives a song list ({@link MusicData2}), and a {@link MusicRequest} gives one song
 * ({@link MusicData2.Music2}). The router answers on the main looper, so the calling thread waits
 * for it (at most {@link #TIMEOUT_SECONDS}); an error or no answer gives null.
 */
final class MusicSearchAdapter implements IAdapterFactory {
  private static final long TIMEOUT_SECONDS = 15;
  /** Songs or episodes of one search, as the router gives by default. */
  private static final int PAGE_SIZE = 20;

  @Override
  public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
    if (adaptableObject instanceof NluHandler && adapterType == MusicData2.class) {
      return adapterType.cast(search((NluHandler) adaptableObject));
    }
    if (adaptableObject instanceof MusicRequest && adapterType == MusicData2.Music2.class) {
      return adapterType.cast(getMusic((MusicRequest) adaptableObject));
    }
    return null;
  }

  @Override
  public Class<?>[] getAdapterList() {
    return new Class<?>[]{MusicData2.class, MusicData2.Music2.class};
  }

  private MusicData2 search(NluHandler handler) {
    MusicIntent asked = (MusicIntent) handler.getNlu().getSemantic().getIntent();
    ServiceIntent intent = new ServiceIntent.Builder().setService(handler.service).setCode(handler.code)
        .setIntent(asked).build();
    // An asked episode comes on the page that holds it, where MusicPlayInfo.previousIndex finds it.
    int page = 1;
    try {
      page = (Integer.parseInt(asked.getEpisode()) - 1) / PAGE_SIZE + 1;
    } catch (NumberFormatException ignored) {
    }
    final CountDownLatch done = new CountDownLatch(1);
    final List<MusicInfo> found = new ArrayList<>();
    NluAdapter.getDefault().getSearchRouter().search(intent, PAGE_SIZE, page, new SearchHandler.ListCallback() {
      @Override
      public void onMusicList(ArrayList<MusicInfo> musics) {
        if (musics != null) {
          found.addAll(musics);
        }
        done.countDown();
      }

      @Override
      public void onError(String reason) {
        done.countDown();
      }
    });
    if (!await(done) || found.isEmpty()) {
      return null;
    }
    List<MusicData2.Music2> songs = new ArrayList<>();
    for (MusicInfo info : found) {
      songs.add(toMusic2(info));
    }
    MusicData2 data = new MusicData2();
    data.setMusicList(songs);
    data.setTotalCount(songs.size());
    data.setDataSource(handler.service);
    return data;
  }

  private MusicData2.Music2 getMusic(final MusicRequest request) {
    final CountDownLatch done = new CountDownLatch(1);
    final MusicInfo[] found = new MusicInfo[1];
    // Only the id and the source are known; the router picks the handler by the source.
    MusicInfo query = new NullMusicInfo() {
      @Override
      public String getId() {
        return request.getQuery();
      }

      @Override
      public String getSource() {
        return request.getSource();
      }
    };
    NluAdapter.getDefault().getSearchRouter().getMusic(query, new SearchHandler.MusicCallback() {
      @Override
      public void onMusic(MusicInfo musicInfo) {
        found[0] = musicInfo;
        done.countDown();
      }

      @Override
      public void onError(String reason) {
        done.countDown();
      }
    });
    if (!await(done) || found[0] == null) {
      return null;
    }
    return toMusic2(found[0]);
  }

  private static boolean await(CountDownLatch done) {
    try {
      return done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      return false;
    }
  }

  private static MusicData2.Music2 toMusic2(MusicInfo info) {
    MusicData2.Music2 music2 = new MusicData2.Music2();
    music2.setAudioId(info.getId());
    music2.setTitle(info.getTitle());
    music2.setArtist(info.getArtist());
    music2.setAlbum(info.getAlbum());
    music2.setAlbumId(info.getAlbumId());
    music2.setUrl(info.getPlayUrl());
    music2.setImgUrl(info.getCoverUrl());
    music2.setHdImgUrl(info.getCoverUrl());
    music2.setLyric(info.getLyricsUrl());
    music2.setDuration(info.getDuration());
    return music2;
  }
}
