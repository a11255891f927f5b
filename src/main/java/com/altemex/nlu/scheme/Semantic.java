package com.altemex.nlu.scheme;

public class Semantic<I> {
    I intent;

    public I getIntent() {
        return intent;
    }
}
