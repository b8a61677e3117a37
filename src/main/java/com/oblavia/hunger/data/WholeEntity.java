/*
 * Wraps a LoadEntity for IWholeEmployee and fills in where it is stored: buildPath takes a file
 * name from the URL, asks the DownLoadSDK manager for a directory, joins them into a path and
 * creates the directory. The insert ContentValues are built once from the entity id and then
 * cached.
 */
package com.oblavia.hunger.data;

import android.content.ContentValues;

import com.oblavia.hunger.helper.DownLoadSDK;
import com.oblavia.hunger.helper.IWholeEmployee;
import com.oblavia.utils.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WholeEntity implements IWholeEmployee<LoadEntity> {
    private LoadEntity loadEntity;
    private ContentValues contentValues;

    @Deprecated
    public WholeEntity(String entityId, String url, boolean isMandatory,String type) {
        loadEntity = new LoadEntity();
        loadEntity.setEntityId(entityId);
        switch (entityId){
            case "LPJJ20200903":
            case "LPds_update20200903":
                loadEntity.setLevel(1000000);
                break;
        }
        loadEntity.setUrl(url);
        loadEntity.setFileType(type);
        buildPath(loadEntity);
    }
    /**
     * Only an empty file name is replaced, e.g. URL "x/y/app.apk" gives ".app.apk"; a null URL
     * throws while splitting and falls back to a timestamped name ending in "_load".
     */
    public static void buildPath(LoadEntity entity){
        if (StringUtil.isNull(entity.getFileName())){
            try {
                String[] str = entity.getUrl().split("/");
                entity.setFileName("." + str[str.length - 1]);
            } catch (Exception e) {
                entity.setFileName("." +  new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss").format(new Date()) + "_load");
                e.printStackTrace();
            }
        }
        String dir = DownLoadSDK.getManager().generateFilePath();
        // A directory that is empty or starts with "null" leaves the entity's directory and path
        // as they were.
        if (!StringUtil.isNull(dir) && !dir.startsWith("null")) {
            entity.setFileDir(dir);
            if (StringUtil.isNull(entity.getFileType())) {
                entity.setFilePath(entity.getFileDir() + File.separator + entity.getFileName());
            }else{
                // With a type the path gets it as an extra suffix, e.g. name ".app.apk" and type
                // "apk" give dir/.app.apk.apk.
                entity.setFilePath(entity.getFileDir() + File.separator + entity.getFileName() + "." + entity.getFileType());
            }
            File f = new File(entity.getFileDir());
            if (!f.exists()) {
                f.mkdirs();
            }
        }

    }
    public WholeEntity(LoadEntity entity) {
        this.loadEntity = entity;


        // A path that is already set is kept, so this constructor never overwrites it.
        if (StringUtil.isNull(entity.getFilePath())){
           buildPath(entity);
        }

    }

    @Override
    public LoadEntity getEntity() {
        return loadEntity;
    }

    @Override
    public void updateEntity(LoadEntity newEntity) {
        loadEntity = newEntity;
    }

    @Override
    public ContentValues getContentValuesByInsert() {
        if (contentValues != null) {
            return contentValues;
        }
        contentValues = new ContentValues();
        contentValues.put("entity_id", loadEntity.getEntityId());
        return contentValues;
    }

    @Override
    public void setContentValuesByInsert(ContentValues contentValues) {
        ContentValues contentValues1 = this.contentValues;
        contentValues1.putAll(contentValues);
    }
}
