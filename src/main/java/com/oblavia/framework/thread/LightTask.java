package com.oblavia.framework.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs (file deletes and the like) off the main thread, one after another on a single
 * background thread. The counterpart of UITask.
 */
public class LightTask {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Queues r and returns at once; r runs after the jobs posted before it.
     */
    public static void post(Runnable r) {
        executor.execute(r);
    }
}
