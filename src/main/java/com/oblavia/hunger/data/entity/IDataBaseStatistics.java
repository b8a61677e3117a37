/*
 * Storage contract for StatisticsEntity records: JSON reads, file export, upsert by hash, and
 * deletes by id limit.
 */
package com.oblavia.hunger.data.entity;

import java.io.File;
import java.util.List;

public interface IDataBaseStatistics {
    String  getDbJsonData(int size);
    String getDbAllJsonData();
    //导出数据到文件中
    boolean exportDbAllDataToFile(File file);
    List<StatisticsEntity>  getResourceData(int size);
    List<StatisticsEntity>  getResourceAllData();
    /**
     * Implementations decide by hash whether to insert or update.
     */
    void updatas(StatisticsEntity resourceEntity);
    //删除所有
    void deleteAll();
    //删除id不大于它的行
    void deleteTo(int id);
    //是否包含这个hash值
    boolean isHad(String hash);
}
