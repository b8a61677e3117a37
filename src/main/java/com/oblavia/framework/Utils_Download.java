package com.oblavia.framework;

import com.oblavia.hunger.data.entity.GameDownloaderEntity;

import java.util.List;

public class Utils_Download {

    /**
     * The first entry of list whose download link equals downlink, or null when there is none
     * (also for a null link or list).
     */
    public static GameDownloaderEntity getGameEntity(String downlink, List<GameDownloaderEntity> list) {
        if (downlink == null || list == null) {
            return null;
        }
        for (GameDownloaderEntity entity : list) {
            if (downlink.equals(entity.getDownlink())) {
                return entity;
            }
        }
        return null;
    }
}
