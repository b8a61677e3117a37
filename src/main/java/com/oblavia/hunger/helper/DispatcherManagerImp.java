/*
 * Registry that maps listener objects to their method annotated with DispatcherUpdate; objects
 * without such a method are not stored.
 */
package com.oblavia.hunger.helper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class DispatcherManagerImp implements IDispatcherManager {

    private Map<Object, Method> mehthods = new HashMap<>();

    public DispatcherManagerImp() {

    }


    @Override
    public void addListener(final Object algebra) {
        // getDeclaredMethods ignores inherited methods, and its order is unspecified, so with
        // several annotated methods the one chosen is not fixed.
        Method m = checkMethod(algebra);
        if (m != null) {
            // The HashMap is keyed by the object's equals and hashCode, so adding the same
            // listener again replaces its entry.
            mehthods.put(algebra, m);
            System.out.println("add listener succed");
        }


    }

    private Method checkMethod(final Object o) {
        try {
            Method[] methods = o.getClass().getDeclaredMethods();
            for (Method m : methods) {
                Annotation[] annotations = m.getAnnotations();
                for (Annotation annotation : annotations) {
                    if (annotation instanceof DispatcherUpdate) {
                        return m;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void removeListener(final Object algebra) {
        mehthods.remove(algebra);

    }

    @Override
    public Set<?> all() {
        // Returns the live key view, so later additions and removals show through it.
        return mehthods.keySet();
    }


}
