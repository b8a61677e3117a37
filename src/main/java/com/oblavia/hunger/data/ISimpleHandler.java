/*
 * Holds a current and a previous selected entity, and shows or dismisses itself.
 */
package com.oblavia.hunger.data;

import com.oblavia.hunger.data.entity.IInfoEntity;

public interface ISimpleHandler {
    IInfoEntity getOladSelect();
    IInfoEntity getSelect();
    void setSelect(IInfoEntity entity);
    void dismiss();
    void show();
}
