package com.lorrorex.db;

import java.lang.annotation.Annotation;

/**
 * Supplies the annotation types that mark tables and columns, and reads the names from them.
 */
public interface IConfig {
    <T extends Annotation> Class<T> getTableAnnotationClass();
    String getTableName(Annotation annotation);
    <T extends Annotation> Class<T> getColumnAnnotationClass();
    String getConvertColumnName(Annotation annotation);
}
