/*
 * Sorts video cache entries so the most recently modified come first.
 */
package com.oblavia.hunger.helper;

import com.oblavia.framework.entity.VideoCaptureEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频缓存中的文件列表排序
 */
class Comparators {


    public static void sortVideoCapture(List<VideoCaptureEntity> songs) {
        Collections.sort(songs, new VideoCaptureLastModifiedComparator());
    }

    /**
     * Orders by descending timestamp, e.g. 200 against 100 returns -1, so the newer entry is
     * placed first; equal times keep their order because Collections.sort is stable.
     */
    public static class VideoCaptureLastModifiedComparator implements Comparator<VideoCaptureEntity> {
        @Override
        public int compare(VideoCaptureEntity song, VideoCaptureEntity anotherSong) {
            if (song.getLastModified() > anotherSong.getLastModified()) {
                return -1;
            }
            if (song.getLastModified() == anotherSong.getLastModified()) {
                return 0;
            }
            return 1;
        }
    }
}
