/*
 * Advances a stored trigger to its next pending time by combining an early-alarm rule with a
 * repeat rule. The constructor copies the AgentTrigger's times and rule texts. resetTrigger runs
 * computeReset against the current clock and, when the result is later than the old trigger time,
 * writes the new trigger, start and end times back into that same AgentTrigger, which the caller
 * must then store.
 */
package com.altemex.sim.common.service.alartservice.trigger;

import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.util.Logger2;

public class TimeTriggerHelper {
    private long triggerTime;
    private long eventStartTime;
    private long eventEndTime;
    private long preTime;
    private String rrule;
    private String alarmRule;
    private AgentTrigger trigger;
    
    public TimeTriggerHelper(AgentTrigger trigger) {
        this.trigger = trigger;
        this.triggerTime = trigger.getTriggerTime();
        this.eventStartTime = trigger.getStartTime();
        this.eventEndTime = trigger.getEndTime();
        this.preTime = trigger.getPreTime();
        this.rrule = trigger.getRrule();
        this.alarmRule = trigger.getAlarmRuleTxt();
    }
    
    public boolean resetTrigger() {
        boolean result = false;
        ResetResult resetResult = computeReset(triggerTime, eventStartTime, System.currentTimeMillis());
        
        // Only a later time counts, so an equal or earlier result leaves the trigger untouched and
        // returns false. The end keeps the old duration: start 1000, end 1600 and a new start of
        // 5000 give end 5600.
        if(resetResult.newTime > triggerTime) {
            long timeSpan = eventEndTime - eventStartTime;
            triggerTime = resetResult.newTime;
            eventStartTime = resetResult.startTime;
            eventEndTime = eventStartTime + timeSpan; 

            trigger.setTriggerTime(triggerTime);
            trigger.setStartTime(eventStartTime);
            trigger.setEndTime(eventEndTime);
            result = true;
        }
        
        return result;
    }
    
    private class ResetResult {
        public long startTime;
        public long newTime;
    }
    
    private ResetResult computeReset(long oldTime, long startTime, long currentTime) {
        final String firstTag = "TimeTriggerHelper";
        long nextTime = 0;
        
        ResetResult nResult = new ResetResult();
        nResult.startTime = startTime;
        nResult.newTime = oldTime; 
        
        if(preTime != 0) { //如果有预设提醒
            // Built on the unchanged start and including the TLIST text, so a pending early alarm,
            // start time or list time wins before any repeat is considered.
            AlarmRule aRule = new AlarmRule(startTime, preTime, alarmRule, true);
            nextTime = aRule.getNextTime(currentTime);
            if(nextTime != 0) {
                Logger2.verbose(firstTag, "newTime != currentTime by AlarmRule");
                
                nResult.newTime = nextTime;
                return nResult; 
            }
        }
        
        RepeatRule rRule = new RepeatRule(rrule); 
        if(!rRule.needsRepeat(currentTime)) { 
            Logger2.verbose(firstTag, "nothing need to be reset"); 
            return nResult; 
        }
        nextTime = rRule.getNextTime(currentTime); 
        if(nResult.startTime == currentTime) {
            Logger2.verbose(firstTag, "eventStartTime == currentTime nothing need to be reset");
            return nResult;
        }
        // Example: with preTime 600 and a next start of 20000 from the repeat rule, newTime is
        // 20000 here, and the check below lowers it to 19400 when that is still after currentTime.
        nResult.startTime = nextTime; 
        nResult.newTime = nResult.startTime; 
      
        if(preTime != 0) {
            // No text rule is passed, so TLIST times play no part once the start has moved.
            AlarmRule aRule = new AlarmRule(nResult.startTime, preTime, true);
            nextTime = aRule.getNextTime(currentTime);
            if(nextTime != 0) {
                nResult.newTime = nextTime;
            }
        }
        Logger2.verbose(firstTag, "resetTriggerByRRule oldTime=" + this.triggerTime);
        Logger2.verbose(firstTag, "resetTriggerByRRule newTime=" + nResult.newTime);
        return nResult; 
        
    }
    
}
