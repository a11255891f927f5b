package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.OnlineArtist;

public interface OnlineArtistCallback extends Callback<OnlineArtist> {
}
