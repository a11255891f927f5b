package com.altemex.msw.adapter.xiami;

import com.altemex.msw.model.MusicInfo;
import com.altemex.msw.model.SimpleMusicInfo;
import com.selvanix.sdk.entities.OnlineSong;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Turns an OnlineSong of the online music SDK into a MusicInfo of the music service; registered
 * for OnlineSong by XiamiMusicSearcher.
 */
public class SongAdapter implements IAdapterFactory {

    @Override
    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
        if (!(adaptableObject instanceof OnlineSong) || adapterType != MusicInfo.class) {
            return null;
        }
        OnlineSong song = (OnlineSong) adaptableObject;
        return adapterType.cast(new SimpleMusicInfo(String.valueOf(song.getSongId()), song.getSongName(),
                song.getArtistName(), song.getAlbumName(), song.getLength(), song.getLogo(), song.getLyric(),
                song.getListenFile(), String.valueOf(song.getAlbumId()), "cn.gardario.music"));
    }

    @Override
    public Class<?>[] getAdapterList() {
        return new Class<?>[] {MusicInfo.class};
    }
}
