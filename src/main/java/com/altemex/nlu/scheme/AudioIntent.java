/*
 * Gson model of a music intent that adds optional category, tag and name fields to those inherited
 * from MusicIntent. Each overriding getter returns the inherited value unchanged, so the overrides
 * only restate, per field, whether callers may see null.
 */
package com.altemex.nlu.scheme;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AudioIntent extends MusicIntent {
    /**
     * Gson fills these three fields from the JSON keys of the same name; a key missing from the
     * payload leaves its field null, which the Nullable marks reflect.
     */
    @SerializedName("category")
    @Nullable
    String category;
    @SerializedName("tag")
    @Nullable
    String tag;
    @SerializedName("name")
    @Nullable
    String name;

    @Nullable
    @Override
    public String getSong() {
        return super.getSong();
    }

    @Nullable
    @Override
    public String getArtist() {
        return super.getArtist();
    }

    @Nullable
    @Override
    public String getGenre() {
        return super.getGenre();
    }

    @Nullable
    @Override
    public String getMusicTag() {
        return super.getMusicTag();
    }

    @Nullable
    @Override
    public String getMood() {
        return super.getMood();
    }

    @Nullable
    @Override
    public String getScene() {
        return super.getScene();
    }

    @Nullable
    @Override
    public String getBillboard() {
        return super.getBillboard();
    }

    @Nullable
    @Override
    public String getLanguage() {
        return super.getLanguage();
    }

    @Nullable
    @Override
    public String getLyrics() {
        return super.getLyrics();
    }

    @Nullable
    @Override
    public String getSonglist() {
        return super.getSonglist();
    }

    /**
     * Unlike the other overrides this one is marked NonNull, yet it adds no check of its own and
     * passes the superclass value straight through.
     */
    @NonNull
    @Override
    public String getKeyword() {
        return super.getKeyword();
    }

    @Nullable
    @Override
    public String getAlbum() {
        return super.getAlbum();
    }

    @Nullable
    @Override
    public String getArtistType() {
        return super.getArtistType();
    }

    @Nullable
    @Override
    public String getEpisode() {
        return super.getEpisode();
    }

    /**
     * These three getters read only the fields declared in this class, not anything held by
     * MusicIntent.
     */
    @Nullable
    public String getCategory() {
        return category;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @Nullable
    public String getName() {
        return name;
    }

}
