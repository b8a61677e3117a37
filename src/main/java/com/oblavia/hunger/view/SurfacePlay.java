/*
 * Calls a player exposes to check, swap and prepare its SurfaceHolder.
 */
package com.oblavia.hunger.view;

import android.view.SurfaceHolder;

public interface SurfacePlay {
    boolean isChangeSurface(SurfaceHolder holder);
    void setSurface(SurfaceHolder holder);
    void prepareAsync();
    void init();
}
