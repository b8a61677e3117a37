/*
 * Registry of listener objects, with a shared METHOD_NAME constant.
 */
package com.oblavia.hunger.helper;

import java.util.Set;

interface IDispatcherManager {
    String METHOD_NAME = "updateDispatcher";

    void addListener(Object listener);

    void removeListener(Object listener);

    Set<?> all();
}
