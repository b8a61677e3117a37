/*
 * One-method callback interface with no arguments or return value.
 */
package com.oblavia.hunger.data;

/**
 * 通知选择视图改变
 */
public interface INotifyChange {
    public void notifyChange();
}
