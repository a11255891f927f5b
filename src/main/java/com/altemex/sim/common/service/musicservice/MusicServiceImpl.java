/*
 * Implements IMusicService as a thin layer over the MusicPlayUtils singleton, which holds the
 * queue, the current track and the playback state. onStart binds the player service and installs a
 * ListenerDispatcher, which passes each player event on to the listeners collected by
 * registMusicListener. onDestory stops playback, marks the player inactive and drops those
 * listeners. The query methods read straight from the singleton. getCmdsForRegister hands out the
 * command objects, and many of them call the same singleton.
 */
package com.altemex.sim.common.service.musicservice;

import android.content.Context;

import com.altemex.sim.cmd.base.Cmd;
import com.altemex.sim.common.service.musicservice.command.AppendPlayListCmd;
import com.altemex.sim.common.service.musicservice.command.FastBackwardCmd;
import com.altemex.sim.common.service.musicservice.command.FastForwardCmd;
import com.altemex.sim.common.service.musicservice.command.InterruptCmd;
import com.altemex.sim.common.service.musicservice.command.LocalSearchArtistSongCmd;
import com.altemex.sim.common.service.musicservice.command.LocalSearchSongArtistCmd;
import com.altemex.sim.common.service.musicservice.command.LocalSearchSongNameCmd;
import com.altemex.sim.common.service.musicservice.command.LoopModeCmd;
import com.altemex.sim.common.service.musicservice.command.MusicPauseCmd;
import com.altemex.sim.common.service.musicservice.command.MuteCloseCmd;
import com.altemex.sim.common.service.musicservice.command.MuteOpenCmd;
import com.altemex.sim.common.service.musicservice.command.NextCmd;
import com.altemex.sim.common.service.musicservice.command.RequestPlayListCmd;
import com.altemex.sim.common.service.musicservice.command.ShuffleModeCmd;
import com.altemex.sim.common.service.musicservice.command.TtsSongNameStartCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeDecreaseCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeDecreaseWakeupCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeIncreaseCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeIncreaseWakeupCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeMaxCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeMinCmd;
import com.altemex.sim.common.service.musicservice.command.VolumeNumberCmd;
import com.altemex.sim.common.service.musicservice.command.MusicPlayCmd;
import com.altemex.sim.common.service.musicservice.command.MusicPlayListCmd;
import com.altemex.sim.common.service.musicservice.command.MusicPlayListIndexCmd;
import com.altemex.sim.common.service.musicservice.command.MusicPlayLocalListCmd;
import com.altemex.sim.common.service.musicservice.command.MusicPreCmd;
import com.altemex.sim.common.service.musicservice.command.MusicStopCmd;
import com.altemex.sim.common.service.musicservice.command.MusicSearchSongArtistCmd;
import com.altemex.sim.common.service.musicservice.command.MusicSearchSongNameCmd;
import com.altemex.sim.common.service.musicservice.command.MusicResumeCmd;
import com.altemex.sim.common.service.musicservice.command.MusicTtsSongNameEndCmd;
import com.altemex.sim.common.service.musicservice.command.MusicSingleLoopModeCmd;
import com.altemex.sim.common.service.musicservice.command.MusicSeekToTimeCmd;
import com.altemex.sim.im.music.IMusicService;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;
import com.altemex.sim.im.music.MusicStatusListener;
import com.altemex.sim.im.music.VolumeListener;

import java.util.ArrayList;
import java.util.List;

public class MusicServiceImpl implements IMusicService {
	/**
	 * onDestory empties it, so events after the destroy reach nobody.
	 */
	private List<MusicListener> listeners = new ArrayList<MusicListener>();

	/**
	 * A callback object handed to MusicPlayUtils that holds no state of its own and reads the
	 * outer listeners list on every event, so listeners registered after onStart still receive
	 * events. Plain music events go to every listener. Status and volume events go only to
	 * listeners that also implement MusicStatusListener or VolumeListener, checked per listener
	 * with instanceof.
	 */
	private class ListenerDispatcher implements MusicListener, MusicStatusListener, VolumeListener {

		@Override
		public void onMusicPrepare(Music music, int playMode) {
			for (MusicListener l : listeners) {
				// The position is reset inside the loop, once per listener, so every listener
				// receives the Music at position 0. With no listeners registered, the Music keeps
				// its old position.
				music.setCurPostion(0L);
				l.onMusicPrepare(music, playMode);
			}
		}

		@Override
		public void onMusicStart(Music music, int playMode) {
			for (MusicListener l : listeners) {
				l.onMusicStart(music, playMode);
			}
		}

