/*
 * Handler contract: content view id plus init, data-loading and destroy callbacks.
 */
package com.oblavia.hunger.data;

public interface IDataHandler {
    int getContentView();
    void  init();
    void loadData();
    void onDestroy();
}
