/*
 * Declares the audio-search handlers that HandlerRegistry.indexRoutes finds by reflection. Each
 * public static final field with a Route annotation becomes one map entry keyed by service and
 * code. All twelve share the audio category and action and differ only in the NLU code, which
 * AudioHandler also copies into the search type.
 */
package com.altemex.sim.http.adapter;

import com.altemex.sim.http.adapter.NluHandler.Route;

/** 声音搜索类动作集。 */
final class AudioRoutes {
  /**
   * Fields must stay public, static, final and annotated, or indexRoutes skips them; a second
   * field with the same service and code would replace this map entry.
   */
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchSong = new AudioHandler("cn.gardario.audio", "SEARCH_SONG");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchArtist = new AudioHandler("cn.gardario.audio", "SEARCH_ARTIST");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchRandom = new AudioHandler("cn.gardario.audio", "SEARCH_RANDOM");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchBillboard = new AudioHandler("cn.gardario.audio", "SEARCH_BILLBOARD");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchFmSong = new AudioHandler("cn.gardario.audio", "SEARCH_FM_SONG");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchAlbum = new AudioHandler("cn.gardario.audio", "SEARCH_ALBUM");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchSongList = new AudioHandler("cn.gardario.audio", "SEARCH_SONGLIST");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchTag = new AudioHandler("cn.gardario.audio", "SEARCH_TAG");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler querySongName = new AudioHandler("cn.gardario.audio", "QUERY_SONGNAME");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchName = new AudioHandler("cn.gardario.audio", "SEARCH_NAME");
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler queryArtistName = new AudioHandler("cn.gardario.audio", "QUERY_ARTISTNAME");
  /**
   * A new code needs only a new field here: its key becomes the audio service, then '%', then the
   * code, for example ending in %SEARCH_CATEGORY, which is matched against keyOf(nlu).
   */
  @Route(categories = "audio", actions = "audio")
  public static final NluHandler searchCategory = new AudioHandler("cn.gardario.audio", "SEARCH_CATEGORY");
}
