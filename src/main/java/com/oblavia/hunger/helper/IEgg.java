/*
 * Builds a value of type T from an IWholeEmployee.
 */
package com.oblavia.hunger.helper;

interface IEgg<T> {
    T build(IWholeEmployee employee);
}
