/*
 * Holds one prompt tone: its name, used as the lookup key, its asset path, its duration in
 * milliseconds, and the SoundPool sample id set after loading.
 */
package com.altemex.sim.sound;

public class PromptToneItem {
	private String name;
	private String path;
	private int duration;
	private int soundId;
	
	public int getSoundId() {
		return soundId;
	}
	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getPath() {
		return path;
	}
	public int getDuration() {
		return duration;
	}

}
