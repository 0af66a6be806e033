package com.daldevel.framework.cores.main;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TM {

    private static final int CORES = Runtime.getRuntime().availableProcessors();
    private static final int POOL_SIZE = CORES;
    private static final int POOL_SIZE_MAX = CORES * 2;
    private static final BlockingQueue<Runnable> QUEUE = new LinkedBlockingQueue<>(256);
    private static final ThreadFactory FACTORY = new ThreadFactory() {
        private final AtomicInteger COUNT = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Thread #" + COUNT.getAndIncrement());
        }
    };
    /**
     * With 4 cores, the core size is 8 and the maximum is 32. Threads beyond the core size start
     * only once the 256-slot queue is full. When that also happens at the maximum, execute throws
     * RejectedExecutionException.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(POOL_SIZE * 2,
            POOL_SIZE_MAX * 4, 1, TimeUnit.SECONDS, QUEUE, FACTORY);
    private static volatile TM sManager;

    private TM() {
    }

    public static TM getInstance() {
        if (sManager == null) {
            synchronized (TM.class) {
                sManager = new TM();
            }
        }
        return sManager;
    }

    public void execute(Runnable command) {
        EXECUTOR.execute(command);
    }
}
