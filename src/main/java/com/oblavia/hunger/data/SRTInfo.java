package com.oblavia.hunger.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The subtitle blocks of one .srt file, iterated in the order they were added.
 */
public class SRTInfo implements Iterable<SRT> {

    private final List<SRT> srts = new ArrayList<>();

    public void add(SRT srt) {
        srts.add(srt);
    }

    @Override
    public Iterator<SRT> iterator() {
        return srts.iterator();
    }
}
