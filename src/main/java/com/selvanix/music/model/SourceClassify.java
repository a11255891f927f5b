package com.selvanix.music.model;

public interface SourceClassify {
    public SourceType getSourceType();
}
