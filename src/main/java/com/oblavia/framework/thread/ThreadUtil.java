package com.oblavia.framework.thread;

public class ThreadUtil {

    /**
     * Runs r on a new background thread and returns at once.
     */
    public static void start(Runnable r) {
        new Thread(r).start();
    }
}
