/*
 * Provides three named thread pools, one with four threads and two with one thread each, all with
 * unbounded queues. Callers hand them Runnables through the execute methods, which reject null and
 * wrap the task so any Throwable goes to ErrorHandler. executeOnMain runs the task inline when the
 * calling thread is already named SIM_MAIN, the name every mainPool thread gets.
 */
package com.altemex.sim.executor;

import com.altemex.sim.error.ErrorHandler;
import com.altemex.sim.util.Logger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SIM线程池
 *
 */

public final class ThreadPools {

    private static ThreadPoolExecutor initPool;
    private static ThreadPoolExecutor voicePool;
    private static ThreadPoolExecutor mainPool;

    static {
        // 4个线程的线程池，每个线程空闲30秒就超时回收，task queue无界
        initPool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "SIM init");
            }
        });
        // Needed because core size equals maximum size here; without it the 30-second keep-alive
        // would never retire these threads.
        initPool.allowCoreThreadTimeOut(true);

        // 1个线程的线程池，每个线程空闲30秒就超时回收，task queue无界
        voicePool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "SIM voice");
            }
        });
        voicePool.allowCoreThreadTimeOut(true);

        // 1个线程的线程池，每个线程空闲30秒就超时回收，task queue无界
        mainPool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "SIM_MAIN");
            }

        });
        mainPool.allowCoreThreadTimeOut(true);
    }

    public static void executeInit(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException("runnable is null!");
        }

        initPool.execute(new RunnableTask(task));
    }

    public static void executeVoice(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException("runnable is null!");
        }
        voicePool.execute(new RunnableTask(task));
    }

    public static void executeOnMain(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException("runnable is null!");
        }
        RunnableTask task1 = new RunnableTask(task);
        // A task submitted from inside a mainPool task runs at once on the same thread instead of
        // queueing behind the task that submitted it; any other thread given this name also takes
        // this path.
        if (Thread.currentThread().getName().equals("SIM_MAIN")) {
            task1.run();
        } else {
            mainPool.execute(task1);
        }

    }

    /**
     * Catches Throwable, so errors from the task are reported to ErrorHandler instead of escaping
     * into the pool's worker; start and end are logged by the wrapper's hash code.
     */
    private static final class RunnableTask implements Runnable {

        private final Runnable runnable;

        private RunnableTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                Logger2.info("RunnableTask", hashCode() + " start");
                this.runnable.run();
                Logger2.info("RunnableTask", hashCode() + " end");
            } catch (Throwable t) {
                new ErrorHandler().handleError(t);
            }
        }
    }

    /**
     * Drops tasks still waiting in the three queues; tasks already running continue.
     */
    public static void clearQueues(){
        initPool.getQueue().clear();
        voicePool.getQueue().clear();
        mainPool.getQueue().clear();
    }

}
