/*
 * Package-private: layout id, init, data loading and teardown for a screen-like handler.
 */
package com.oblavia.hunger.data.entity;

interface   IDataHandler {
        int getContentView();
        void init();
        void loadData();
        void onDestroy();
}
