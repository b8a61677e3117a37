/*
 * Host contract for popups: receives popup callbacks and supplies the activity, UI-thread
 * execution, keyboard closing and size limits.
 */
package com.oblavia.hunger.data;

import androidx.appcompat.app.AppCompatActivity;

import com.oblavia.hunger.data.entity.IPopup;

public interface IPopupContext extends IPopup.PopupListener {
    void closeSoftKeyboard();
    AppCompatActivity getActivity();
    void runOnUiThread(Runnable runnable);
    int getMaxHeigt();
    int getMaxWidth();
}
