/*
 * Stores time-trigger rows through the Android ContentResolver. Writes go to
 * TaskContract.triggerTimeUri, and reads go to triggerTaskUri, whose selections also filter on
 * tasks.status. toContentValues maps AgentTrigger fields to columns, and the two query methods
 * turn rows back into AgentTrigger or EventBean objects. updateRRuleTriggers ties these together
 * with TimeTriggerHelper, advancing due triggers and writing the changed ones back through
 * updateTrigger. Each insert, update and delete is followed by the inherited dispatchChange(false,
 * 1).
 */
package com.altemex.sim.common.service.alartservice.trigger;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.altemex.sim.bean.EventBean;
import com.altemex.sim.common.service.alartservice.db.TaskContract;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.taskmanager.TaskManager;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;

public class TimeTriggerManager extends TriggerManager {
    private static TimeTriggerManager instance = null;

    private TimeTriggerManager() {

    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized TimeTriggerManager getInstance() {
        if (null == instance) {
            instance = new TimeTriggerManager();
        }
        return instance;
    }

    @Override
    public int addTrigger(Context context, AgentTrigger trigger) {
        if (null == trigger) {
            return -1;
        }
        Logger2.verbose("TimeTriggerManager", "TimeTrigger" + trigger);

        Uri uri = context.getContentResolver().insert(TaskContract.triggerTimeUri,
                toContentValues(trigger));
        // The new row id is read from the returned URI and narrowed to int.
        int id = (int) ContentUris.parseId(uri);

        Logger2.verbose("TimeTriggerManager", "add successful triggerID = " + id);
        // Reached only after an insert; a null trigger returns -1 before any notification is sent.
        dispatchChange(false, 1);
        return id;
    }

    private ContentValues toContentValues(AgentTrigger trigger) {
        // trigger_id is not put, because updates carry the id in the URI. infor_domain and
        // action_type are not written here either, although the queries read them.
        ContentValues values = new ContentValues();
        values.put("trigger_task_id", trigger.getTaskId());
        values.put("status", trigger.getStatus());

        values.put("timetrigger_type", trigger.getTimeTriggerType());
        // These column names are the ones the query methods read back, so renaming a column on one
        // side breaks the round trip.
        values.put("trigger", trigger.getTriggerTime());
        values.put("rrule", trigger.getRrule());
        values.put("description", trigger.getDescription());
        values.put("tstart", trigger.getStartTime());
        values.put("tend", trigger.getEndTime());
        values.put("pre_time", trigger.getPreTime());
        values.put("all_day", trigger.getAllDay());
        values.put("hasAlarm", trigger.getHasAlarm());
        values.put("alarm_rule_txt", trigger.getAlarmRuleTxt());

        return values;
    }

    /**
     * Returns null for a null context or a failed query, otherwise a list that may be empty, in
     * sortOrder when one is given.
     */
    public ArrayList<EventBean> queryEvents(Context context,
            String eventSelection, String sortOrder) {

        if (null == context) {
            Logger2.error("TimeTriggerManager", "context is null, selectTriggerWhere="
                    + eventSelection);
            return null;
        }
        // A null projection returns every column, which the getColumnIndexOrThrow calls below rely
        // on; a missing column throws IllegalArgumentException.
        Cursor cursor = context.getContentResolver().query(TaskContract.triggerTaskUri, null,
                eventSelection, null, sortOrder);
        if (cursor == null) {
            return null;
        }
        ArrayList<EventBean> events = new ArrayList<EventBean>();
        if (cursor != null && cursor.getCount() != 0) {
            Logger2.verbose("TimeTriggerManager", "selectLatestTriggerWhereTemp where="
                    + eventSelection);
        }
        while (cursor.moveToNext()) {
            int triggerTableId = cursor.getInt(cursor
                    .getColumnIndexOrThrow("trigger_id"));
            String taskId = cursor.getString(cursor
                    .getColumnIndexOrThrow("trigger_task_id"));
            long triggerTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("trigger"));
            String description = cursor.getString(cursor
                    .getColumnIndexOrThrow("description"));
            int timeTriggerType = cursor.getInt(cursor
                    .getColumnIndexOrThrow("timetrigger_type"));

            String rRule = cursor.getString(cursor
                    .getColumnIndexOrThrow("rrule"));
            long startTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("tstart"));
            long endTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("tend"));

