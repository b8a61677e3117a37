/*
 * Player contract for starting, pausing, seeking, querying position and duration, and stopping,
 * with the source taken from a video command business; three integer tags are declared alongside
 * getVideoCompany.
 */
package com.oblavia.hunger.view;

import android.view.View;

import com.oblavia.hunger.data.entity.RecommondEntity;

public interface LpdsPlay {

    int JZ = 38930;

    int QINIU = 38931;

    int QINIU_PLMEDIA = 38932;

    void start();

    void pause();

    void seekTo(int progress);

    long getCurrentPosition();

    boolean isPlaying();

    void setUri(IVideoCommandBusiness<RecommondEntity.ADataBean> iVideoCommandBusiness);

    void setBufferingEnabled(boolean isLive);

    void exit();

    long getDuration();

    Object getEntityVideo();

    int getVideoCompany();

    void setLoadView(View loadView);

    void stopPlayback();
}
