package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.OnlineSong;

public interface OnlineSongCallback extends Callback<OnlineSong> {
}
