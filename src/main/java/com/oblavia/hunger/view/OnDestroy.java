/*
 * One-method destroy callback, set as a video command business's parent.
 */
package com.oblavia.hunger.view;

public interface OnDestroy {
    void destroy();
}
