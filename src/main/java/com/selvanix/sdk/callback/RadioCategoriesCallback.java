package com.selvanix.sdk.callback;

import com.selvanix.music.model.RadioCategory;

import java.util.List;

public interface RadioCategoriesCallback extends Callback<List<RadioCategory>> {
}
