/*
 * Keeps task rows at TaskContract.tasksUri in step with triggers held by a TriggerManager chosen
 * from each task's trigger type. addTask creates the trigger first, stores its id in the row, and
 * deletes the trigger again if the insert fails. Reading rebuilds a TaskInfo from one row and
 * attaches the trigger found by task id. updateTask rewrites the trigger under its old id and then
 * the row. removeTask deletes the trigger and then the row. One lazily created instance is shared,
 * and every call needs a Context for its ContentResolver.
 */
package com.altemex.sim.taskmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.altemex.sim.common.service.alartservice.db.TaskContract;
import com.altemex.sim.common.service.alartservice.trigger.TriggerManager;
import com.altemex.sim.common.service.alartservice.trigger.TriggerManagerFactory;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;

public class TaskManager {

    private final static String TAG = "com.yzs.smartalarms.taskmanager.TaskManager";
    private static TaskManager instance = null;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    private TaskManager() {
        Logger2.verbose(TAG, "TaskManager is constructed");
    }

    /**
     * 更新任务状态
     */
    public int updateTaskStatus(Context context, TaskInfo task, int status) {
        // A null task or an unchanged status returns 0 with no write; otherwise the result is the
        // provider's count of updated rows.
        if (task == null) {
            Logger2.error(TAG, "task == null");
            return 0;
        }

        if (task.getStatus() == status) {
            Logger2.error(TAG, "task.getStatus() == status and task NLText=" + task.getNlText());
            return 0;
        }

        int result = 0;
        // The in-memory task takes the new status before the write and keeps it even when no row
        // is updated.
        task.setStatus(status);

        ContentValues values = new ContentValues();
        values.put("status", task.getStatus());

        result = updateStatusValues(context, task, values);

        return result;
    }

    /**
     * Updates the row whose task_id equals the task's id and returns the row count reported by the
     * provider. status is put again from the task, so the stored value always equals
     * task.getStatus().
     */
    private int updateStatusValues(Context context, TaskInfo task, ContentValues values) {
        int result;
        String where = "task_id=?";
        if (task.getStatus() == 0) {
        }
        if (task.getStatus() == 4) {

        }
        values.put("status", task.getStatus());

        result = context.getContentResolver().update(TaskContract.tasksUri, values, where,
                new String[]{task.getTaskId()});
        // Only a negative count is logged; zero, meaning no row matched, is returned without a
        // log.
        if (result < 0) {
            Logger2.error(TAG, "flagTaskOperation failed");
        }
        return result;
    }

