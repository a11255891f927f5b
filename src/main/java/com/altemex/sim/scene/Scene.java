/*
 * Base for scenes. The constructor runs createStatuses, so statuses register with StatusManager
 * before a subclass picks its entry status. execute() hands data to that status and does nothing
 * when none is set.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusManager;

public abstract class Scene {
    protected BaseStatus status;
    protected SceneType sceneType;

    public Scene(SceneType sceneType){
        this.sceneType = sceneType;
        createStatuses();
    }


    public void execute(Object... data) {
        if (status != null) {
            StatusManager.getInstance().execute(status, data);
        }
    }

    protected abstract void createStatuses();

    /**
     * @param status 场景执行时进入的状态
     */
    public void setStatus(BaseStatus status) {
        this.status = status;
    }


}
