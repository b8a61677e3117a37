/*
 * Contract for adding an employee-wrapped item and updating a stored item.
 */
package com.oblavia.hunger.helper;

interface IAccessBusiness<T> {
    void add(IWholeEmployee<T> employee);

    void update(T obj);
}
