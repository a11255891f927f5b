/*
 * Play queue holding songs in a linked list with a current index, serving as the player's metadata
 * source. getAudioPath resolves the current song's listen address; when that address is empty, it
 * fetches a full online song through the SDK by id and quality and swaps it into the queue in
 * place. Adding at the front and removing songs shift the index so that it follows the same song.
 * changeSongList replaces every entry and resets the index to zero.
 */
package com.selvanix.sdk.entities;

import android.text.TextUtils;

import com.selvanix.player.MetadataSource;
import com.selvanix.sdk.XiamiSDK;

import java.util.LinkedList;
import java.util.List;

public class ListSongSource implements MetadataSource {
    private LinkedList<BaseSong> mSongs = new LinkedList<>();
    private int mPosition = 0;
    private XiamiSDK xiamiSDK;

    public ListSongSource(XiamiSDK xiamiSDK) {
        this.xiamiSDK = xiamiSDK;
    }

    public void addSongFirst(BaseSong song) {
        mSongs.addFirst(song);
        // Adding at the front pushes every song back one place, so the index moves with the
        // current song; for example, [A,B] at 1 becomes [X,A,B] at 2. With only the new song
        // present, the index stays 0.
        if (mSongs.size() > 1){
            mPosition++;
        }
    }

    public void addSongLast(BaseSong song) {
        mSongs.addLast(song);
    }

    public boolean removeSong(BaseSong song) {
        int index = mSongs.indexOf(song);
        // Removing a song at or before the index shifts the index back one; for example, [A,B,C]
        // at 2 minus A gives [B,C] at 1. The index never drops below 0.
        if (index >= 0 && index <= mPosition && mPosition > 0) {
            mPosition--;
        }
        return mSongs.remove(song);
    }

    public void changeSongList(List<? extends BaseSong> list) {
        mPosition = 0;

        mSongs.clear();
        mSongs.addAll(list);
    }

    public BaseSong getCurrentSong(){
        if (mSongs.size() == 0) {
            return null;
        }
        return mSongs.get(mPosition);
    }

    /**
     * Overwrites the entry at the current index, so the fetched song takes the place of the one
     * that lacked an address.
     */
    private void setCurrentSong(BaseSong song){
        if (null != mSongs) {
            mSongs.set(mPosition, song);
        }
    }

    public List<BaseSong> getSongs(){
        return mSongs;
    }

    @Override
    public String getAudioPath() {
        if (TextUtils.isEmpty(getCurrentSong().getListenFile())) {
            BaseSong currentSong = getCurrentSong();

            //没有品质时默认使用 l
            String quality = currentSong.getQuality();
            if (TextUtils.isEmpty(quality)){
                quality = "l";
            }

            // Blocking lookup; a null result returns an empty path and leaves the queue entry
            // unchanged.
            OnlineSong song = this.xiamiSDK.findSongByIdSync(currentSong.getSongId(), quality);
            if (song == null) {
                return "";
            }
            setCurrentSong(song);
        }
        // After a successful fetch this reads the replacement song, whose getListenFile decrypts
        // the stored address.
        return getCurrentSong().getListenFile();
    }

    @Override
    public int getSize() {
        return mSongs.size();
    }

    @Override
    public int getPlayPos() {
        return mPosition;
    }

    @Override
    public void setPlayPos(int pos) {
        // The position must lie within 0 to size minus 1, since getCurrentSong reads the list at
        // this index.
        mPosition = pos;
    }


}
