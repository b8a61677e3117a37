/*
 * Callback contract for a change to a whole collection or to a single entity of type E.
 */
package com.oblavia.hunger.data.entity;

public interface CollectionChange<E>{
    public void notifyChange();
    public void notifyChange(E entity);
}
