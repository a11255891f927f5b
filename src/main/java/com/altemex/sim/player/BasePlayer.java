/*
 * Base of a chain of players: play, pause and stop forward to nextPlayer and do nothing at the end
 * of the chain, while subclasses override them to handle requests themselves.
 */
package com.altemex.sim.player;

import com.altemex.sim.control.Loadable;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.im.SACNetwork;

/**
 * 播放器的基类
 *
 */

public class BasePlayer implements EventHub.DestroyListener,Loadable{

    protected boolean offlineAllowed;
    protected PlayerListener listener;
    protected BasePlayer nextPlayer;

    public BasePlayer() {
        // Every instance, subclasses included, registers with EventHub as it is constructed.
        EventHub.getInstance().register(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void setAudioSource() {
    }

    /**
     * Ready whenever the network reports connected; when offline, only players that set
     * offlineAllowed are ready.
     */
    @Override
    public boolean isReady() {
        if (SACNetwork.isNetWorkConnectted()) {
            return true;
        }
        return offlineAllowed;
    }

    public void setListener(PlayerListener listener){
        this.listener = listener;
    }

    public void setNextPlayer(BasePlayer player) {
        this.nextPlayer = player;
    }

    public BasePlayer getNextPlayer() {
        return nextPlayer;
    }

    /**
     * 默认交给下一个播放器播放
     */
    public void play(String text) {
        if(nextPlayer != null) {
            nextPlayer.play(text);
        }
    }

    public void pause() {
        if (nextPlayer != null) {
            nextPlayer.pause();
        }
    }

    public void stop() {
        if (nextPlayer != null) {
            nextPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {

    }

}
