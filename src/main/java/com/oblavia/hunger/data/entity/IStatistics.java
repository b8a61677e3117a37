package com.oblavia.hunger.data.entity;

import android.content.Context;

/**
 * Statistics pipeline contract. init takes a Context, then cells are created, cached, stored, and
 * posted through a listener. It also exposes the store and the handler.
 */
public interface IStatistics {
    void init(Context application);
    void insertOne(ICell cell);
    ICell createDefaultParameter(StatisticsEntity entity);
    void checkIsPost();
    boolean  isHadCache(ICell cell);
    void onSuccedPost();
    void  setPostListener(OnPostData listener);
    IDataBaseStatistics getDataBaseStatistics();
    IHandlerPost getHandlerPost();
}
