/*
 * Holds one alarm anchored at a trigger time, with an early alarm at triggerTime minus preTime and
 * an optional list of extra times read from text such as TLIST=540,720,1080. The text is split
 * into name=value units, and only a TLIST unit fills timeList, with one TListUnit per
 * comma-separated entry. getNextTime reports the earliest of these points after a given time, or 0
 * when none is left, and toString writes the list back in the same text form.
 */
package com.altemex.sim.common.service.alartservice.trigger;

import com.altemex.sim.util.Logger2;

import java.util.ArrayList;

public class AlarmRule {
    private long preTime = 0;
    private boolean enabled = true;
    private long triggerTime = 0;
    private long alarmTime = 0;
    /**
     * Stays null when no TLIST unit was parsed or when an entry failed; getTimeListAfter and
     * toString both treat null as having no list.
     */
    private ArrayList<TListUnit> timeList = null;
    
    public AlarmRule(long triggerTime, long preTime, boolean enabled) {
        this.preTime = preTime;
        this.enabled = enabled;
        this.triggerTime = triggerTime;
        // Computed once here: triggerTime 1000 and preTime 300 put the early alarm at 700, and a
        // preTime of 0 makes it equal triggerTime.
        this.alarmTime = this.triggerTime - this.preTime;
    }

    public AlarmRule(long trigger, long tPreTime, String txtRule, boolean enabled) {
        this(trigger, tPreTime, enabled);
        // A list entry that Long.parseLong rejects throws NumberFormatException out of this
        // constructor.
        parseTextRule(txtRule);
        
    }
    
    private void parseTextRule(String txtRule) {
        /* sample string rule:
         name1=v1;name2=v2;...;
        example rule  TLIST=540+zoumen,720,1080
        */
        timeList = null;
        String[] array = null;
        if(null == txtRule) {
            return;
        }
        
        // String.split drops trailing empty strings, so a final semicolon adds no unit; an empty
        // unit between two semicolons is logged by parseUnitRule and skipped.
        array = txtRule.split(";");
        Logger2.verbose("AlarmRule", "parseTextRule txtRule ==" + txtRule);
        if(null == array) {
            Logger2.error("AlarmRule", "parseRuleParams array == null");
            return;
        }
        if(array.length < 1) {
            Logger2.error("AlarmRule", "parseRuleParams faile array.length < 1");
            return;
        }
        // Units are handled in order, and parseTimeList clears the list first, so when several
        // TLIST units appear only the last one counts.
        for(int i = 0; i < array.length; i++) {
            parseUnitRule(array[i]); 
            
        }
    }
    
    private void parseUnitRule(String l) {
        if(null == l) {
            return;
        }
        l = l.trim();
        
        String[] array = null;
        array = l.split("=");
        if(null == array) {
            Logger2.error("AlarmRule", "parseUnitRule array == null");
            return;
        }
        if(array.length <= 1) {
            Logger2.error("AlarmRule", "parseUnitRule faile array.length <= 1");
            return;
        }
        // The name matches in any case; only the text between the first and second '=' is used
        // as the value.
        if(array[0].equalsIgnoreCase("TLIST") ) {
            parseTimeList(array[1]);
           
        }
    }
    
    private void parseTimeList(String l) {
        String[] array = null;
        
        array = l.split(",");
        if(null == array) {
            Logger2.error("AlarmRule", "paraseOptionRuleTimeList array == null");
            return;
        }
        if(array.length < 1) {
            Logger2.error("AlarmRule", "paraseOptionRuleTimeList faile array.length < 1");
            return;
        }
        if(null == timeList) {
            timeList = new ArrayList<TListUnit>();
        }
        timeList.clear();
        for(int i = 0; i < array.length; i++) {
            TListUnit unit = parseTimeListUnit(array[i]);
            // One bad entry discards the whole list, not just that entry.
            if(null == unit) {
                if(null != timeList) {
                    timeList.clear();
                }
                timeList = null;
                return;
            }
            timeList.add(unit);
        }
    }
    
