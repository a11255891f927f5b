package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.OnlineAlbum;

import java.util.List;

public interface OnlineAlbumsCallback extends Callback<List<OnlineAlbum>> {
}
