/*
 * Callback with one method for a permission success and one for a failure.
 */
package com.oblavia.hunger.service;

public interface ScreenRecordPermissionListener {
    public void getPermissionSuccess();

    public void getPermissionFail();
}
