/*
 * Singleton that builds a chain of three players (LocalAudioPlayer, then OnlineTtsPlayer, then
 * LocalTTSPlayer) and registers itself as the listener of each. It relays their events to up to
 * two callbacks. speak, stop and cancel act on the head player only; passing work down the chain
 * is left to BasePlayer. init must run once before the other methods, which dereference head. When
 * EventHub reports destruction, onDestroy clears the callbacks, stops playback and drops the
 * singleton.
 */
package com.altemex.sim.player;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.asr.AsrError;
import com.altemex.sim.control.Loadable;

/**
 * 统筹播放的管理类
 * 首先播放一段wav文件：
 *   首先判断在线tts是否可用
 *      可用则调用在线tts
 *      不可用则调用离线tts
 */
public class VoiceAsrManager extends PlayerListener implements EventHub.DestroyListener,Loadable{

	/**
	 * volatile so that the double-checked creation in getInstance publishes a fully built manager.
	 */
	private static volatile VoiceAsrManager instance;
	
	private BasePlayer head;

	private PlayerListener firstCallback;
	private PlayerListener secondCallback;
	
	private boolean initialized;
	
	/**
	 * Registers with EventHub so that onDestroy is called on teardown.
	 */
	private VoiceAsrManager(){
		EventHub.getInstance().register(this);
	}

	@Override
	public void init(){
		if(initialized){
			throw new IllegalArgumentException("VoiceASRUtil has been inited !");
		}
		initialized = true;
		
		head = new LocalAudioPlayer();
		head.setListener(this);
		
		BasePlayer second = new OnlineTtsPlayer();
		second.setListener(this);
		head.setNextPlayer(second);
		
		BasePlayer last = new LocalTTSPlayer();
		last.setListener(this);
		second.setNextPlayer(last);
	}
	
	@Override
	public void start() {
		BasePlayer player = head;
		head.setAudioSource();
		head.start();
		// Starts every player in chain order, head first, each on the session's audio source.
		while(player.getNextPlayer()!= null){
			player = player.getNextPlayer();
			player.setAudioSource();
			player.start();
		}
	}
	

	@Override
	public boolean isReady() {
		// True only when the head and every successor report ready; the walk stops at the first
		// player that is not ready.
		if(head.isReady()){
			BasePlayer player = head;
			while(player.getNextPlayer()!= null){
				player = player.getNextPlayer();
				if(!player.isReady()){
					return false;
				}
			}
		}else{
			return false;
		}
		return true;
	}

	public static VoiceAsrManager getInstance() {
		if (instance == null) {
			synchronized (VoiceAsrManager.class) {
				if (instance == null) {
					instance = new VoiceAsrManager();
				}
			}
		}
		return instance;
	}
	
	public void speak(String txt) {
		// A null text would reach OnlineTtsPlayer.splitText, which calls length() on it.
		if(txt == null){
			txt = " "; //空文本以空格代替
		}
		this.head.play(txt);
	}
	
	/**
	 * 终止播放，并通知回调
	 */
	public void stop(){
		// Only the head is paused. Both callbacks then get onPlayStop.
		this.head.pause();
		if(firstCallback != null){
			firstCallback.onPlayStop();
		}
		if(secondCallback != null){
			secondCallback.onPlayStop();
		}
	}

	public void cancel(){
		// Cancels through the head without notifying either callback, unlike stop.
		this.head.stop();
	}
	
	public void setFirstCallback(PlayerListener callback){
		this.firstCallback = callback;
	}
	
	public void setSecondCallback(PlayerListener callback2){
		this.secondCallback = callback2;
	}

	/**
	 * Each relay method calls firstCallback and then secondCallback, skipping whichever is null.
	 */
	@Override
	public void onPlayEnd() {
		if(firstCallback != null){
			firstCallback.onPlayEnd();
		}
		if(secondCallback != null){
			secondCallback.onPlayEnd();
		}
	}

	@Override
	public void onError(AsrError code) {
		if(firstCallback != null){
			firstCallback.onError(code);
		}
		if(secondCallback != null){
			secondCallback.onError(code);
		}
	}
	
	@Override
	public void onPlayStart() {
		if(firstCallback != null){
			firstCallback.onPlayStart();
		}
		if(secondCallback != null){
			secondCallback.onPlayStart();
		}
	}
	
	@Override
	public void onBufferReady() {
		if(firstCallback != null){
			firstCallback.onBufferReady();
		}
		if(secondCallback != null){
			secondCallback.onBufferReady();
		}
	}

	@Override
	public void onDestroy() {
		// Callbacks are cleared before stop, so onPlayStop is not delivered. Clearing instance makes
		// the next getInstance build a new manager.
		this.firstCallback = null;
		this.secondCallback = null;
		stop();
		instance = null;
	}




}
