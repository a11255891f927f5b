package com.altemex.sim.http.adapter;

import android.content.Context;

import com.altemex.msw.search.AudioSearchHandler;
import com.altemex.msw.search.MusicSearchHandler;
import com.altemex.msw.search.SearchRouter;
import com.altemex.sim.http.agent.MusicData2;

/**
 * Entry to the NLU adapters. {@link #initialize(Context)} indexes the NLU routes and registers
 * the adapter factories with the AdapterManager; NLU results then convert to actions, and music
 * intents and song requests go to the search router.
 */
public final class NluAdapter {
  private static final NluAdapter instance = new NluAdapter();

  private Context context;
  private boolean initialized;
  /** When set, music and audio results take the songs the NLU brought instead of searching. */
  private volatile boolean nluMusicResultActivated;
  private MusicSearchHandler musicHandler;
  private AudioSearchHandler audioHandler;
  private SearchRouter searchRouter;

  private NluAdapter() {
  }

  public static NluAdapter getDefault() {
    return instance;
  }

  /** Runs once; later calls do nothing. */
  public synchronized void initialize(Context context) {
    if (initialized) {
      return;
    }
    initialized = true;
    this.context = context;
    HandlerRegistry.indexRoutes(NluHandler.handlers);
    HandlerRegistry.fillFunStyles(NluHandler.funStyles);
    HandlerRegistry.fillExcludedServices(NluHandler.excludedServices);
    HandlerRegistry.registerAdapters(context);
  }

  /**
   * Search handlers of the host. Both must be given to replace the default handlers; the router
   * is built again on its next use.
   */
  public synchronized void setDefaultSource(MusicSearchHandler musicHandler, AudioSearchHandler audioHandler) {
    this.musicHandler = musicHandler;
    this.audioHandler = audioHandler;
    searchRouter = null;
  }

  synchronized SearchRouter getSearchRouter() {
    if (searchRouter == null) {
      searchRouter = new SearchRouter.Builder().setContext(context).setMusicHandler(musicHandler)
          .setAudioHandler(audioHandler).build();
    }
    return searchRouter;
  }

  public boolean isNluMusicResultActivated() {
    return nluMusicResultActivated;
  }

  public void activateNluMusicResult(boolean activated) {
    this.nluMusicResultActivated = activated;
  }

  /** Names where songs come from: the NLU result or the search router. */
  public String getServiceTag() {
    return nluMusicResultActivated ? "nlu-result" : "search";
  }

  /** The song with the request's id, or null when the source has none. */
  public MusicData2.Music2 getMusicById(MusicRequest request) {
    return org.eclipse.core.internal.runtime.AdapterManager.getDefault().getAdapter(request, MusicData2.Music2.class);
  }
}
