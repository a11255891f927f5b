package com.selvanix.sdk.callback;

import android.util.Pair;

import com.selvanix.sdk.entities.OnlineAlbum;
import com.selvanix.sdk.entities.QueryInfo;

import java.util.List;

public interface SearchAlbumsCallback extends Callback<Pair<QueryInfo, List<OnlineAlbum>>> {
}
