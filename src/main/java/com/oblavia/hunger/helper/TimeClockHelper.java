/*
 * A one-second countdown driven by java.util.Timer. startClock sets the starting value and the
 * listener, then schedules a task that decrements time every second, with the first tick after one
 * second, and passes the new value to the listener on the timer thread. stopTimeTask cancels and
 * discards the timer and task and resets time to 60, so the next start builds fresh ones.
 */
package com.oblavia.hunger.helper;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimeClockHelper {
    private boolean isStop = true;
    /**
     * Each clock keeps its own listener.
     */
    private TimeListener timeListener;
    private TimerHelperTask timerHelperTask;
    private Timer timer;
    private int time; //锁定时间（秒）

    /**
     * 获取
     */
    public int getTime() {
        return time;
    }

    public boolean isIsStop() {
        return isStop;
    }


    /**
     * 设置
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void startClock(int time ,TimeListener timeListener){
        setTime(time);
        setTimeListener(timeListener);
        startTimeTask();
    }


    public void startTimeTask() {
        if (timerHelperTask == null) {
            timerHelperTask = new TimerHelperTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
        try {
            // A TimerTask can be scheduled only once, so starting again without stopping throws
            // IllegalStateException; the exception is caught and the existing schedule keeps
            // running.
            timer.scheduleAtFixedRate(timerHelperTask, 1000, 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isStop = false;
    }

    public void stopTimeTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerHelperTask != null) {
            timerHelperTask.cancel();
            timerHelperTask = null;
        }
        time = 60;
        isStop = true;
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    private class TimerHelperTask extends TimerTask {
        @Override
        public void run() {
            // The count does not stop at zero: starting from 3 the listener gets 2, 1, 0, -1 and
            // so on until stopTimeTask is called.
            time--;
            if (timeListener != null) {
                timeListener.onTime(time);
            }
            Log.e("TimeClockHelper", time + "");
        }
    }

    public interface TimeListener {
        void onTime(int time);
    }
}
