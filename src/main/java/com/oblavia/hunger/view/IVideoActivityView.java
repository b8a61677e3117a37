/*
 * A ViewParent that can exit and supplies the command business for recommendation video items.
 */
package com.oblavia.hunger.view;

import android.view.ViewParent;

import com.oblavia.hunger.data.entity.RecommondEntity;

public interface IVideoActivityView extends ViewParent {
    /**
     * Distinct int codes; LIKE_VERTICAL sits one above VERTICAL.
     */
    public int VERTICAL = 119214;
    public int HORIZAONTAL = 102312;
    public int LIKE_VERTICAL = 119215;

    public void exit();

    public IVideoCommandBusiness<RecommondEntity.ADataBean> getBusiness();
}
