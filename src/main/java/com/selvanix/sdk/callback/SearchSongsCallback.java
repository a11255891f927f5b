package com.selvanix.sdk.callback;

import android.util.Pair;

import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.QueryInfo;

import java.util.List;

public interface SearchSongsCallback extends Callback<Pair<QueryInfo, List<OnlineSong>>> {
}
