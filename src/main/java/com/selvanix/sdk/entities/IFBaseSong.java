/*
 * Minimal song contract: a song id, plus read and write access to its listen address.
 */
package com.selvanix.sdk.entities;

public interface IFBaseSong {

    long getSongId();

    String getListenFile();

    void setListenFile(String listenFile);

}
