package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.HotWord;

import java.util.List;

public interface OnlineHotWordsCallback extends Callback<List<HotWord>> {
}
