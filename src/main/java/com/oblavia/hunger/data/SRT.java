package com.oblavia.hunger.data;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One subtitle block: its number, the time range (as times of day in UTC, counted from the start
 * of the video) and its text lines.
 */
public class SRT {

    public final int number;
    public final Date startTime;
    public final Date endTime;
    public final List<String> text;

    public SRT(int number, Date startTime, Date endTime, List<String> text) {
        this.number = number;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = Collections.unmodifiableList(text);
    }
}
