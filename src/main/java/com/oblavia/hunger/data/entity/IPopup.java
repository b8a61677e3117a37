package com.oblavia.hunger.data.entity;

/**
 * A popup window; PopupListener is the side that hosts it (see IPopupContext).
 */
public interface IPopup {

    interface PopupListener {
    }
}
