package com.oblavia.hunger.data.entity;

/**
 * Receives a pair of values, e.g. the video length and the playback position.
 */
public interface OnUpdate<A, B> {
    void onUpdate(A a, B b);
}
