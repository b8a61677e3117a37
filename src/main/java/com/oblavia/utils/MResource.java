/*
 * Looks up Android resource ids at run time by reflection instead of through compile-time R
 * constants. Each method loads the class named by the context's package name plus ".R" and scans
 * its nested classes for the one whose simple part matches className. It then reads the static
 * field called name from that class. A failure in any reflective step is printed and turned into a
 * default result instead of being thrown.
 */
package com.oblavia.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class MResource {
    /*
     *包含layout、id、drawable等的一些ID
     */
    /**
     * 功能描述：通过R的名字和属性的查找这个资源并返回ID
     *
     * 输入类型：字段名、资源ID
     *
     * 输出类型：资源的ID
     */
    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        int id = 0;
        Class r = null;
        Class[] classes = null;
        try {
            // The package name comes from the context, so this works only when the generated R
            // class sits in that package; otherwise ClassNotFoundException is caught and 0 is
            // returned.
            classes = Class.forName(packageName + ".R").getClasses();
            for (int i = 0; i < classes.length; i++) {
                // Nested class names have the form "com.oblavia.R$layout", so splitting on the
                // dollar sign and taking index 1 yields "layout" to compare with className.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    r = classes[i];
                    break;
                }
            }
            if (r != null) {
                Field field = r.getField(name);
                // The field is static, so the object passed to getInt is not needed to read it; an
                // unknown name raises NoSuchFieldException, which is caught below and leaves id at
                // 0.
                id = field.getInt(r);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * 能过R的name查找这个资源并返回ID
     * @param context
     * @param className ID分类，即 ID名
     * @param name	包含的属性名
     * @param i
     * @return
     */
    public static int getIdByName(Context context, String className, String name, int i) {
        // Resolves the id the same way the three-argument overload does.
        String packageName = context.getPackageName();
        int id = 0;
        Class r = null;
        Class[] classes = null;
        try {
            classes = Class.forName(packageName + ".R").getClasses();
            for (int j = 0; j < classes.length; j++) {
                if (classes[j].getName().split("\\$")[1].equals(className)) {
                    r = classes[j];
                    break;
                }
            }
            if (r != null) {
                Field field = r.getField(name);
                id = field.getInt(r);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * 能过R的name查找这些资源并返回ID
     * @param context
     * @param className ID分类，即 ID名
     * @param name包含的属性名的整形数组
     * @return
     */
    public static int[] getIdsByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        int[] ids = null;
        Class r = null;
        Class[] classes = null;
        try {
            classes = Class.forName(packageName + ".R").getClasses();
            for (int i = 0; i < classes.length; i++) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    r = classes[i];
                    break;
                }
            }
            if (r != null) {
                Field field = r.getField(name);
                // Array resources such as styleable groups are stored as int[] fields, so the
                // value is read as an Object and kept only when it is an array.
                Object o_temp = field.get(r);
                if (o_temp != null && field.get(r).getClass().isArray()) {
                    ids = (int[]) field.get(r);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Null is returned when the class or field is missing or when the field holds no array.
        return ids;
    }
}
