/*
 * Holds an entity together with the ContentValues used when inserting it.
 */
package com.oblavia.hunger.helper;

import android.content.ContentValues;

public interface IWholeEmployee<T> {
    T getEntity();

    ContentValues getContentValuesByInsert();

    void setContentValuesByInsert(ContentValues contentValues);

    void updateEntity(T t);
}
