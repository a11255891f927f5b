/*
 * Routes search and music-lookup requests to either a music handler or an audio handler, chosen by
 * a service or source string. Both handlers are fixed at construction. They come from the Builder
 * when both are supplied, and otherwise from HandlerFactory using a Context. Each public call
 * first runs selectSource, which overwrites activeHandler, and then delegates to that handler. A
 * null request or an unrecognized string is reported through the callback's onError instead of
 * being thrown.
 */
package com.altemex.msw.search;

import android.content.Context;

import com.altemex.msw.factory.HandlerFactory;
import com.altemex.msw.data.ServiceIntent;
import com.altemex.msw.model.MusicInfo;

public class SearchRouter {
    private MusicSearchHandler musicHandler;
    private AudioSearchHandler audioHandler;
    /**
     * Holds only the handler chosen by the most recent selectSource call. Every entry point resets
     * it before use.
     */
    private SearchHandler activeHandler;

    /**
     * Both constructors are private, so instances come only from Builder.build.
     */
    private SearchRouter(MusicSearchHandler musicHandler,AudioSearchHandler audioHandler){
        this.musicHandler = musicHandler;
        this.audioHandler = audioHandler;
    }

    private SearchRouter(Context context){
        musicHandler = HandlerFactory.getMusicSearchHandler(context);
        audioHandler = HandlerFactory.getAudioSearchHandler(context);
    }

    public void search(ServiceIntent serviceIntent,SearchHandler.ListCallback callback){
        // Default size 20, page 1, the same defaults the handlers apply to non-positive values.
        search(serviceIntent,20,1,callback);
    }

    public void search(ServiceIntent serviceIntent,int size,int page,SearchHandler.ListCallback callback){
        if(serviceIntent == null){
            notifyError(callback, "the nluData can't be null");
            return;
        }

        // The service name decides the handler. The code inside the intent is interpreted later by
        // that handler.
        selectSource(serviceIntent.getService());
        if(activeHandler == null){
            notifyError(callback,"doesn't support the service : "+serviceIntent.getService());
            return;
        }
        activeHandler.search(serviceIntent,size,page,callback);
    }


    public void getMusic(MusicInfo info,SearchHandler.MusicCallback callback){
        if(info == null){
            notifyError(callback,"the music can't be null");
            return;
        }

        // Routing for lookups uses the MusicInfo source rather than an intent service, so an item
        // returns to the handler family that produced it.
        selectSource(info.getSource());
        if(activeHandler == null){
            notifyError(callback,"doesn't support the dataSource : "+info.getSource());
            return;
        }
        activeHandler.getMusic(info,callback);
    }


    private void selectSource(String source) {
        // Cleared first, so an unmatched or null source leaves no handler from an earlier call.
        // Only the two exact strings below select one.
        activeHandler = null;
        if("cn.gardario.music".equals(source)){
            activeHandler = musicHandler;
        }else if("cn.gardario.audio".equals(source)){
            activeHandler = audioHandler;
        }

    }

    /**
     * Two overloads are needed because MusicCallback and ListCallback share no common type for
     * onError.
     */
    private void notifyError(SearchHandler.MusicCallback callback, String reason) {
        if(callback != null){
            callback.onError(reason);
        }
    }

    private void notifyError(SearchHandler.ListCallback callback,String reason){
        if(callback != null){
            callback.onError(reason);
        }
    }

    public static  class Builder{
        private MusicSearchHandler musicHandler;
        private AudioSearchHandler audioHandler;
        private Context context;

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public Builder setMusicHandler(MusicSearchHandler searchHandler){
            this.musicHandler = searchHandler;
            return this;
        }

        public Builder setAudioHandler(AudioSearchHandler audioSearchHandler){
            this.audioHandler = audioSearchHandler;
            return this;
        }

        /**
         * Explicit handlers are used only when both are set. If just one is set, it is discarded
         * and the factory supplies both, which requires a context. With neither handler and a null
         * context, build throws IllegalArgumentException.
         */
        public SearchRouter build(){
            if(musicHandler != null && audioHandler != null){
                return new SearchRouter(musicHandler,audioHandler);
            }else{
                if(context == null){
                    throw new IllegalArgumentException("context can't be null when using the default data souce");
                }
                return new SearchRouter(context);
            }
        }

    }

}