    private TListUnit parseTimeListUnit(String l) {
        String[] array = null;
        
        // The plus sign is escaped because split takes a regex; 540+note gives time 540 with tips
        // note, while 720 gives time 720 with tips left null.
        array = l.split("\\+");
        if(null == array) {
            Logger2.error("AlarmRule", "parseTListUnit array == null");
            return null;
        }
     
        TListUnit res = new TListUnit();
        if(array.length > 1) {
            res.tips = array[1];
            
        }
        // Long.parseLong accepts no surrounding spaces, so an entry such as " 720" from "540, 720"
        // throws here.
        res.time = Long.parseLong(array[0]);
        return res;
    }
    
    /**
     * Each helper returns 0 for no candidate, and the zero checks keep that from winning the
     * minimum. Example: triggerTime 1000, preTime 300, list 540,720,1080 and afterTime 600 give
     * 700 for the early alarm, 1000 for the trigger and 720 for the list, so 700 is returned.
     */
    public long getNextTime(long afterTime) {
        long nextTime = Long.MAX_VALUE;
        long temp = 0;
        
        temp = getPreAlarmAfter(afterTime);
        if(temp != 0 && temp < nextTime) {
            nextTime = temp;
        }
        
        temp = getTriggerAfter(afterTime);
        if(temp != 0 && temp < nextTime) {
            nextTime = temp;
        }
        
        temp = getTimeListAfter(afterTime);
        if(temp != 0 && temp < nextTime) {
            nextTime = temp;
        }
        
        if(nextTime == Long.MAX_VALUE) {
            return 0;
        }
        else {
            return nextTime;
        }
    }
    
    private long getPreAlarmAfter(long afterTime) {
        // Strictly after, so an early alarm exactly at afterTime is not reported again.
        if(alarmTime > afterTime) {
            return alarmTime;
        }
        else {
            return 0;
        }
    }
    
    private long getTriggerAfter(long afterTime) {
        // enabled gates only the trigger time; the early alarm and the list times are still
        // reported when it is false.
        if(!enabled) {
            return 0;
        }
        // Unlike the early alarm and the list, the trigger counts when it equals afterTime.
        if(triggerTime >= afterTime) {
            return triggerTime;
        }
        return 0;
    }
    
    private long getTimeListAfter(long afterTime) {
        if(timeList == null) {
            return 0;
        }
        if(timeList.size() == 0) {
            return 0;
        }
        long nextTime = Long.MAX_VALUE;
        
        // Linear scan for the smallest time strictly after afterTime, so the list need not be
        // sorted.
        for(int i = 0; i < timeList.size(); i++) {
            if((timeList.get(i).time > afterTime) && timeList.get(i).time < nextTime) {
                nextTime = timeList.get(i).time;
            }
        }
        if(nextTime == Long.MAX_VALUE) {
            return 0;
        }
        else {
            return nextTime;
        }
    }
    
      
    @Override
    public String toString() {
       // Only the time list is written; triggerTime, preTime and enabled do not appear, and with
       // no list the result is empty.
       String result = ""; 
       if(null != timeList) {
           result += "TLIST" + "=" + formatTimeList();
       }
       return result;
    }

    private String formatTimeList() {
        if(null== timeList) {
            return "";
        }
        if(timeList.size() < 1 ) {
            return "";
        }
        String result = "";
        int last = timeList.size() - 1;
        // Rebuilds the parsed form: entries (540, note) and (720, null) give 540+note,720, with
        // commas only between entries.
        for(int i = 0; i < timeList.size(); i++) {
            String u = String.valueOf(timeList.get(i).time);
            if(null != timeList.get(i).tips) {
                u = u + "+" + timeList.get(i).tips;
            }
            result += u;
            if(i != last) { 
                result += ",";
            }
        }    
        return result;
    }
    
    

}
