/*
 * Base of the states in the voice flow. The constructor registers the instance with StatusManager
 * under its type, handle does the work, and sendSuccess or sendFail moves on by executing the
 * configured next type. An interrupted flag, set by interrupt and cleared when the status is run
 * again, decides whether that move still happens.
 */
package com.altemex.sim.status;

public abstract class BaseStatus {
    protected StatusType type;
    /**
     * Category of the state. It defaults to type, and subclasses replace it with a broader type
     * such as TTS or ASR.
     */
    protected StatusType stateType;
    protected Object data;
    protected boolean interrupted;
    protected StatusType successType;
    protected StatusType failType;
    /** 被打断后是否仍流转到下一状态，默认都流转 */
    private boolean failInterruptible = true;
    private boolean successInterruptible = true;

    public BaseStatus(StatusType type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not be null!");
        }
        this.interrupted = false;
        this.type = type;
        this.stateType = type;
        StatusManager.getInstance().register(type, this);
    }

    public abstract void handle(Object... data);

    public void onStart(Object... data) {

    }

    public void sendSuccess(Object... data) {
        if (successType != null) {
            // Example: when interrupted with successInterruptible false, nothing is executed, but
            // the flag is still cleared; with the default true, the next status runs anyway.
            if (!interrupted || successInterruptible) {
                StatusManager.getInstance().execute(successType, data);
            }
            interrupted = false;
        }
    }

    public void sendFail(Object... data) {
        if (failType != null) {
            if (!interrupted || failInterruptible) {
                StatusManager.getInstance().execute(failType, data);
            }
            interrupted = false;
        }
    }

    protected void setSuccessType(StatusType type) {
        this.successType = type;
    }

    protected void setFailType(StatusType type) {
        this.failType = type;
    }

    protected void setSuccessType(StatusType type, boolean successInterruptible) {
        this.successType = type;
        this.successInterruptible = successInterruptible;
    }

    protected void setFailType(StatusType type, boolean failInterruptible) {
        this.failType = type;
        this.failInterruptible = failInterruptible;
    }

    public StatusType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void interrupt() {
        this.interrupted = true;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void resetInterrupt() {
        this.interrupted = false;
    }

}