            int allDay = cursor.getInt(cursor
                    .getColumnIndexOrThrow("all_day"));
            long preTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("pre_time"));

            int hasAlarm = cursor.getInt(cursor
                    .getColumnIndexOrThrow("hasAlarm"));
            String alarmRuleTxt = cursor.getString(cursor
                    .getColumnIndexOrThrow("alarm_rule_txt"));
            int inforDomain = cursor.getInt(cursor.getColumnIndexOrThrow("infor_domain"));
            int actionType = cursor.getInt(cursor.getColumnIndexOrThrow("action_type"));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            // 打印所有字段
            Logger2.verbose("TimeTriggerManager", "id=" + triggerTableId + ",task_id="
                    + taskId + ",triggertime=" + triggerTime + ",description=" + description);
            Logger2.verbose("TimeTriggerManager", ",rrule=" + rRule + ",InforDomain="
                    + inforDomain + ",actionType=" + actionType + ",mTimeTriggerType="
                    + timeTriggerType);
            Logger2.verbose("TimeTriggerManager", ",startTime=" + startTime + ",alarmRule="
                    + alarmRuleTxt + ",preTime=" + preTime);

            // 以上信息保存到EventBean当中
            EventBean event = new EventBean(triggerTableId, triggerTime, startTime, endTime,
                    preTime, allDay, description, description, taskId, inforDomain, timeTriggerType,
                    status, hasAlarm);
            events.add(event);
        }
        if (!cursor.isClosed())
            cursor.close();
        return events;
    }

    private ArrayList<AgentTrigger> queryTriggers(Context context, String triggerSelection) {
        ArrayList<AgentTrigger> triggers = null;
        String[] projection = { "trigger_id",
                "trigger_task_id",
                "trigger",
                "rrule",
                "description" };

        // 开始查询，返回一个Cursor
        Cursor cursor = context.getContentResolver().query(TaskContract.triggerTaskUri, projection,
                triggerSelection, null, null);
        if (cursor == null) {
            return null;
        }
        // Returns null when the resolver gives no cursor, otherwise a list that may be empty.
        triggers = new ArrayList<AgentTrigger>();
        if (cursor != null && cursor.getCount() > 0) {
            Logger2.verbose("TimeTriggerManager", "getTriggerWhere where=" + triggerSelection);
        }
        while (cursor.moveToNext()) {
            int triggerId = cursor.getInt(cursor
                    .getColumnIndexOrThrow("trigger_id"));
            String taskId = cursor.getString(cursor
                    .getColumnIndexOrThrow("trigger_task_id"));
            long timeTrigger = cursor.getLong(cursor
                    .getColumnIndexOrThrow("trigger"));
            String timeDescription = cursor.getString(cursor
                    .getColumnIndexOrThrow("description"));
            int timeTriggerType = cursor.getInt(cursor
                    .getColumnIndexOrThrow("timetrigger_type"));

            String rRule = cursor.getString(cursor
                    .getColumnIndexOrThrow("rrule"));
            int inforDomain = cursor.getInt(cursor.getColumnIndexOrThrow("infor_domain"));
            int actionType = cursor.getInt(cursor.getColumnIndexOrThrow("action_type"));

            long startTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("tstart"));
            long endTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("tend"));

            int allDay = cursor.getInt(cursor
                    .getColumnIndexOrThrow("all_day"));
            long preTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("pre_time"));
            int hasAlarm = cursor.getInt(cursor
                    .getColumnIndexOrThrow("hasAlarm"));
            String alarmRuleTxt = cursor.getString(cursor
                    .getColumnIndexOrThrow("alarm_rule_txt"));

            AgentTrigger trigger = new AgentTrigger(triggerId, taskId, timeTrigger,
                    timeTriggerType, timeDescription, startTime, endTime, rRule, preTime);
            // The constructor takes neither value, so both are set afterwards; the alarm rule text
            // is what TimeTriggerHelper parses into an AlarmRule.
            trigger.setHasAlarm(hasAlarm);
            trigger.setAlarmRuleTxt(alarmRuleTxt);
            Logger2.verbose("TimeTriggerManager", "id=" + triggerId + ",task_id=" + taskId
                    + ",triggertime=" + timeTrigger + ",description=" + timeDescription);
            Logger2.verbose("TimeTriggerManager", ",rrule=" + rRule + ",InforDomain="
                    + inforDomain + ",actionType=" + actionType + ",mTimeTriggerType="
                    + timeTriggerType);
            Logger2.verbose("TimeTriggerManager", ",startTime=" + startTime + ",alarmRule="
                    + alarmRuleTxt + ",preTime=" + preTime);
            triggers.add(trigger);
        }
        if (!cursor.isClosed())
            cursor.close();
        return triggers;
    }

    /**
     * Returns how many triggers were advanced and stored, which is 0 when nothing matched or the
     * query failed.
     */
    public int updateRRuleTriggers(Context context, long curTime) {

        ArrayList<AgentTrigger> allTrigger = null;
        int nCount = 0;

        StringBuilder selectWhere = new StringBuilder();
        // For curTime 1000 the clause reads trigger<=1000 and ((rrule is not null) or
        // (pre_time<>0)) and tasks.status=0, so only due rows with a repeat rule or an early alarm
        // are picked.
        selectWhere.append("trigger<=").append(curTime).append(" and (")
                .append("(").append("rrule").append(" is not null").append(") or (")
                .append("pre_time").append("<>").append(0).append("))").append(" and ")
                .append("tasks").append(".").append("status").append("=").append(0);

        allTrigger = queryTriggers(context, selectWhere.toString());
        if (null == allTrigger) {
            Logger2.verbose("TimeTriggerManager", "updateRRuleTrigger allTrigger == null");
            return nCount;
        }

        if (allTrigger.size() == 0) {
            Logger2.verbose("TimeTriggerManager", "updateRRuleTrigger size == 0");
            return nCount;
        }

        for (int i = 0; i < allTrigger.size(); i++) {// query to update
            // TimeTriggerHelper measures against System.currentTimeMillis rather than curTime, and
            // it changes the AgentTrigger only in memory, so updateTrigger must follow to store
            // it.
            boolean temp = new TimeTriggerHelper(allTrigger.get(i)).resetTrigger();
            if (false != temp) {
                // A failed write is logged but not counted, so the result counts only rows
                // actually stored.
                if (updateTrigger(context, allTrigger.get(i)) < 1) {
                    Logger2.error("TimeTriggerManager",
                            "updateAllTriggerWithRRule updateTrigger error i = " + i);
                } else {
                    nCount++;
                }
                Logger2.info("TimeTriggerManager",
                        "updateTriggersWithRRule id=" + allTrigger.get(i).getTriggerId() + " task="
                                + allTrigger.get(i).getDescription());
                Logger2.info("TimeTriggerManager",
                        "Rrule=" + allTrigger.get(i).getRrule() + "; trigger="
                                + allTrigger.get(i).getTriggerTime());
            } 
        }
        return nCount;
    }

    public void handleMissedTasks(Context context, long missedTime) {
        /* 找出所有可能没有执行的任务 */
        String selection = "trigger_time" + "." + "trigger" + "<" + missedTime 
        + " and (" + "tasks" + "." + "status" + "=" + 0 
        + " OR " + "tasks" + "." + "status" + "=" + 1 + ")";
        
        ArrayList<EventBean> events = queryEvents(context, selection, null);
 
        if (events == null || events.size() == 0) {
            return;
        }

        Logger2.info("TimeTriggerManager", "There have " + events.size()
                + " task be missed");
        for (int i = 0; i < events.size(); i++) {
            // The lookup and the update go through TaskManager with ResUtil.getContext() rather
            // than the context argument; each matched task gets status 3.
            TaskInfo task = TaskManager.getInstance().getTask(ResUtil.getContext(),
                    events.get(i).getTaskId());
            TaskManager.getInstance().updateTaskStatus(ResUtil.getContext(), task,
                    3);
        }
    }

    public ArrayList<EventBean> queryUpcoming(Context context, long targetTime) {
        StringBuilder sb = new StringBuilder();
        // Strictly later than targetTime and sorted ascending by trigger time, so the first
        // element is the soonest pending event.
        String sl = "trigger" + ">" + targetTime;
        sb.append(sl).append(" and ").append("tasks")
                .append(".").append("status").append("=").append(0);
        
        final String sortOrder = "trigger_time.trigger asc";

        return queryEvents(context, sb.toString(), sortOrder);
      
    }

    @Override
    public int deleteTrigger(Context context, int id) {
        Uri uri = ContentUris.withAppendedId(TaskContract.triggerTimeUri, id);
        int count = 0;// 返回值,删除成功返回非0 ,否则返回0

        // The change notification below is sent even when no row was deleted.
        count = context.getContentResolver().delete(uri, null, null);
        dispatchChange(false, 1);
        return count;
    }

    public int updateTrigger(Context context, AgentTrigger trigger) {
        ContentValues values = toContentValues(trigger);
        int count = 0;// 返回值
        Uri uri = ContentUris.withAppendedId(TaskContract.triggerTimeUri, trigger.getTriggerId());
        // The row is matched only by the id in the URI, so the trigger's id must already be set; a
        // change is dispatched even when 0 rows are updated.
        count = context.getContentResolver().update(uri, values, null, null);
        dispatchChange(false, 1);
        return count;
    }

    @Override
    public int updateTriggerById(Context context, int id, AgentTrigger trigger) {
        // Overwrites the id on the caller's AgentTrigger object before the update runs.
        trigger.setTriggerId(id);
        int count = updateTrigger(context, trigger);
        return count;

    }

    @Override
    public AgentTrigger getTriggerByTaskId(Context context, String taskId) {
        AgentTrigger trigger = null;

        // escape quotes so the task id stays inside the SQL string literal
        String escapedTaskId = String.valueOf(taskId).replace("'", "''");
        // String.valueOf turns a null taskId into the text null, so the query then looks for that
        // literal id.
        String triggerWhere = "trigger_task_id='" + escapedTaskId + "'";
        ArrayList<AgentTrigger> triggers = queryTriggers(context, triggerWhere);

        // When several rows share a task id, the first one in the cursor's order is returned,
        // since no sort order is given.
        if (triggers.size() == 0) {
            return null;
        }
        trigger = triggers.get(0);
        return trigger;
    }

}