		@Override
		public void onMusicListChanged(List<Music> list) {
			for (MusicListener l : listeners) {
				l.onMusicListChanged(list);
			}
		}

		@Override
		public void onMusicEnd(Music music) {
			for (MusicListener l : listeners) {
				l.onMusicEnd(music);
			}
		}

		@Override
		public void onStatusChanged(int state) {
			for (MusicListener l : listeners) {
				if (l instanceof MusicStatusListener) {
					((MusicStatusListener) l).onStatusChanged(state);
				}
			}
		}

		@Override
		public void onPlayModeChanged(int state) {
			for (MusicListener l : listeners) {
				if (l instanceof MusicStatusListener) {
					((MusicStatusListener) l).onPlayModeChanged(state);
				}
			}
		}

		@Override
		public void onVolumeChanged(Integer curVolume, Integer maxVolume, Float percentage) {
			for (MusicListener l : listeners) {
				if (l instanceof VolumeListener) {
					((VolumeListener) l).onVolumeChanged(curVolume, maxVolume, percentage);
				}
			}
		}

	}

	/**
	 * Each call binds the service and installs a new dispatcher; every dispatcher reads the same
	 * listeners list.
	 */
	@Override
	public void onStart(Context context) {
		MusicPlayUtils.getInstance().bindService();
		MusicPlayUtils.getInstance().setMusicListener(new ListenerDispatcher());
	}

	/**
	 * Playback is stopped before the player is marked inactive. Nothing here removes the
	 * dispatcher from MusicPlayUtils, but it then finds an empty list. Anyone who wants events
	 * after a later onStart must register again.
	 */
	@Override
	public void onDestory() {
		MusicPlayUtils.getInstance().stopPlayback();
		MusicPlayUtils.getInstance().setActive(false);
		listeners.clear();
	}

	@Override
	public List<Music> getCurrMusicList() {
		return MusicPlayUtils.getInstance().getQueue();
	}

	@Override
	public Music getCurrMusicInfo() {
		return MusicPlayUtils.getInstance().getCurrentMusic();
	}

	/**
	 * Builds a new list of 34 new command instances on every call, so no command object is shared
	 * between two calls. The ArrayList is mutable and belongs to the caller.
	 */
	@Override
	public List<Cmd> getCmdsForRegister() {
		List<Cmd> list = new ArrayList<Cmd>();
		list.add(new FastBackwardCmd());
		list.add(new FastForwardCmd());
		list.add(new MuteCloseCmd());
		list.add(new MuteOpenCmd());
		list.add(new NextCmd());
		list.add(new MusicPauseCmd());
		list.add(new MusicPlayCmd());
		list.add(new MusicPlayListCmd());
		list.add(new MusicPlayListIndexCmd());
		list.add(new MusicPlayLocalListCmd());
		list.add(new MusicPreCmd());
		list.add(new MusicStopCmd());
		list.add(new VolumeDecreaseCmd());
		list.add(new VolumeIncreaseCmd());
		list.add(new VolumeDecreaseWakeupCmd());
		list.add(new VolumeIncreaseWakeupCmd());
		list.add(new VolumeMaxCmd());
		list.add(new VolumeMinCmd());
		list.add(new VolumeNumberCmd());
		list.add(new MusicSearchSongArtistCmd());
		list.add(new MusicSearchSongNameCmd());
		list.add(new InterruptCmd());
		list.add(new MusicResumeCmd());
		list.add(new TtsSongNameStartCmd());
		list.add(new MusicTtsSongNameEndCmd());
		list.add(new LocalSearchSongArtistCmd());
		list.add(new LocalSearchSongNameCmd());
		list.add(new LocalSearchArtistSongCmd());
		list.add(new RequestPlayListCmd());
		list.add(new LoopModeCmd());
		list.add(new ShuffleModeCmd());
		list.add(new MusicSingleLoopModeCmd());
		list.add(new MusicSeekToTimeCmd());
		list.add(new AppendPlayListCmd());
		return list;
	}

	@Override
	public int getPlaybackStatus() {
		return MusicPlayUtils.getInstance().getPlayState();
	}

	@Override
	public int getBufferPercent() {
		return MusicPlayUtils.getInstance().getDuration();
	}

	@Override
	public int getPlayMode() {
		return MusicPlayUtils.getInstance().getBufferedPosition();
	}

	@Override
	public List<Music> getLocalMusicList() {
		return MusicPlayUtils.getInstance().getLocalMusics();
	}

	/**
	 * Duplicates are filtered with List.contains, which compares by equals, so a listener
	 * registered twice still gets each event once. The list only shrinks in onDestory, which
	 * clears it.
	 */
	@Override
	public void registMusicListener(MusicListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}
