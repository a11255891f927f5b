package com.selvanix.sdk.callback;

import com.selvanix.sdk.entities.OnlineCollect;

import java.util.List;

public interface OnlineCollectsCallback extends Callback<List<OnlineCollect>> {
}
