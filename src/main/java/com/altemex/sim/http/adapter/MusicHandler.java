/*
 * Converts a music-search NLU result into a MusicPlayInfo. It copies the intent's search fields
 * and the NLU code, then fills the track data through the Eclipse adapter registry. Unlike the
 * audio path it sets no total count, and random searches always take their tracks from the result.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.MusicIntent;
import com.altemex.nlu.scheme.MusicResult;
import com.altemex.nlu.scheme.NLU;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.MusicData2;
import com.altemex.sim.http.agent.MusicInfo;
import com.altemex.sim.http.agent.MusicPlayInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class MusicHandler extends NluHandler<MusicIntent, MusicResult> {
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

  /**
   * @param service NLU service name.
   * @param code NLU code.
   */
  public MusicHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<MusicIntent, MusicResult> nlu) {
    MusicIntent intent = nlu.getSemantic().getIntent();
    MusicResult result = nlu.getData().getResult();

    MusicInfo info = new MusicInfo();
    info.setGenre(intent.getGenre());
    info.setBillboard(intent.getBillboard());
    info.setArtistType(intent.getArtistType());
    info.setEpisode(intent.getEpisode());
    info.setInfoTime("");
    info.setMusicKeyword(intent.getKeyword());
    info.setLanguage(intent.getLanguage());
    info.setMood(intent.getMood());
    info.setMusicTag(intent.getMusicTag());
    info.setScene(intent.getScene());
    info.setSearchType(code);
    // Because || binds tighter than ?:, the test is (switch on or code is SEARCH_RANDOM); for
    // example, SEARCH_RANDOM with the switch off still adapts the result.
    info.setData(NluAdapter.getDefault().isNluMusicResultActivated() || "SEARCH_RANDOM".equals(code) ? toResultAgent(result) : toIntentAgent(intent));
    return new MusicPlayInfo(info);
  }

  MusicData2 toResultAgent(MusicResult result) {
    // Resolved by the adapter that registerAdapters installs for MusicResult.
    return org.eclipse.core.internal.runtime.AdapterManager.getDefault().getAdapter(result, MusicData2.class);
  }

  MusicData2 toIntentAgent(MusicIntent intent) {
    // Adapts the handler instance through the music-search adapter registered under NluHandler;
    // getAdapter returns null if no such adapter is registered.
    return org.eclipse.core.internal.runtime.AdapterManager.getDefault().getAdapter(this, MusicData2.class);
  }
}
