package com.lorrorex.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a table column. Only annotated fields are created by DBUtil.addTable and filled
 * from a cursor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbField {
    /**
     * The column name. Empty means the column has the field's own name.
     */
    String convertFiledName() default "";

    /**
     * Adds NOT NULL to the column. Ignored for the id column, which is the primary key.
     */
    boolean isNotNull() default false;
}
