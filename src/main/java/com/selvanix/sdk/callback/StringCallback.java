package com.selvanix.sdk.callback;

public interface StringCallback extends Callback<String> {
}
