package com.oblavia.hunger.helper;

import android.content.ContentValues;

import com.lorrorex.db.DBUtil;
import com.oblavia.hunger.data.LoadEntity;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录（LoadEntity）的数据库读写，通过 DBUtil 按注解映射表和列.
 */
class AccessImp implements ILAccess<LoadEntity>, IAccessBusiness<LoadEntity> {

    private static final AccessImp instance = new AccessImp();

    private AccessImp() {
    }

    static AccessImp getInstance() {
        return instance;
    }

    static IAccessBusiness<LoadEntity> generate() {
        return instance;
    }

    /**
     * A row with the employee's entity_id already stored replaces the employee's entity, so a
     * task created again picks up its saved progress; otherwise the entity is inserted and read
     * back to get its row id.
     */
    @Override
    public void add(IWholeEmployee<LoadEntity> employee) {
        ContentValues whereClause = employee.getContentValuesByInsert();
        List<LoadEntity> saved = where(whereClause);
        if (saved.isEmpty()) {
            save(employee.getEntity());
            saved = where(whereClause);
        }
        if (!saved.isEmpty()) {
            employee.updateEntity(saved.get(0));
        }
    }

    @Deprecated
    @Override
    public List<LoadEntity> allLoadEntitys() {
        return where(null);
    }

    @Override
    public List<LoadEntity> where(ContentValues whereClause) {
        List<LoadEntity> list = DBUtil.query(LoadEntity.class, whereClause);
        return list == null ? new ArrayList<LoadEntity>() : list;
    }

    @Override
    public void deleteById(int whereId) {
        DBUtil.deleteById(LoadEntity.class, whereId);
    }

    @Override
    public void save(LoadEntity entity) {
        DBUtil.addOrUpdate(entity, false);
    }

    @Override
    public void update(LoadEntity entity) {
        DBUtil.addOrUpdate(entity, true);
    }

    /**
     * Writes only the given columns of the row with the entity's entity_id.
     */
    @Override
    public void updateSimpleByContentValues(LoadEntity entity, ContentValues dataSave) {
        Annotation annotation = LoadEntity.class.getAnnotation(DBUtil.config.getTableAnnotationClass());
        if (annotation == null) {
            return;
        }
        DBUtil.getSqlOperate().update(DBUtil.config.getTableName(annotation), dataSave,
                " entity_id = ?", new String[]{entity.getEntityId()});
    }
}
