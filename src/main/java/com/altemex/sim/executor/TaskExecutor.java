/*
 * Runs tasks one at a time: onPreExecute and onPostExecute run on the main thread through
 * mainHandler, and doInBackground runs on a single-thread ExecutorService. addTask posts the task
 * to the handler, which queues it in mTasks and starts it only when no task is in flight; each
 * finished task posts WHAT_HANDLE_TASK_FINISHED, which polls the next one. An executor built with
 * isParallel false instead parks its worker on a LockTask until checkTasks() finds queued work,
 * then drains the queue and parks again. In that mode pause() also makes it park after the current
 * task instead of continuing.
 */
package com.altemex.sim.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.altemex.sim.error.ErrorHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import timber.log.Timber;

public class TaskExecutor {
    private ExecutorService executor;

    /**
     * Each message is handled on the main looper; an exception that escapes any case goes to
     * ErrorHandler instead of out of the handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WHAT_ADD_TASK:
                        if (msg.obj != null) {
                            Timber.v("-> TaskExecutor handleMessage  WHAT_ADD_TASK mIsHandlingTaskList = %b",mIsHandlingTaskList);
                            Task task = (Task<?, ?>) msg.obj;
                            // run() posts its completion through this reference, so it must be set
                            // before the task reaches the worker thread.
                            task.executor = TaskExecutor.this;
                            mTasks.offerLast(task);
                        }

                        // Nothing starts while a task is in flight; the queued task then waits for
                        // a finished message to poll it.
                        if (!mIsHandlingTaskList) {
                            Task nextTask = pollNextTask();
                            if (nextTask == null) {
                                Timber.e("-> TaskExecutor handleMessage  WHAT_ADD_TASK  nextTask == null return!");
                                return ;
                            }
                            mCurrentTask = nextTask;
                            mIsHandlingTaskList = true;
                            mainHandler.sendMessage(mainHandler.obtainMessage(WHAT_HANDLE_TASK, nextTask));
                        }
                        break;
                    case WHAT_HANDLE_TASK:
                        Task encoreTask = (Task<Void, Object>) msg.obj;
                        Timber.v("-> TaskExecutor handleMessage  WHAT_HANDLE_TASK  task.isStoped() = %b",encoreTask.isStopped());
                        // A task cancelled before it starts skips onPreExecute and doInBackground
                        // but still takes the finished path, so the queue advances.
                        if (encoreTask.isStopped()) {
                            postFinished(encoreTask);
                            return;
                        }

                        Object value = null;
                        // A failing onPreExecute cancels the task, so it goes to the finished path
                        // with no background work.
                        try {
                            value = encoreTask.onPreExecute();
                        } catch (Exception e) {
                            new ErrorHandler().handleError(e);
                            encoreTask.cancel();
                        }
                        encoreTask.input = value;
                        Timber.v("-> TaskExecutor handleMessage  WHAT_HANDLE_TASK onPreExecuteInMain task.isStoped() = %b",encoreTask.isStopped());
                        if (((Task<?, ?>) msg.obj).isStopped()) {
                            postFinished((Task<Void, Object>) msg.obj);
                        } else {
                            // For a LockTask this call occupies the only worker thread until the
                            // lock is cancelled.
                            executor.execute((Task<Object, Object>) encoreTask);
                        }
                        break;
                    case WHAT_HANDLE_TASK_FINISHED:
                        Task<Object, Object> serialTask = (Task<Object, Object>) msg.obj;
                        // Cancelled tasks, including a LockTask woken by checkTasks, skip
                        // onPostExecute but still get onTaskFinished.
                        boolean shouldNotRun = serialTask.isStopped();
                        Timber.v("-> TaskExecutor handleMessage  WHAT_HANDLE_TASK_FINISHED  serialTask.isStoped() = %b, mIsLockWait = %b, mIsWait = %b",shouldNotRun,mIsLockWait,mIsWait);
                        if (!shouldNotRun) {
                            try {
                                serialTask.onPostExecute(serialTask.result);
                            } catch (Exception e) {
                                new ErrorHandler().handleError(e);
                            }
                        }
                        serialTask.onTaskFinished();
                        // The task is marked stopped even after a normal run, so the same object
                        // added again goes straight to the finished path.
                        serialTask.stopped = true;

                        mCurrentTask = null;
                        // Set by pause() in lock mode: the next task is not polled, and the worker
                        // parks on a new LockTask until checkTasks() releases it.
                        if (mIsLockWait && mIsWait) {
                            taskWait();
                        } else {
                            Task nextTask = pollNextTask();
                            mCurrentTask = nextTask;

                            // Queue drained: the callback fires, then lock mode parks again and
                            // leaves mIsHandlingTaskList true, so new tasks only enqueue until
                            // checkTasks(); otherwise the flag is cleared so the next add restarts
                            // processing.
                            if (nextTask == null) {
                                Timber.v("-> TaskExecutor handleMessage  WHAT_HANDLE_TASK_FINISHED nextTask == null");
                                if (mCallback != null) {
                                    mCallback.onCallBack();
                                }

                                if (mIsLockWait){
                                    mIsWait = true;
                                    taskWait();
                                }else {
                                    mIsHandlingTaskList = false;
                                }

                            } else {
                                mainHandler.sendMessage(mainHandler.obtainMessage(WHAT_HANDLE_TASK, nextTask));
                            }
                        }
                        break;
                    case WHAT_CHECK_TASKS:
                       boolean hasTask = hasTask();

                        Timber.v("-> TaskExecutor handleMessage  hasTask = %b, mIsWait = %b, mIsLockWait = %b",hasTask, mIsWait,mIsLockWait);

                        // Acts only when work is queued: cancelling the LockTask wakes its wait,
                        // and its finished message, seeing mIsWait false, polls the first queued
                        // task.
                        if (hasTask && mIsWait && mIsLockWait) {
                            mIsWait = false;
                            mLockTask.cancel();
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            } catch (Exception e) {
                new ErrorHandler().handleError(e);
            }
        }
    };

    private static final int WHAT_ADD_TASK = 1;
    private static final int WHAT_HANDLE_TASK = 2;
    private static final int WHAT_HANDLE_TASK_FINISHED = 3;
    private static final int WHAT_CHECK_TASKS = 4;

    private void postFinished(Task<?, ?> task) {
        mainHandler.sendMessage(mainHandler.obtainMessage(WHAT_HANDLE_TASK_FINISHED, task));
    }

    /**
     * init selects LINKED_FIRST, so pollNextTask hands tasks out in the order they were added.
     */
    private final LinkedBlockingDeque<Task> mTasks = new LinkedBlockingDeque<>();
    private boolean mIsHandlingTaskList = false;
    private TaskCallback mCallback;
    private int queueMode = LINKED_FIRST;

