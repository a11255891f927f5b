/*
 * Validates an audio search request, maps its code string to an audio search type, and dispatches
 * to one of four abstract per-type searches. Size and page fall back to defaults before dispatch.
 * Subclasses only implement the searchBy methods, because all checks happen once here. Errors go
 * to callback.onError and are dropped silently when the callback is null.
 */
package com.altemex.msw.search;

import com.altemex.msw.data.CodeType;
import com.altemex.msw.data.ServiceIntent;

import java.util.HashMap;

public abstract class AudioSearchHandler extends SearchHandler{
    /**
     * Static and shared by all subclasses, and filled once in the static block. Any code string
     * not listed here is rejected by search.
     */
    private static  final HashMap<String,CodeType.Audio_Search> searchTypes = new HashMap<>();

    static {
        searchTypes.put("SEARCH_NAME", CodeType.Audio_Search.AUDIO_SEARCH_NAME);
        searchTypes.put("SEARCH_ALBUM", CodeType.Audio_Search.AUDIO_SEARCH_ALBUM);
        searchTypes.put("SEARCH_ARTIST", CodeType.Audio_Search.AUDIO_SEARCH_ARTIST);
        searchTypes.put("SEARCH_CATEGORY", CodeType.Audio_Search.AUDIO_SEARCH_CATEGORY);
    }

    @Override
    public void search(ServiceIntent data, int size, int page, ListCallback callback) {
        // The intent is checked for null here but not read. Subclasses receive it and may depend
        // on it being non-null.
        if(data == null || data.getCode() == null || data.getIntent() == null){
            if(callback != null) {
                callback.onError("make sure the nluData,code and intent are not null");
            }
            return;
        }

        // Exact, case-sensitive key match, so "search_name" finds nothing and takes the
        // unsupported-type path.
        CodeType.Audio_Search type = searchTypes.get(data.getCode());

        if(type == null){
            if(callback != null) {
                callback.onError("the audio search type is unsupport");
            }
            return;
        }

        // Non-positive values are replaced: size 0 becomes 20, and page -3 becomes 1. Positive
        // values pass through unchanged.
        if(size <= 0){
            size = 20;
        }

        if(page <= 0){
            page = 1;
        }

        // Every enum value put into the map has a case, so each type that passes the null check
        // reaches exactly one searchBy call.
        switch (type){
            case AUDIO_SEARCH_NAME:
                searchByName(data,size,page,callback);
                break;
            case AUDIO_SEARCH_ALBUM:
                searchByAlbum(data,size,page,callback);
                break;
            case AUDIO_SEARCH_ARTIST:
                searchByArtist(data,size,page,callback);
                break;
            case AUDIO_SEARCH_CATEGORY:
                searchByCategory(data,size,page,callback);
                break;
        }

    }

    public abstract void searchByName(ServiceIntent data,int size,int page,ListCallback callback);
    public abstract void searchByArtist(ServiceIntent data,int size,int page,ListCallback callback);
    public abstract void searchByAlbum(ServiceIntent data,int size,int page,ListCallback callback);
    public abstract void searchByCategory(ServiceIntent data,int size,int page,ListCallback callback);

}
