/*
 * Runs request tasks on a lazily built, shared thread pool. getExecutor creates the pool once with
 * double-checked locking on the volatile executor field, and execute submits through it.
 * shutdownNow stops the pool and clears the field, so the next execute builds a new one. Pool
 * sizes come from the processor count: with 4 cores there are 5 core threads, the 128-slot queue
 * fills next, then up to 9 threads run before tasks are rejected.
 */
package com.oblavia.framework.network;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 * 启动任务的方法-执行器
 * </pre>
 * 
 */
public class RequestExecutor {

	private static final String TAG = RequestExecutor.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	public static final int CORE_POOL_SIZE = CPU_COUNT + 1;

	public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

	public static final int MAXIMUM_POOL_SIZE_ = CPU_COUNT + 1;

    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask-" + count.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);

    /**
     * A second pool with the same sizing; getExecutor never returns it, so shutdownNow does not
     * affect it.
     */
    public static final ExecutorService THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
	    
	public static volatile ExecutorService executor;
	
	/**
	 * 获取service
	 */
	public static ExecutorService getExecutor() {
		// Reading the volatile field once into a local keeps the fast path to a single volatile
		// read. The second read under the lock stops two threads that both saw null from each
		// building a pool.
		ExecutorService result = executor;
		if (result == null) {
			
			synchronized (RequestExecutor.class) {
				result = executor;
				if (result == null) {
					result = newExecutor();
					executor = result;
				}
			}
		}
		
		return result;
	}
	
	private static ExecutorService newExecutor() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "RequestExecutor-" + count.getAndIncrement());
            }
        };
        
        BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);
        
        // Threads beyond the core size end after one idle second (KEEP_ALIVE in SECONDS).
        return new ThreadPoolExecutor(CORE_POOL_SIZE, 
        		MAXIMUM_POOL_SIZE,
                KEEP_ALIVE, 
                TimeUnit.SECONDS, 
                POOL_WORK_QUEUE, 
                threadFactory) {

			// Logs pool counters after each hand-off; the values are snapshots taken while workers
			// keep running.
			public void execute(Runnable r) {
				super.execute(r);
				
				Log.d(TAG, "execute: activeCount=" + this.getActiveCount());
				Log.d(TAG, "execute: taskCount=" + this.getTaskCount());
				Log.d(TAG, "execute: queueSize=" + this.getQueue().size());
			}
        };
	}
	
	public static void execute(Runnable r) {
		Log.d(TAG, "execute: r=" + r);
		
		// A RejectedExecutionException from a full pool is caught here, so a dropped task leaves
		// only a stack trace.
		try {
			getExecutor().execute(r);
			
			Log.d(TAG, "execute: true");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized void shutdownNow() {
		// shutdownNow interrupts running tasks and drops queued ones. The field is cleared even
		// when the pool was already shut down.
		if (executor != null && executor.isShutdown() == false) {
			try {
				executor.shutdownNow();
			
				Log.d(TAG, "shutdownNow: true");
				Log.d(TAG, "shutdownNow: isShutdown=" + executor.isShutdown());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		executor = null;
	}

}