    private static final int LINKED_FIRST = 0x000001;

    private static final int LINKED_LAST = 0x000002;

    private Task pollNextTask() {
        Task result = null;
        switch (queueMode) {
            case LINKED_FIRST:
                result = mTasks.pollFirst();
                break;
            case LINKED_LAST:
                result = mTasks.pollLast();
                break;
            default:
                result = mTasks.pollFirst();
        }
        return result;
    }

    public Task getCurrentTask() {
        return mCurrentTask;
    }

    public interface TaskCallback {
        void onCallBack();
    }

    /**
     * Hooks run in this order: onPreExecute on the main thread, its return becoming input;
     * doInBackground on the worker, its return becoming result; onPostExecute on the main thread
     * unless stopped; onTaskFinished always.
     */
    public static class Task<A, R> implements Runnable {
        private final String name;
        private A input;
        private R result;
        private boolean stopped;

        private TaskExecutor executor;

        public void setExecutor(TaskExecutor executor) {
            this.executor = executor;
        }

        public Task(String name) {
            if (TextUtils.isEmpty(name)) {
                this.name = "unknown-" + "task";
            } else {
                this.name = name + "-" + "task";
            }
        }

        public A onPreExecute() {
            return null;
        }

        public R doInBackground(A input) {
            return null;
        }

        public void onPostExecute(R result) {
        }

        public void onTaskFinished(){}

        @Override
        public final void run() {
            try {
                result = doInBackground(input);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The post sits in finally so the queue advances even when doInBackground throws;
                // result then stays null for a fresh task.
                executor.postFinished(this);
            }
        }

        /**
         * 只设置停止标记，异步运行时一定要主动判断isStopped
         */
        public void cancel() {
            stopped = true;
        }

        public boolean isStopped() {
            return stopped;
        }
    }

    private Task mCurrentTask;

    /**
     * doInBackground keeps running unless it checks isStopped; mIsWait only changes the flow in
     * lock mode, where the executor parks after this task.
     */
    public synchronized void pause() {
        mIsWait = true;
        if (mCurrentTask != null && !mCurrentTask.isStopped()) {
            mCurrentTask.cancel();
        }
    }


    private LockTask mLockTask;
    private boolean mIsParallel = true;
    private boolean mIsLockWait = false;
    private boolean mIsWait = false;

    /**
     * Sends a fresh LockTask straight to WHAT_HANDLE_TASK, bypassing mTasks, so its executor is
     * set here; it becomes the mLockTask that checkTasks() cancels.
     */
    private synchronized void taskWait() {
        Timber.v("-> TaskExecutor  taskWait");
        mLockTask = new LockTask();
        mLockTask.setExecutor(this);
        mainHandler.sendMessage(mainHandler.obtainMessage(WHAT_HANDLE_TASK, mLockTask));
    }

    public synchronized void checkTasks() {
        mainHandler.sendEmptyMessage(WHAT_CHECK_TASKS);

    }

    public TaskExecutor(boolean isParallel) {
        init(isParallel);
    }

    private void init(boolean isParellel) {
        executor = Executors.newSingleThreadExecutor();
        queueMode = LINKED_FIRST;

        mIsParallel = isParellel;

        mIsLockWait = !mIsParallel;
    }

    public void setCallback(TaskCallback callback) {
        this.mCallback = callback;
    }

    /**
     * In lock mode the first call posts a LockTask ahead of the ADD message, so the handler parks
     * the worker first and the added task only enqueues; setting mIsParallel true makes this
     * happen once.
     */
    public synchronized void addTask(Task<?, ?> task) {

        if (task == null) {
            throw new IllegalArgumentException("task is null!");
        }

        if (!mIsParallel) {
            taskWait();
            mIsHandlingTaskList = true;
            mIsParallel = true;
            mIsWait = true;
        }

        mainHandler.sendMessage(mainHandler.obtainMessage(WHAT_ADD_TASK, task));
    }

    public boolean hasTask() {
        Timber.v("-> TaskExecutor =hasTask==== %d",mTasks.size());
        return mTasks.size() > 0;
    }
}
