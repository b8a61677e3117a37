/*
 * Maps annotated entity classes to SQLite tables by reflection: it creates tables, learns which
 * fields match existing columns, inserts or updates rows from an object, and turns query cursors
 * back into objects. init must run first, because every method reads the annotation types and
 * names from the static config. addOrUpdate writes only the fields that initTableColumns cached
 * for that table, so initTableColumns has to run for a class before its objects can be saved.
 * Reading and writing handle String and primitive int, boolean, long, float, double and byte
 * fields, and skip other field types.
 */
package com.lorrorex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorrorex.db.annotation.DbField;
import com.lorrorex.db.annotation.DbTable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DBUtil {

    public final static String TAG = "DBUtil";
    /**
     * Keyed by table name, these are the declared fields that matched a real column in
     * initTableColumns; addOrUpdate reads this map to decide what to write.
     */
    static final Map<String, List<Field>> tableFieldColumns = new HashMap<>();
    /**
     * Keyed by table name, these are the names of those same fields (field names, not column
     * names), kept alongside tableFieldColumns.
     */
    static final Map<String, List<String>> tableColumns = new HashMap<>();
    /**
     * Every method reads its annotation source from here; it stays null until init runs.
     */
    public static IConfig config;

    private DBUtil() {
    }

    /**
     * A null argument installs a default that reads DbTable.tableName and
     * DbField.convertFiledName; any other config replaces it. Calling init again swaps the config
     * but keeps the field lists already cached.
     */
    public static void init(IConfig config) {
        if (config == null) {
            DBUtil.config = new IConfig() {

                @Override
                public <T extends Annotation> Class<T> getTableAnnotationClass() {
                    return (Class<T>) com.lorrorex.db.annotation.DbTable.class;
                }

                @Override
                public String getTableName(Annotation annotation) {
                    DbTable t = (DbTable) annotation;
                    return t.tableName();
                }

                @Override
                public <T extends Annotation> Class<T> getColumnAnnotationClass() {
                    return (Class<T>) com.lorrorex.db.annotation.DbField.class;
                }

                @Override
                public String getConvertColumnName(Annotation annotation) {
                    DbField t = (DbField) annotation;
                    return t.convertFiledName();
                }
            };
        } else {
            DBUtil.config = config;
        }
    }

    public static SQLiteDatabase getSqlOperate() {
        return LpdsDataBase.getSqlOperate();
    }

    /**
     * Returns null when the class lacks the table annotation; otherwise returns a list that is
     * empty when no row matches.
     */
    public static <T> List<T> query(Class<T> clase, ContentValues cv) {
        Annotation annotation = clase.getAnnotation(config.getTableAnnotationClass());
        if (annotation == null) {
            return null;
        } else {
            String tableName = config.getTableName(annotation);
            // All columns are selected, and a null cv gives a null where clause, which selects
            // every row.
            Cursor cursor = getSqlOperate().query(tableName, null, createWhere(cv), null, null, null, null, null);
            List<T> list = convertDataByCursor(cursor, clase);
            // The cursor is closed only after conversion, because convertDataByCursor reads from
            // it.
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Joins each key = value pair with and: sqlEscapeString escapes and quotes strings, booleans
     * become 1 or 0, and numbers are written as text. For cv {name: "bob"} the loop builds " name
     * = 'bob' and", and dropping the last four characters removes the trailing " and", leaving "
     * name = 'bob'". An empty cv returns null.
     */
    private static String createWhere(ContentValues cv) {
        if (cv == null) {
            return null;
        }
        String r = "";
        for (String filedName : cv.keySet()) {
            Object value = cv.get(filedName);
            String name = value.getClass().getSimpleName();
            Object valueString = null;
            switch (name) {
                case "String":
                    valueString = DatabaseUtils.sqlEscapeString(value.toString());
                    break;
                case "int":
                case "Integer":
                    valueString = "" + value.toString();
                    break;
                case "boolean":
                case "Boolean":
                    valueString = "" + ((Boolean) value ? 1 : 0);
                    break;
                case "long":
                case "Long":
                    valueString = " " + value.toString() + " ";
                    break;
                case "float":
                case "Float":
                    valueString = " " + value.toString() + " ";
                    break;
                case "double":
                case "Double":
                    valueString = " " + value.toString() + " ";
                    break;
                case "byte":
                case "Byte":
                    valueString = " " + value.toString() + " ";
                    break;
            }
            r += " " + filedName + " = " + valueString + " and";
        }
        return r.isEmpty() ? null : r.substring(0, r.length() - 4);
    }

    /**
     * Inserts the object when isUpdate is false; otherwise updates the rows whose entity_id
     * matches the object's entity_id value. Only fields that initTableColumns cached for the table
     * are written, so without that call nothing happens, and a class without the table annotation
     * is ignored.
     */
    public static <T> void addOrUpdate(T clz, boolean isUpdate) {
        Annotation annotation = clz.getClass().getAnnotation(config.getTableAnnotationClass());
        if (null == annotation) {
            return;
        }
        List<Field> list = tableFieldColumns.get(config.getTableName(annotation));

        //通过反射向cv中添加数据
        ContentValues cv = new ContentValues();
        if (list != null && list.size() > 0) {
            try {
                for (Field field : list) {
                    DbField dbField = field.getAnnotation(DbField.class);
                    // The column name is the DbField conversion name, or the field name when the
                    // annotation is absent or its name is empty.
                    String fieldName = dbField == null ? "" : config.getConvertColumnName(dbField);
                    if ("".equals(fieldName)) {
                        fieldName = field.getName();
                    }
                    // The id column is never written, so an insert leaves it to the database and
                    // an update never changes it.
                    if ("id".equals(fieldName)) {
                        continue;
                    }
                    // Required to read private fields by reflection.
                    field.setAccessible(true);
                    switch (field.getType().getSimpleName()) {
                        case "String":
                            Object value = field.get(clz);
                            // A null String is stored as an empty string, not as SQL NULL.
                            cv.put(fieldName, value == null ? "" : value.toString());
                            break;
                        case "int":
                            cv.put(fieldName, field.getInt(clz));
                            break;
                        case "boolean":
                            // Booleans are stored as 1 or 0, which matches the BIT column and the
                            // non-zero check used when reading them back.
                            cv.put(fieldName, field.getBoolean(clz) ? 1 : 0);
                            break;
                        case "long":
                            cv.put(fieldName, field.getLong(clz));
                            break;
                        case "float":
                            cv.put(fieldName, field.getFloat(clz));
                            break;
                        case "double":
                            cv.put(fieldName, field.getDouble(clz));
                            break;
                        case "byte":
                            cv.put(fieldName, field.getByte(clz));
                            break;
                    }
                }
            } catch (Exception e) {
                // Any reflection failure returns before the database is touched, so no partial row
                // is written.
                e.printStackTrace();
                Log.i(TAG, "addOrUpdate: error");
                return;
            }
            if (!isUpdate) {
                Log.i("DownLoadSdk", "准备添加: insert" + clz);
                if (getSqlOperate().insert(config.getTableName(annotation), null, cv) > 0) {
                    Log.i("DownLoadSdk", "添加成功: insert" + clz);
                }
            } else {
                Log.i("DownLoadSdk", "准备修改: update" + clz);
                // The update key is taken from cv, so the object needs a cached field mapped to
                // entity_id; the id column skipped above cannot serve as the key.
                if (getSqlOperate().update(config.getTableName(annotation), cv,
                        " entity_id = ?", new String[]{String.valueOf(cv.getAsString("entity_id"))}) > 0) {
                    Log.i("DownLoadSdk", "修改成功: update" + clz);
                }
            }
        }
    }

    /**
     * Never returns null: a null or empty cursor gives an empty list. Rows are converted in cursor
     * order from the first, and the cursor is left open for the caller to close.
     */
    public static <T> List<T> convertDataByCursor(Cursor cursor, Class<T> clas) {
        List<T> list = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                T t = convertSingleDataByCursor(cursor, clas);
                list.add(t);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Caches which declared fields of cls have a matching column in its existing table, for
     * addOrUpdate to use. A field's column name is its DbField conversion name when one is set,
     * else the field name, and a field whose column is absent is left out. The table must already
     * exist, because the probe query runs against it directly.
     */
    public static <T> void initTableColumns(Class<T> cls) {
        Annotation annotation = cls.getAnnotation(config.getTableAnnotationClass());
        if (annotation == null) {
            Log.i(TAG, "getTableColumns: this clzz not table flag");
            return;
        }
        String tableName = config.getTableName(annotation);
        // An empty table name falls back to the class's full name, and both caches are keyed by
        // that resolved name.
        if ("".equals(tableName)) {
            tableName = cls.getName();
        }

        // limit 1 keeps the probe cheap; the cursor knows its column names even when the table
        // holds no rows.
        Cursor c = getSqlOperate().rawQuery("SELECT * FROM " + tableName + " limit 1", null);
        List<String> fieldsNames = new ArrayList<>();
        List<Field> fields = new ArrayList<>();
        Field[] fs = cls.getDeclaredFields();
        for (Field f : fs) {

            String columnName = f.getName();

            // The configured column annotation type must be DbField here, because the result is
            // used as one.
            DbField dbField = f.getAnnotation(config.getColumnAnnotationClass());
            if (dbField != null && !"".equals(dbField.convertFiledName())) {
                columnName = dbField.convertFiledName();
            }

            int colIndex = c.getColumnIndex(columnName);
            if (colIndex != -1) {// 判断表中是否存在此列
                fieldsNames.add(f.getName());
                fields.add(f);
            }
        }
        c.close();
        tableFieldColumns.put(tableName, fields);
        // For a field userName mapped to user_name, fields holds the userName Field and
        // tableColumns holds "userName".
        tableColumns.put(tableName, new ArrayList<>(fieldsNames));
    }

    /**
     * Builds one object from the cursor's current row through the class's no-argument constructor,
     * filling only the fields that carry the column annotation. An exception stops the filling and
     * returns the object as built so far, or null if it could not be created.
     */
    private static <T> T convertSingleDataByCursor(Cursor cursor, Class<T> clzz) {
        T t = null;
        try {
            t = clzz.newInstance();
            Field[] fields = clzz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Annotation annotation = field.getAnnotation(config.getColumnAnnotationClass());
                if (annotation == null) {
                    continue;
                }
                String columnName = config.getConvertColumnName(annotation);
                if ("".equals(columnName)) {
                    columnName = field.getName();
                }
                switch (field.getType().getSimpleName()) {
                    case "String":
                        field.set(t, cursor.getString(cursor.getColumnIndex(columnName)));
                        break;
                    case "int":
                        field.set(t, cursor.getInt(cursor.getColumnIndex(columnName)));
                        break;
                    case "boolean":
                        // Any non-zero integer reads back as true.
                        boolean a = false;
                        if (cursor.getInt(cursor.getColumnIndex(columnName)) != 0) {
                            a = true;
                        }
                        field.set(t, a);
                        break;
                    case "long":
                        field.set(t, cursor.getLong(cursor.getColumnIndex(columnName)));
                        break;
                    case "float":
                        field.set(t, cursor.getFloat(cursor.getColumnIndex(columnName)));
                        break;
                    case "double":
                        field.set(t, cursor.getDouble(cursor.getColumnIndex(columnName)));
                        break;
                    case "byte":
                        // Bytes are read as an int and narrowed, so values outside -128..127 wrap
                        // around.
                        field.set(t, (byte) cursor.getInt(cursor.getColumnIndex(columnName)));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 数据库删除方法
     */
    public static <T> void deleteById(Class<T> cls, int id) {

        // Removes the rows whose id equals the argument; the deleted count is used only for
        // logging, and a class without the annotation does nothing.
        Annotation annotation = cls.getAnnotation(config.getTableAnnotationClass());
        if (annotation == null) {
            return;
        }
        String tableName = config.getTableName(annotation);
        if (getSqlOperate().delete(tableName, "id = " + id, null) > 0) {
            Log.i(TAG, "deleteById: id = " + id);
        }
    }

    /**
     * 创建表
     *
     * @param clasz  表相应的实体类字节码
     * @param dbInst 数据库操作实例
     */
    public static void addTable(Class clasz, SQLiteDatabase dbInst) {
        // Builds and runs CREATE TABLE IF NOT EXISTS on the given database, so an existing table
        // is left unchanged. Only fields with the column annotation become columns, and that
        // annotation type must be DbField here; a class without the table annotation does nothing.
        Annotation annotation = clasz.getAnnotation(config.getTableAnnotationClass());
        if (annotation == null) {

        } else {
            String tableName = config.getTableName(annotation);
            StringBuffer buffer = new StringBuffer("CREATE TABLE IF NOT EXISTS " + tableName + "(");
            Field[] fields = clasz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                DbField dbField = field.getAnnotation(config.getColumnAnnotationClass());
                if (dbField == null) {
                    continue;
                }
                String columnName = dbField.convertFiledName();
                if (columnName == null || "".equals(dbField.convertFiledName())) {
                    columnName = field.getName();
                }
                String constraintSql = "";
                String primaryKeySql = "";
                if (dbField.isNotNull()) {
                    constraintSql = " NOT NULL ";
                }
                switch (field.getType().getSimpleName()) {
                    case "double":
                        primaryKeySql = " REAL ";
                        break;
                    case "int":
                    case "long":
                        primaryKeySql = " INTEGER ";
                        break;
                    case "boolean":
                        primaryKeySql = " BIT ";
                        break;
                    case "float":
                        primaryKeySql = " REAL ";
                        break;
                    default:
                        primaryKeySql = " TEXT ";
                        break;
                }

                String focusPrimarySql = "";
                // A field named exactly id becomes the autoincrement primary key and loses any NOT
                // NULL constraint; the check uses the field name, not the mapped column name.
                if ("id".equals(field.getName())) {
                    focusPrimarySql = " primary key autoincrement ";
                    constraintSql = "";
                }
                buffer.append(columnName + primaryKeySql + constraintSql + focusPrimarySql + " ,");
            }
            // Dropping the last character removes the trailing comma. For an int id and a NOT NULL
            // String name in table t, this gives CREATE TABLE IF NOT EXISTS t(id INTEGER  primary
            // key autoincrement  ,name TEXT  NOT NULL  ).
            String sql = buffer.subSequence(0, buffer.length() - 1) + ")";
            Log.i(TAG, "addTable: 准备 sql = " + sql);
            dbInst.execSQL(sql);
            Log.i(TAG, "addTable: 结束 sql = " + sql);
        }

    }
}
