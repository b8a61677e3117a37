package com.oblavia.hunger.data.entity;

/**
 * Told when the data item bound to a view changes.
 */
public interface OnDataChange {
    void onChange();
}
