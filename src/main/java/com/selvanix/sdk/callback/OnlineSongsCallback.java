package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

public interface OnlineSongsCallback extends Callback<List<OnlineSong>> {
}
