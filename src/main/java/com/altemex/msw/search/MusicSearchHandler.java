/*
 * Validates a music search request, resolves its code string to one of six music search types,
 * normalizes size and page, and then calls the matching abstract searchBy method. The codes
 * SEARCH_ARTIST and SEARCH_ALBUM also appear in the audio handler's map but resolve to music enum
 * values here. Which meaning applies depends only on which handler SearchRouter picked. Validation
 * failures report through onError when a callback is present and otherwise return silently.
 */
package com.altemex.msw.search;

import com.altemex.msw.data.CodeType;
import com.altemex.msw.data.ServiceIntent;

import java.util.HashMap;

public abstract class MusicSearchHandler extends SearchHandler{

    /**
     * Lookup table from NLU code string to music search type, built once in the static block.
     */
    private static  final HashMap<String,CodeType.Music_Search> searchTypes = new HashMap<>();

    static {
        searchTypes.put("SEARCH_SONG", CodeType.Music_Search.MUSIC_SEARCH_SONG);
        searchTypes.put("SEARCH_ARTIST", CodeType.Music_Search.MUSIC_SEARCH_ARTIST);
        searchTypes.put("SEARCH_ALBUM", CodeType.Music_Search.MUSIC_SEARCH_ALBUM);
        searchTypes.put("SEARCH_BILLBOARD", CodeType.Music_Search.MUSIC_SEARCH_BILLBOARD);
        searchTypes.put("SEARCH_TAG", CodeType.Music_Search.MUSIC_SEARCH_TAG);
        searchTypes.put("SEARCH_SONGLIST", CodeType.Music_Search.MUSIC_SEARCH_SONGLIST);
    }

    @Override
    public void search(ServiceIntent data, int size, int page, ListCallback callback) {
        // Checked before the map lookup, because get(null) on a HashMap would just return null and
        // give the less precise unsupported-type message.
        if(data == null || data.getCode() == null || data.getIntent() == null){
            if(callback != null) {
                callback.onError("make sure the nluData,code and intent are not null");
            }
            return;
        }

        // Example: code "SEARCH_TAG" resolves to MUSIC_SEARCH_TAG and ends in searchByTag. Code
        // "SEARCH_NAME" exists only in the audio map, so here it produces "the music search type
        // is unsupport".
        CodeType.Music_Search type = searchTypes.get(data.getCode());

        if(type == null){
            if(callback != null) {
                callback.onError("the music search type is unsupport");
            }
            return;
        }

        // Defaults match the 20/1 that SearchRouter's short search overload passes. A direct call
        // with size -1 and page 0 therefore behaves like size 20, page 1.
        if(size <= 0){
            size = 20;
        }

        if(page <= 0){
            page = 1;
        }

        // All six mapped types are covered, so nothing falls through without a handler call.
        switch (type){
            case MUSIC_SEARCH_SONG:
                searchBySong(data,size,page,callback);
                break;
            case MUSIC_SEARCH_ALBUM:
                searchByAlbum(data,size,page,callback);
                break;
            case MUSIC_SEARCH_ARTIST:
                searchByArtist(data,size,page,callback);
                break;
            case MUSIC_SEARCH_BILLBOARD:
                searchByBillboard(data,size,page,callback);
                break;
            case MUSIC_SEARCH_TAG:
                searchByTag(data,size,page,callback);
                break;
            case MUSIC_SEARCH_SONGLIST:
                searchBySonglist(data,size,page,callback);
                break;
        }

    }

    public abstract void searchBySong(ServiceIntent data,int size,int page,ListCallback callback);

    public abstract void searchByAlbum(ServiceIntent data,int size,int page,ListCallback callback);

    public abstract void searchByArtist(ServiceIntent data,int size,int page,ListCallback callback);

    public abstract void searchByBillboard(ServiceIntent data,int size,int page,ListCallback callback);

    public abstract void searchByTag(ServiceIntent data,int size,int page,ListCallback callback);

    public abstract void searchBySonglist(ServiceIntent data,int size,int page,ListCallback callback);


}
