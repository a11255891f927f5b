/*
 * Mutable holder for one play request: the play mode, the track list, the index to start from, and
 * the audio-material rule.
 */
package com.altemex.sim.im.music;

import java.util.List;

public class MusicData {
	private MusicPlayMode mode; // 播放模式
	private List<Music> musicList; // 歌曲播放列表
	private int beginIndex; // 播放起始位置
	private AudioMaterialInfo audioMaterialInfo = AudioMaterialInfo.NONE;
	public MusicPlayMode getMode() {
		return mode;
	}

	public void setMode(MusicPlayMode mode) {
		this.mode = mode;
	}

	public List<Music> getMusicList() {
		return musicList;
	}

	public void setMusicList(List<Music> musicList) {
		this.musicList = musicList;
	}

	public int getBeginIndex() {
		return beginIndex;
	}

	public void setBeginIndex(int beginIndex) {
		this.beginIndex = beginIndex;
	}

	public AudioMaterialInfo getAudioMaterialInfo() {
		return audioMaterialInfo;
	}

	public void setAudioMaterialInfo(AudioMaterialInfo audioMaterialInfo) {
		// A null argument is ignored, so the field is never null; it starts as
		// AudioMaterialInfo.NONE.
		if (audioMaterialInfo == null) {
			return;
		}
		this.audioMaterialInfo = audioMaterialInfo;
	}

}
