/*
 * Process-wide registry and runner for statuses. Each status registers once under its type, and
 * execute posts a job to the main thread that makes the status current, clears its interrupt flag,
 * then calls onStart and handle. interrupt marks only the current status. On EventHub destroy, the
 * map is emptied and the singleton dropped, so the next getInstance starts with no registered
 * statuses.
 */
package com.altemex.sim.status;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.util.Logger2;

import java.util.Collection;
import java.util.HashMap;

import timber.log.Timber;

public class StatusManager implements EventHub.DestroyListener {

    private HashMap<StatusType, BaseStatus> statuses;
    private BaseStatus currentStatus;
    private static volatile StatusManager instance;

    private StatusManager() {
        statuses = new HashMap<>();
        EventHub.getInstance().register(this);
    }

    /**
     * Double-checked locking on a volatile field creates one instance per lifetime between
     * destroys.
     */
    public static StatusManager getInstance() {
        if (instance == null) {
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    public void execute(StatusType type, Object... data) {
        if (type == null) {
            throw new IllegalArgumentException(" StatusType can not be null !");
        }
        execute(getStatus(type), data);
    }

    public synchronized void execute(final BaseStatus status, final Object... data) {
        if (status == null) {
            Timber.e("status is null!");
            return;
        }
        // Runs later on the main thread, so currentStatus changes only when the job runs; an
        // interrupt() issued before then marks the previous status.
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                Logger2.info("StatusManager", "status excute : " + status.getType()
                        + " thread id : " + Thread.currentThread().getName() + " isInterrupt: "
                        + status.isInterrupted());
                currentStatus = status;
                currentStatus.resetInterrupt();
                currentStatus.onStart(data);
                currentStatus.handle(data);
            }
        });
    }

    public void interrupt() {
        if (currentStatus != null) {
            currentStatus.interrupt();
            Logger2.info("StatusManager",
                    "status interrupt : " + currentStatus.getType() + " thread id : "
                            + Thread.currentThread().getName());
        }
    }

    public BaseStatus getCurrentStatus() {
        return currentStatus;
    }

    public void resetAll() {
        Collection<BaseStatus> baseStatuses = statuses.values();
        for (BaseStatus status : baseStatuses) {
            status.resetInterrupt();
        }
    }

    public synchronized void register(StatusType statusType, BaseStatus status) {
        // First registration wins: a second status for the same type is ignored.
        if (!statuses.containsKey(statusType)) {
            statuses.put(statusType, status);
        }
    }

    public synchronized BaseStatus getStatus(StatusType type) {
        return statuses.get(type);
    }

    @Override
    public void onDestroy() {
        currentStatus = null;
        statuses.clear();
        // Cleared so getInstance builds a fresh manager; statuses registered earlier are not
        // carried over.
        instance = null;
    }

}
