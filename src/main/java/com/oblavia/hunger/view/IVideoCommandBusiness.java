/*
 * Video command layer that merges argument access, teardown and the player's error, info, prepared
 * and completion callbacks, and hands out the video logic, URL, surface size and seek-bar updater.
 */
package com.oblavia.hunger.view;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.oblavia.hunger.data.entity.IArgumentVA;
import com.oblavia.hunger.data.entity.SeekBarSupport;
import com.oblavia.hunger.data.entity.ViewSizeEntity;
import com.oblavia.utils.UpperMain;

public interface IVideoCommandBusiness<T> extends IArgumentVA<T>, OnDestroy, PLOnErrorListener, PLOnInfoListener, PLOnPreparedListener, PLOnCompletionListener, UpperMain {
    public SumSupport getSumSupport();

    public IVideoLogic getVideoLogic();

    public String getUrl();

    public ViewSizeEntity getSurfaceSizeEntity();

    public void removeCallBackStart();

    /**
     * It is itself an UpperMain and also stores another one, set here and read back through
     * getUpperMain.
     */
    public void setUpperMain(UpperMain upperMain);

    public UpperMain getUpperMain();

    public void setOnUpdate(SeekBarSupport onUpdate);

}
