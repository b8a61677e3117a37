/*
 * Tracks the state of one cloud download and rebroadcasts itself on every change. Each
 * LoadListener callback updates the public flags and progress, then hands this same instance to
 * EventManager.postCloudAdapter so listeners can read the fields directly. The state callbacks
 * leave exactly one of the four int flags at 1, while update only moves progress. A successful
 * download also records the local file and refreshes the local video list.
 */
package com.oblavia.hunger.data.entity;

import android.util.Log;

import com.oblavia.data.preferences.VideoPreferences;
import com.oblavia.framework.EventManager;
import com.oblavia.framework.VideoCaptureManager;
import com.oblavia.framework.VipManager;
import com.oblavia.hunger.helper.LoadListener;
import com.oblavia.hunger.helper.LocalManager;
import com.oblavia.hunger.helper.ToastHelper;

import java.io.Serializable;

public class CloudLoadEntity implements LoadListener, Cloneable, Serializable {

    /**
     * Each flag holds 0 or 1. Readers should test the flags rather than progress, because pause
     * and error leave progress at its last value.
     */
    public int isSucced;
    public int isRunning;
    public int isError;
    public int isPause;
   public    int   progress=0;

    public    String   url;
    public    String   path;
    public    String   entityid;
    @Override
    public void prepare(String entityId, String url, String file, long current, long total, int progress) {
        this.url=url;
        this.entityid=entityId;
        this.path=file;
        this.progress=progress;
        isPause=0;
        isRunning=1;
        isError=0;
        isSucced=0;
            EventManager.postCloudAdapter(this);
    }

    @Override
    public void update(String entityId, String url, String file, long current, long total, int progress) {
        this.progress=progress;
            EventManager.postCloudAdapter(this);

    }

    @Override
    public void pause(String entityId, String url, String file, long current, long total, int progress) {
        isPause=1;
        isRunning=0;
        isError=0;
        isSucced=0;
            EventManager.postCloudAdapter(this);

    }

    @Override
    public void sucess(String entityId, String url, String file, long total) {
        isError=0;
        isSucced=1;
        isRunning=0;
        isPause=0;
            EventManager.postCloudAdapter(this);

        ToastHelper.s("云端视频下载成功，可以在本地视频中查看");
        Log.i("VideoCapture", "sucess: "+entityId);
        postData(entityId,"" + total,"1");
        VideoCaptureManager.save(file, "ext", "local");
        VideoPreferences.getInstance().putBoolean(file, true);
        LocalManager.checkVideoCaptures();

    }

    public static void postData(String id, String money, String mode) {
        if (VipManager.getInstance().isVip()) {
            VipManager.getInstance().isLevel3();
        }
    }
    @Override
    public void error(String entityId, String url, String file, long total) {
            EventManager.postCloudAdapter(this);
        isSucced=0;
        isError=1;
        isRunning=0;
        isPause=0;

    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
