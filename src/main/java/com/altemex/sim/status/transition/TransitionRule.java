/*
 * The base of the transition rules. select maps how many transits have already happened to a
 * status, and subclasses supply the first and second steps.
 */
package com.altemex.sim.status.transition;

import com.altemex.sim.status.StatusType;

public abstract class TransitionRule {

    /** 获取该规则对应的当前状态 */
    public abstract StatusType getStatus();

    /** 根据上一状态选择下一状态 */
    public abstract StatusType nextStatus( StatusType lastStatus );

    /**
     * count is the number of earlier transits recorded by TransitionTable; a negative count also
     * falls through to WAKE_UP.
     */
    public StatusType select( StatusType lastStatus, int count ) {
        switch ( count ) {
        case 0:
            return getStatus(); // 第一次：发出当前状态（如 TTS rest）
        case 1:
            return nextStatus( lastStatus ); // 第二次：根据规则选择下一状态
        case 2:
            return timeoutStatus(); // 第三次：超时状态（如 TTS timeout）
        default:
            return StatusType.WAKE_UP; // 默认回到唤醒
        }
    }

    /**
     * This method is final, so every rule shares the same third step.
     */
    public final StatusType timeoutStatus(){
        return StatusType.MUSIC_TTS_TIMEOUT;
    }

}
