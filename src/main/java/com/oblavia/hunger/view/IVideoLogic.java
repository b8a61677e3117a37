/*
 * Playback control with a status code, a separate prepared flag, seeking, duration and position
 * reads, and a list of action listeners.
 */
package com.oblavia.hunger.view;

import java.util.List;

public interface IVideoLogic extends OnDestroy {
    /**
     * Status values for setStatus and getStatus; isPlay and the prepared flag are queried
     * separately.
     */
    public int PLAYING = 198;
    public int PAUASE = 113;

    public void startVideo();

    public void pauseVideo();

    public void stopVideo();

    public void seekPause();

    public boolean isPlay();

    public boolean isPrepared();

    public void setPrepared(boolean prepared);

    public void setStatus(int status);

    public int getStatus();

    public void seekToVideo(long milliseconds);

    public void changeData();

    public void addActionListener(IActionListener listener);

    public List<IActionListener> getActionListener();

    public void exit();

    public long getVideoDuration();

    public long getVideoPosition();

    public void setViewSimpleController(ViewSimpleController viewSimpleController);
}
