/*
 * Adds alias and subtitle accessors to the base MusicInfo contract.
 */
package com.altemex.msw.model;

public interface MusicInfoExtended extends MusicInfo{
    public String getAlias();
    public String getSubtitle();
}
