package com.selvanix.sdk.callback;

import android.util.Pair;

import com.selvanix.sdk.entities.OnlineArtist;
import com.selvanix.sdk.entities.QueryInfo;

import java.util.List;

public interface SearchArtistsCallback extends Callback<Pair<QueryInfo, List<OnlineArtist>>> {
}
