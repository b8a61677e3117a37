/*
 * Data access for stored entities, which can list all entities, filter them with ContentValues,
 * delete by id, save and update.
 */
package com.oblavia.hunger.helper;

import android.content.ContentValues;

import java.util.List;

interface ILAccess<T> {
    @Deprecated
    List<T> allLoadEntitys();

    List<T> where(ContentValues whereClause);

    void deleteById(int whereId);

    void save(T t);

    void update(T t);

    void updateSimpleByContentValues(T t, ContentValues dataSave);
}
