/*
 * Measures elapsed recording time in whole seconds using a java.util.Timer that ticks every 100
 * ms. All state is static, so every TimeHelper instance drives one shared clock. startTimeTask
 * begins counting, pauseTimeTask folds the running span into stop and discards the timer,
 * restartTimeTask opens a new span on top of stop, and stopTimeTask clears everything. Callers
 * read the result through getTime or getStringTime.
 */
package com.oblavia.hunger.helper;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 视频录制计时器
 */

public class TimeHelper {

    private static Timer timer;
    private static TimerHelperTask timerHelperTask;
    private static int time;
    private static boolean isStop = true;
    private static boolean isPause;
    /**
     * stop holds the milliseconds banked before the latest pause; start marks where the running
     * span began.
     */
    private static long current, stop, start;

    private static class TimerHelperTask extends TimerTask {

        @Override
        public void run() {
            // Banked time plus the live span. Example: with stop 5000 and a resume at start T, a
            // tick at T+2300 gives current 7300 and time 7.
            current = stop + System.currentTimeMillis() - start;
            Log.e("timeeee", time + "  " + current / 1000);
            time = (int) (current / 1000);
        }
    }

    /**
     * 获取录制时间
     *
     * @return
     */
    public static int getTime() {
        return time;
    }

    /**
     * 设置录制时间
     *
     * @param time
     */
    public static void setTime(int time) {
        TimeHelper.time = time;
    }

    /**
     * 录制是否终止
     *
     * @return
     */
    public static boolean isStop() {
        return isStop;
    }

    /**
     * 设置录制是否终止
     *
     * @param isStop
     */
    public static void setIsStop(boolean isStop) {
        TimeHelper.isStop = isStop;
    }

    /**
     * 录制是否暂停
     *
     * @return
     */
    public static boolean isPause() {
        return isPause;
    }

    /**
     * 设置录制暂停
     *
     * @param isPause
     */
    public static void setIsPause(boolean isPause) {
        TimeHelper.isPause = isPause;
    }

    /**
     * 开启录制任务
     */
    public void startTimeTask() {
        time = 0;
        start = System.currentTimeMillis();
        isPause = false;
        isStop = false;
        if (timerHelperTask == null) {
            timerHelperTask = new TimerHelperTask();
        }
        if (null == timer) {
            timer = new Timer();
        }
        try {
            // A second start without stop reschedules the same task, which Timer rejects with
            // IllegalStateException; it is caught, and the fields reset above still apply.
            timer.scheduleAtFixedRate(timerHelperTask, 100, 100);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停录制
     */
    public void pauseTimeTask() {
        if (timer != null) {
            // When already paused (no timer), current keeps its last value, so stop is not
            // increased twice.
            current = stop + System.currentTimeMillis() - start;
        }
        stop = current;
        if (timer != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped and
            // replaced on restart.
            timer.cancel();
            timer = null;
        }
        if (timerHelperTask != null) {
            timerHelperTask.cancel();
            timerHelperTask = null;
        }
        isStop = false;
        isPause = true;
    }

    /**
     * 重新开启录制
     */
    public void restartTimeTask() {
        // A new timer is scheduled only when none exists, as after a pause; if one is still
        // running, only start is reset.
        if (timer == null) {
            timer = new Timer();
            if (timerHelperTask == null) {
                timerHelperTask = new TimerHelperTask();
            }
            timer.scheduleAtFixedRate(timerHelperTask, 100, 100);
        }
        if (timerHelperTask == null) {
            timerHelperTask = new TimerHelperTask();
        }
        try {
            start = System.currentTimeMillis();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isStop = false;
        isPause = false;
    }

    /**
     * 结束录制
     */
    public void stopTimeTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerHelperTask != null) {
            timerHelperTask.cancel();
            timerHelperTask = null;
        }
        isStop = true;
        isPause = false;
        time = 0;
        // stop is zeroed here because startTimeTask resets only time and start; otherwise a later
        // start would continue from the banked total.
        stop = 0;
        start = 0;
        current = 0;
    }

    public static String getStringTime() {
        // Minutes are not capped at 60: time 125 gives "02:05", and 6000 gives "100:00".
        int showMinute = time / 60;
        int showSecond = time % 60;
        String minuteReal = "";
        String secondReal = "";
        if (showMinute < 10) {
            minuteReal = "0" + showMinute;
        } else {
            minuteReal = showMinute + "";
        }
        if (showSecond < 10) {
            secondReal = "0" + showSecond;
        } else {
            secondReal = showSecond + "";
        }
        return minuteReal + ":" + secondReal;
    }
}
