package com.lorrorex.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity class as a table. DBUtil reads it by reflection at run time, so it must be kept
 * at RUNTIME retention.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DbTable {
    /**
     * The table name. DBUtil.initTableColumns falls back to the class name when it is empty.
     */
    String tableName() default "";
}
