/*
 * Callback that receives a selected item of type T and its position.
 */
package com.oblavia.framework.callback;

public interface OnSelectItem<T> {

    public void onSelect(T t, int position);
}
