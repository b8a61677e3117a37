/*
 * Starts policy cells on background threads according to their level, through one shared instance.
 * Level 0 cells are first moved onto the main thread, then run one at a time, guarded by the mark
 * flag and the cell's own running state. Level 1000000 cells start whenever the cell is not
 * already running. Any other level is ignored.
 */
package com.oblavia.hunger.helper;

import android.os.Looper;

import com.oblavia.framework.thread.UITask;
import com.oblavia.hunger.data.IPolicyCell;

class PolicyRunning {

    static PolicyRunning instance = new PolicyRunning();

    public static PolicyRunning getInstance() {
        return instance;
    }

    private PolicyRunning() {
    }

    /**
     * Set to 1 when a level 0 cell is launched, and reset only when UITask.post runs the reset
     * after cell.start returns, so other level 0 cells are refused in the meantime.
     */
    private int mark = 0;

    public void running(final IPolicyCell cell) {
        int level = cell.level();
        switch (level) {
            case 0:
                // 如果当前不是UI线程，递归切换到主线程运行
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    UITask.post(new Runnable() {
                        @Override
                        public void run() {
                            running(cell);
                        }
                    });
                    // The reposted call repeats every check, so this pass just stops.
                    break;
                }

                if (mark > 0) {
                    ToastHelper.s("有任务在执行，请稍等！");
                    break;
                }

                if (isRunning(cell)) {
                    ToastHelper.s("有任务在执行，请稍等！");
                    break;
                }

                mark = 1;
                new Thread() {
                    @Override
                    public void run() {
                        cell.start();
                        UITask.post(new Runnable() {
                            @Override
                            public void run() {
                                mark = 0;
                            }
                        });
                    }
                }.start();
                break;
            case 1000000:
                // 如果当前没有在执行则启动
                if (!isRunning(cell)) {
                    new Thread() {
                        @Override
                        public void run() {
                            cell.start();
                        }
                    }.start();
                }
                break;
        }
    }

    private boolean isRunning(IPolicyCell cell) {
        if (cell.isRunning()) {
            return true;
        }
        // Reads the flag again while holding the cell's monitor.
        synchronized (cell) {
            if (cell.isRunning()) {
                return true;
            }
        }
        return false;
    }
}
