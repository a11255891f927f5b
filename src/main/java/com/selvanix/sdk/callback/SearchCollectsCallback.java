package com.selvanix.sdk.callback;

import android.util.Pair;

import com.selvanix.sdk.entities.OnlineCollect;
import com.selvanix.sdk.entities.QueryInfo;

import java.util.List;

public interface SearchCollectsCallback extends Callback<Pair<QueryInfo, List<OnlineCollect>>> {
}
