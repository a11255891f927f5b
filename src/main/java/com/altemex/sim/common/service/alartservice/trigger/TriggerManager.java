package com.altemex.sim.common.service.alartservice.trigger;

import android.content.Context;

import com.altemex.sim.common.service.alartservice.db.TaskChangeObservable;
import com.altemex.sim.http.agent.AgentTrigger;

/**
 * 触发事件管理器，负责触发事件表的数据管理，目前只有时间触发器
 */
public abstract class TriggerManager extends TaskChangeObservable {
    /**
     * 添加触发器
     * 
     * @param trigger
     * @return -1 如果添加失败，或者新添加的触发器ID
     */
    public abstract int addTrigger(Context context, AgentTrigger trigger);

    /**
     * 删除触发器
     * 
     * @param context
     * @param triggerID ：triggerid = tableid
     * @return 返回删除的个数，成功非0，否则为0
     */
    public abstract int deleteTrigger(Context context, int triggerID);

    /**
     * 更新触发器
     * 
     * @param context
     * @param oldTriggerID
     * @param trigger
     * @return 返回更新的个数
     */
    public abstract int updateTriggerById(Context context, int oldTriggerID, AgentTrigger trigger);

    /**
     * Returns the trigger of the given task, or null when the task has none.
     */
    public abstract AgentTrigger getTriggerByTaskId(Context context, String taskId);


}
