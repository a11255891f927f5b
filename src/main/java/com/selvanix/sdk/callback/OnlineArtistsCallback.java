package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.OnlineArtist;

import java.util.List;

public interface OnlineArtistsCallback extends Callback<List<OnlineArtist>> {
}
