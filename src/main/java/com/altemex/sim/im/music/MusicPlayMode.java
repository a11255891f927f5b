/*
 * The two play modes that a MusicData request can carry.
 */
package com.altemex.sim.im.music;

/**
 * 列表循环/单曲循环
 */
public enum MusicPlayMode {
	PLAY_ONE_SONG, PLAY_LIST
}
