/*
 * Callback set for playback events: start, pause, stop, seek-pause, and before and after
 * preparation.
 */
package com.oblavia.hunger.view;

public interface IActionListener {
    public void onActionStart();

    public void onActionPause();

    public void onActionStop();

    public void onActionSeekPause();

    public void onActionPreparedBefore();

    public void onActionPreparedAfter();
}
