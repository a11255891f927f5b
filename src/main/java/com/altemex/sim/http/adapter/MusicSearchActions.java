/*
 * Declares ten music handlers as static constants. Each is a MusicHandler built from the same
 * first argument and its own operation name, and each carries the same route annotation with
 * category "music" and action "music". Because all ten share one route key, the key alone does not
 * tell them apart; only the second constructor argument does. A new operation is one more
 * annotated field of the same shape.
 */
package com.altemex.sim.http.adapter;

@SuppressWarnings("unused")
final class MusicSearchActions {

    //music
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchSong = new MusicHandler("cn.gardario.music", "SEARCH_SONG");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchArtist = new MusicHandler("cn.gardario.music", "SEARCH_ARTIST");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchRandom = new MusicHandler("cn.gardario.music", "SEARCH_RANDOM");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchBillboard = new MusicHandler("cn.gardario.music", "SEARCH_BILLBOARD");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchFmSong = new MusicHandler("cn.gardario.music", "SEARCH_FM_SONG");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchAlbum = new MusicHandler("cn.gardario.music", "SEARCH_ALBUM");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchSonglist = new MusicHandler("cn.gardario.music", "SEARCH_SONGLIST");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler searchTag = new MusicHandler("cn.gardario.music", "SEARCH_TAG");

    /**
     * The two query operations sit under the same route as the search operations above, and only
     * their operation names set them apart.
     */
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler querySongName = new MusicHandler("cn.gardario.music", "QUERY_SONGNAME");
    @NluHandler.Route(categories = "music", actions = "music")
    public static final NluHandler queryArtistName = new MusicHandler("cn.gardario.music", "QUERY_ARTISTNAME");

}
