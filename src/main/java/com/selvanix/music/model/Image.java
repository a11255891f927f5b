package com.selvanix.music.model;

public interface Image {
    public String getImageUrl();

    public String getImageName();
}
