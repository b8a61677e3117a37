/*
 * A task joins building, lifecycle control and running state, and exposes its entity, entity id
 * and success flag.
 */
package com.oblavia.hunger.helper;

import com.oblavia.hunger.data.LoadEntity;

public interface ITask extends IEgg<ITask>, IController, IRunning {
    boolean isSucceed();

    String getEntityId();

    LoadEntity getEntity();

    void setLoadListener(LoadListener loadListener);
}
