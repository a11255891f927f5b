/*
 * Maps an audio-search NLU result to a MusicPlayInfo. The intent supplies the filter fields, the
 * result supplies the total count, and the NLU code becomes the search type. The track data comes
 * from the Eclipse adapter registry, either from the result or from this handler, depending on a
 * global NluAdapter switch. HandlerRegistry.registerAdapters must have run first, or getAdapter
 * finds no adapter and returns null.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.AudioIntent;
import com.altemex.nlu.scheme.AudioResult;
import com.altemex.nlu.scheme.NLU;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.MusicData2;
import com.altemex.sim.http.agent.MusicInfo;
import com.altemex.sim.http.agent.MusicPlayInfo;

final class AudioHandler extends NluHandler<AudioIntent, AudioResult> {

  /**
   * @param service NLU service name.
   * @param code NLU code.
   */
  public AudioHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<AudioIntent, AudioResult> nlu) {
    AudioIntent intent = nlu.getSemantic().getIntent();
    AudioResult result = nlu.getData().getResult();

    MusicInfo info = new MusicInfo();
    info.setGenre(intent.getGenre());
    info.setBillboard(intent.getBillboard());
    // When the switch is on, tracks are built from the service's returned result; otherwise they
    // are built by adapting this handler.
    info.setData(NluAdapter.getDefault().isNluMusicResultActivated() ? toResultAgent(result) : toIntentAgent(intent));
    info.setArtistType(intent.getArtistType());
    info.setTotalCount(result.getTotal());
    info.setEpisode(intent.getEpisode());
    info.setInfoTime("");
    info.setMusicKeyword(intent.getKeyword());
    info.setLanguage(intent.getLanguage());
    info.setMood(intent.getMood());
    info.setMusicTag(intent.getMusicTag());
    info.setScene(intent.getScene());
    info.setSearchType(code);
    info.setAlbum(intent.getAlbum());
    return new MusicPlayInfo(info);
  }

  MusicData2 toResultAgent(AudioResult result) {
    // Resolved by the adapter that registerAdapters installs for AudioResult.
    return org.eclipse.core.internal.runtime.AdapterManager.getDefault().getAdapter(result, MusicData2.class);
  }

  MusicData2 toIntentAgent(AudioIntent intent) {
    // The adapted object is the handler itself, which HandlerRegistry registers with the
    // music-search adapter under NluHandler.
    return org.eclipse.core.internal.runtime.AdapterManager.getDefault().getAdapter(this, MusicData2.class);
  }
}
