/*
 * Wraps the MediaProjectionManager given at construction and exposes it read-only, since the class
 * has no setter to replace it.
 */
package com.oblavia.hunger.data.entity;

import android.media.projection.MediaProjectionManager;

public class SscreenStateEntity {

    public SscreenStateEntity(MediaProjectionManager projectionManager) {
        this.projectionManager = projectionManager;
    }

    private MediaProjectionManager projectionManager;

    public MediaProjectionManager getProjectionManager() {
        return projectionManager;
    }
}
