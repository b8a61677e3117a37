package com.oblavia.hunger.data;

import com.lorrorex.db.annotation.DbField;
import com.lorrorex.db.annotation.DbTable;

/**
 * One download task as stored by DBUtil in the load_entity table. entityId (column entity_id) is
 * the task key; id is the row's autoincrement key. thisLenght is the number of bytes on disk and
 * fileLenght the total size, 0 while unknown.
 */
@DbTable(tableName = "load_entity")
public class LoadEntity {

    /**
     * Status text set when a download has finished.
     */
    private static final String STATUS_SUCCEED = "\u4e0b\u8f7d\u5b8c\u6bd5";

    @DbField(convertFiledName = "id", isNotNull = false)
    private int id;
    @DbField(convertFiledName = "entity_id", isNotNull = true)
    private String entityId;
    @DbField(convertFiledName = "url", isNotNull = false)
    private String url;
    @DbField(convertFiledName = "file_name", isNotNull = false)
    private String fileName;
    @DbField(convertFiledName = "file_dir", isNotNull = false)
    private String fileDir;
    @DbField(convertFiledName = "file_path", isNotNull = false)
    private String filePath;
    @DbField(convertFiledName = "file_type", isNotNull = false)
    private String fileType;
    @DbField(convertFiledName = "file_lenght", isNotNull = false)
    private long fileLenght;
    @DbField(convertFiledName = "this_lenght", isNotNull = false)
    private long thisLenght;
    @DbField(convertFiledName = "status", isNotNull = false)
    private String status;
    @DbField(convertFiledName = "exist", isNotNull = false)
    private boolean exist;
    /**
     * 0 runs the task through the single main-thread queue; 1000000 runs it at once on its own
     * thread (see PolicyRunning).
     */
    @DbField(convertFiledName = "level", isNotNull = false)
    private int level;

    public int getId() {
        return id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileLenght() {
        return fileLenght;
    }

    public void setFileLenght(long fileLenght) {
        this.fileLenght = fileLenght;
    }

    public long getThisLenght() {
        return thisLenght;
    }

    public void setThisLenght(long thisLenght) {
        this.thisLenght = thisLenght;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * True once the download ran to its end (status 下载完毕).
     */
    public boolean isSuceed() {
        return STATUS_SUCCEED.equals(status);
    }
}