    /**
     * 添加任务
     */
    public int addTask(Context context, TaskInfo task) {
        Logger2.info(TAG, "addTask");
        // Stays -1 when no trigger is created, and that -1 is what gets stored in trigger_id.
        int triggerID = -1;

        TriggerManager triggerManager = getTriggerManager(context, task.getTriggerType());
        // A trigger is added only when both a manager for the type and a trigger on the task
        // exist.
        if (triggerManager != null && task.getTrigger() != null) {
            triggerID = triggerManager.addTrigger(context, task.getTrigger());
        }

        Uri insertedUri = insertTaskRecord(context, task, triggerID);
        if (insertedUri == null) {
            Logger2.warn(TAG, "addTask2DB return null");
            //此处如果DB生成失败，trigger应该删除。
            if (triggerManager != null) {
                triggerManager.deleteTrigger(context, triggerID);
            }
            // The caller gets 1 or 0, not the new row's Uri.
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Maps each TaskInfo field to its column, taking trigger_id from the argument rather than the
     * task, and returns the inserted row's Uri, or null when the provider returns none.
     */
    private Uri insertTaskRecord(Context context, TaskInfo task, int triggerID) {
        Logger2.verbose(TAG,"addTask2DB");
        ContentResolver cr = context.getContentResolver();
        Uri taskListUri = TaskContract.tasksUri;
        ContentValues taskListValues = new ContentValues();
        taskListValues.put("task_id", task.getTaskId());
        taskListValues.put("action_type", task.getActionType());
        taskListValues.put("trigger_type", task.getTriggerType());
        taskListValues.put("trigger_id", triggerID);
        taskListValues.put("create_time", task.getCreateTime());
        taskListValues.put("device_name", task.getDeviceName());
        taskListValues.put("infor_domain", task.getInforDomain());
        taskListValues.put("nl_text", task.getNlText());
        taskListValues.put("status", task.getStatus());
        taskListValues.put("uid", task.getUid());
        Uri taskUri = cr.insert(taskListUri, taskListValues);
        if (taskUri == null) {
            return null;
        }
        return taskUri;
    }

    /**
     * Returns the factory's manager for the trigger type; callers treat null as no manager and
     * skip all trigger work.
     */
    private TriggerManager getTriggerManager(Context context, int triggerType) {
        TriggerManagerFactory triggerManagerFactory = TriggerManagerFactory.getInstance();
        TriggerManager triggerManager = TriggerManagerFactory.createTriggerManager(triggerType);
        return triggerManager;
    }

    public TaskInfo getTask(Context context, String taskId) {
        // A null taskId throws NullPointerException here; a null context returns null.
        String[] whereArgs = new String[]{taskId.toString()};
        String where = "task_id=?";
        if (context == null) {
            Logger2.info(TAG, "context is null");
            return null;
        }
        return queryTask(context, where, whereArgs);
    }

    /**
     * Overload for a selection with no ? placeholders.
     */
    private TaskInfo queryTask(Context context, String where) {
        return queryTask(context, where, null);
    }

    private TaskInfo queryTask(Context context, String where, String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        String[] projection = null;
        String sortOrder = null;
        Logger2.verbose(TAG,"getTask where=" + where);
        Cursor resultCursor = cr
                .query(TaskContract.tasksUri, projection, where, selectionArgs, sortOrder);
        // Exactly one match is required: no cursor, zero rows or several rows each give null, and
        // the cursor is closed in the last two cases.
        if (resultCursor == null) {
            Logger2.error(TAG,"resultCursor == null");
            return null;
        } else if (resultCursor.getCount() == 0) {
            Logger2.error(TAG,"getTask no task been found where=" + where);
            resultCursor.close();
            return null;
        } else if (resultCursor.getCount() > 1) {
            Logger2.error(TAG,"getTask multitask been where=" + where);
            resultCursor.close();
            return null;
        }
        resultCursor.moveToFirst();
        // Indexes are resolved by name with getColumnIndexOrThrow, so a missing column throws
        // IllegalArgumentException instead of returning null.
        int indexTaskActionType = resultCursor
                .getColumnIndexOrThrow("action_type");
        int indexTaskInforDomain = resultCursor
                .getColumnIndexOrThrow("infor_domain");
        int indexTaskID = resultCursor.getColumnIndexOrThrow("task_id");
        int indexTaskUid = resultCursor.getColumnIndexOrThrow("uid");
        int indexTaskStatus = resultCursor.getColumnIndexOrThrow("status");
        int indexTaskCreateTime = resultCursor
                .getColumnIndexOrThrow("create_time");
        int indexTaskNlTask = resultCursor.getColumnIndexOrThrow("nl_text");
        int indexErrorCount = resultCursor.getColumnIndexOrThrow("device_name");
        int indexTriggerType = resultCursor
                .getColumnIndexOrThrow("trigger_type");

        int dataActionType = resultCursor.getInt(indexTaskActionType);
        int dataInforDomain = resultCursor.getInt(indexTaskInforDomain);
        String dataTaskID = resultCursor.getString(indexTaskID);
        String dataTaskUid = resultCursor.getString(indexTaskUid);
        int dataTaskStatus = resultCursor.getInt(indexTaskStatus);
        long dataTaskCreateTime = resultCursor.getLong(indexTaskCreateTime);
        String dataTaskNlTask = resultCursor.getString(indexTaskNlTask);
        String dataTaskDeviceName = resultCursor.getString(indexErrorCount);
        int dataTriggerType = resultCursor.getInt(indexTriggerType);

        // trigger_id is not read from the row; the trigger is attached below after a lookup by
        // task id.
        TaskInfo dBTask = new TaskInfo(dataTaskID, dataTaskUid, dataTaskNlTask, dataActionType,
                dataInforDomain, dataTriggerType, null, dataTaskStatus, dataTaskCreateTime,
                dataTaskDeviceName);

        TriggerManager triggerManager = getTriggerManager(context, dataTriggerType);
        AgentTrigger trigger = null;
        if (triggerManager == null) {
            Logger2.error(TAG,"get DBTask triggerManager is null");
        } else {
            trigger = triggerManager.getTriggerByTaskId(context, dataTaskID);
            if (trigger == null) {
                Logger2.verbose(TAG,"get DBTask, no trigger on this task");
            }
        }

        // The cursor stays open through the trigger lookup and is closed only here.
        dBTask.setTrigger(trigger);
        resultCursor.close();
        return dBTask;
    }

    public int deleteTaskById(Context context, String taskId) {
        int deleteRet = 0;
        String where = "task_id=?";
        deleteRet = deleteTasks(context, where, new String[]{taskId});
        // Only the row is deleted; unlike removeTask, this touches no trigger. The return value is
        // the provider's deleted-row count, and zero means no row had this id.
        if (deleteRet <= 0) {
            Logger2.error(TAG,"deleteTaskForever, id=" + taskId);
        } else {
            Logger2.verbose(TAG, "deleteTaskForever success");
        }
        return deleteRet;
    }

    /**
     * The trigger is deleted only when the task has one and its type maps to a manager. A failed
     * trigger delete is logged but the row is still deleted, and the result reflects only the row
     * delete.
     */
    public int removeTask(Context context, TaskInfo task) {
        int removeRet = 0;
        TriggerManager triggerManager = getTriggerManager(context, task.getTriggerType());
        if (task.getTrigger() != null && triggerManager != null) {
            removeRet = triggerManager.deleteTrigger(context, task.getTrigger().getTriggerId());
            if (removeRet <= 0) {
                Logger2.error(TAG,"remove trigger error, id=" + task.getTrigger().getTriggerId());
            } else {
                Logger2.verbose(TAG, "remove trigger success");
            }
        }

        String where = "task_id=?";
        // Overwrites the trigger result, so the returned count comes from the row delete alone.
        removeRet = deleteTasks(context, where, new String[]{task.getTaskId()});
        if (removeRet <= 0) {
            Logger2.error(TAG,"remove task error, id=" + task.getTaskId());
        } else {
            Logger2.verbose(TAG,"remove task success");
        }
        return removeRet;
    }

    /**
     * Overload for a selection with no ? placeholders.
     */
    private int deleteTasks(Context context, String where) {
        return deleteTasks(context, where, null);
    }

    /**
     * Returns the count from ContentResolver.delete unchanged.
     */
    private int deleteTasks(Context context, String where, String[] whereArgs) {
        Uri tasksUri = TaskContract.tasksUri;
        ContentResolver cr = context.getContentResolver();
        return cr.delete(tasksUri, where, whereArgs);
    }

    /**
     * taskID由originID决定
     */
    public int updateTask(Context context, String originID, TaskInfo task) {
        // -1 is written to trigger_id when either the stored task or the new task has no trigger.
        int oldTaskTriggerID = -1;
        int updateRet = 0;

        // originID must match exactly one row; otherwise 0 is returned and nothing changes.
        TaskInfo originTask = getTask(context, originID);
        if (originTask == null) {
            Logger2.verbose(TAG,"not task found id=" + originID);
            return updateRet;
        }

        // The manager comes from the new task's trigger type, and without one nothing is updated,
        // even for a task with no trigger.
        TriggerManager triggerManager = getTriggerManager(context, task.getTriggerType());
        if (triggerManager == null) {
            return updateRet;
        }

        if (originTask.getTrigger() == null || task.getTrigger() == null) {
            oldTaskTriggerID = -1;
        } else {
            AgentTrigger trigger = task.getTrigger();

            oldTaskTriggerID = originTask.getTrigger().getTriggerId();

            // The new trigger takes the old trigger's task id and is written under the old trigger
            // id, so it replaces the old trigger in place. A failed trigger update returns 0
            // before the row is touched.
            trigger.setTaskId(originTask.getTrigger().getTaskId());
            updateRet = triggerManager.updateTriggerById(context, oldTaskTriggerID, trigger);
            if (updateRet <= 0) {
                Logger2.error(TAG,"update task inforManager.add fail");
                return 0;
            }
        }

        // The stored id replaces the caller's id. Example: with originID "A" and a task carrying
        // "B", row "A" is updated and the task's id becomes "A".
        task.setTaskId(originTask.getTaskId());
        int updatedRows = updateTaskRecord(context, originTask.getTaskId(), task, oldTaskTriggerID);
        if (updatedRows <= 0) {
            Logger2.warn(TAG, "updateTask2DB return null");
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Rewrites every column except task_id in the row matching originTaskID, taking trigger_id
     * from the argument, and returns the number of rows updated.
     */
    private int updateTaskRecord(Context context, String originTaskID, TaskInfo task,
                                 int oldTaskTriggerID) {
        Logger2.verbose(TAG,"updateTask2DB");
        ContentResolver cr = context.getContentResolver();
        Uri taskListUri = TaskContract.tasksUri;
        String where = "task_id=?";
        ContentValues taskListValues = new ContentValues();
        // 不支持更新TaskId
        taskListValues.put("action_type", task.getActionType());
        taskListValues.put("trigger_type", task.getTriggerType());
        taskListValues.put("trigger_id", oldTaskTriggerID);
        taskListValues.put("create_time", task.getCreateTime());
        taskListValues.put("device_name", task.getDeviceName());
        taskListValues.put("infor_domain", task.getInforDomain());
        taskListValues.put("nl_text", task.getNlText());
        taskListValues.put("status", task.getStatus());
        taskListValues.put("uid", task.getUid());

        return cr.update(taskListUri, taskListValues, where, new String[]{originTaskID});
    }

    /**
     * Passes its arguments straight to the provider. It returns null when the query gives no
     * cursor; otherwise it returns a list, empty when no row matches, with one TaskInfo per row.
     */
    public ArrayList<TaskInfo> queryTasks(Context context, String[] projection, String selection,
                                          String[] selectionArgs, String sortOrder) {
        Cursor cursor = context.getContentResolver().query(TaskContract.tasksUri, projection,
                selection, selectionArgs, sortOrder);
        ArrayList<TaskInfo> tasks = null;
        if (cursor != null) {
            tasks = new ArrayList<TaskInfo>();
            TaskInfo dBTask = null;

            // Column indexes are resolved again for each row; as in queryTask, a missing column
            // throws.
            while (cursor.moveToNext()) {
                int indexActionType = cursor
                        .getColumnIndexOrThrow("action_type");
                int indexInforDomain = cursor
                        .getColumnIndexOrThrow("infor_domain");
                int indexTaskID = cursor.getColumnIndexOrThrow("task_id");
                int indexUid = cursor.getColumnIndexOrThrow("uid");
                int indexStatus = cursor.getColumnIndexOrThrow("status");
                int indexCreateTime = cursor.getColumnIndexOrThrow("create_time");
                int indexNlTask = cursor.getColumnIndexOrThrow("nl_text");
                int indexErrorCount = cursor.getColumnIndexOrThrow("device_name");
                int indexTriggerType = cursor.getColumnIndexOrThrow("trigger_type");

                int dataActionType = cursor.getInt(indexActionType);
                int dataInforDomain = cursor.getInt(indexInforDomain);
                String dataTaskID = cursor.getString(indexTaskID);
                String dataUid = cursor.getString(indexUid);
                int dataStatus = cursor.getInt(indexStatus);
                long dataCreateTime = cursor.getLong(indexCreateTime);
                String dataNlTask = cursor.getString(indexNlTask);
                String dataTaskDeviceName = cursor.getString(indexErrorCount);
                int dataTriggerType = cursor.getInt(indexTriggerType);

                dBTask = new TaskInfo(dataTaskID, dataUid, dataNlTask, dataActionType, dataInforDomain, dataTriggerType, null, dataStatus, dataCreateTime, dataTaskDeviceName);
                TriggerManager triggerManager = getTriggerManager(context, dataTriggerType);
                if (triggerManager != null) {
                    // A trigger is attached only when a manager exists for the row's trigger type,
                    // looked up by task id rather than by the stored trigger_id.
                    dBTask.setTrigger(triggerManager.getTriggerByTaskId(context, dataTaskID));
                }
                tasks.add(dBTask);
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }
        return tasks;
    }
}
