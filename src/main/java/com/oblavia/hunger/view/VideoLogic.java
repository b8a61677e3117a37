/*
 * Playback controller for a command business. changeData builds one LpdsPlay from the courier,
 * using the surface from the courier's ViewSizeEntity and views from the ViewSimpleController.
 * startVideo, pauseVideo and stopVideo drive that player, switch between the play image and the
 * loader, and notify the registered IActionListeners through Observable.from. The prepared flag is
 * changed only through setPrepared; until it is true, startVideo only signals
 * onActionPreparedBefore and shows a toast. setViewSimpleController has to be called before
 * changeData, startVideo or pauseVideo, because all three dereference the controller.
 */
package com.oblavia.hunger.view;

import android.view.View;

import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class VideoLogic implements IVideoLogic {
    private static final String TAG = "VideoLogic";

    /**
     * Supplies the data, the destroyed state and the surface that this controller works with.
     */
    private IVideoCommandBusiness<RecommondEntity.ADataBean> courier;
    private LpdsPlay videoPlay;
    private ViewSimpleController viewSimpleController;
    /**
     * Duplicates are kept out by addActionListener; getActionListener returns this same list, so
     * callers can change it.
     */
    private final List<IActionListener> ACTION_LISTENERS = new ArrayList<>();
    private boolean prepared = false;
    /**
     * An opaque code that starts at 113 and is only stored and returned here.
     */
    private int status = 113;

    public VideoLogic(IVideoCommandBusiness<RecommondEntity.ADataBean> courier) {
        this.courier = courier;
    }

    @Override
    public long getVideoDuration() {
        // Returns 0 while there is no player.
        return videoPlay != null ? videoPlay.getDuration() : 0;
    }

    @Override
    public long getVideoPosition() {
        return videoPlay != null ? videoPlay.getCurrentPosition() : 0;
    }

    @Override
    public void seekToVideo(long position) {
        if (videoPlay == null) return;
        // The position is cast to int, so values beyond Integer.MAX_VALUE milliseconds wrap
        // around.
        videoPlay.seekTo((int) position);
    }

    @Override
    public void startVideo() {
        if (videoPlay == null) return;
        // Before preparation, and unless the courier is destroyed, listeners only get
        // onActionPreparedBefore. Once prepared, an already playing video is left alone; otherwise
        // the loader replaces the play image, the display holder is reattached, listeners get
        // onActionStart and playback starts.
        if (!isPrepared() && !courier.isDestory()) {
            Observable.from(ACTION_LISTENERS).subscribe(new Action1<IActionListener>() {
                @Override
                public void call(IActionListener iActionListener) {
                    iActionListener.onActionPreparedBefore();
                }
            });
            ToastHelper.s("loading");
        } else {
            if (videoPlay.isPlaying()) return;
            viewSimpleController.getPlayImage9().setVisibility(View.INVISIBLE);
            viewSimpleController.getLoadView().setVisibility(View.VISIBLE);

            // The cast assumes the player is a QiniuSurfaceWrap; any other LpdsPlay would throw
            // here.
            if (((QiniuSurfaceWrap) videoPlay).plMediaPlayer != null) {
                ((QiniuSurfaceWrap) videoPlay).plMediaPlayer.setDisplay(courier.getSurfaceSizeEntity().getSurfaceView().getHolder());
            }

            Observable.from(ACTION_LISTENERS).subscribe(new Action1<IActionListener>() {
                @Override
                public void call(IActionListener iActionListener) {
                    iActionListener.onActionStart();
                }
            });
            videoPlay.start();
        }

    }

    @Override
    public void pauseVideo() {
        pauseVideo(false);
    }

    /**
     * Does nothing until the player is prepared. A seek pause keeps the play image hidden, while
     * the loader is hidden in both cases. Listeners are notified through a main-thread scheduler,
     * so their callbacks may run after pause() has already been called.
     */
    private void pauseVideo(boolean isSeekPause) {
        if (videoPlay == null) return;
        if (!isPrepared()) return;

        Observable.from(ACTION_LISTENERS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IActionListener>() {
                    @Override
                    public void call(IActionListener iActionListener) {
                        if (isSeekPause) {
                            iActionListener.onActionSeekPause();
                        } else {
                            iActionListener.onActionPause();
                        }
                    }
                });
        if (!isSeekPause) {
            viewSimpleController.getPlayImage9().setVisibility(View.VISIBLE);
        }
        viewSimpleController.getLoadView().setVisibility(View.GONE);
        videoPlay.pause();
    }



    @Override
    public void changeData() {
        // Any earlier player is released through exit before a new one is built from the courier.
        if (videoPlay != null) {
            exit();
        }
        videoPlay = QiniuSurfaceWrap.create(courier);
        videoPlay.setUri(courier);
        videoPlay.setLoadView(viewSimpleController.getLoadView());
        // Only a SurfacePlay is initialised, bound to the surface and prepared asynchronously
        // here; the prepared flag is set elsewhere once that finishes.
        if (videoPlay instanceof SurfacePlay) {
            if (viewSimpleController != null) {
                viewSimpleController.getPlayImage9().setVisibility(View.INVISIBLE);
                viewSimpleController.getLoadView().setVisibility(View.VISIBLE);
            }

            SurfacePlay surfacePlay = (SurfacePlay) videoPlay;
            surfacePlay.init();
            surfacePlay.setSurface(courier.getSurfaceSizeEntity().getSurfaceView().getHolder());
            surfacePlay.prepareAsync();
        }
    }

    @Override
    public void stopVideo() {
        // Listeners get onActionPause only if the video was playing, then playback stops and every
        // listener gets onActionStop.
        if (videoPlay == null) return;

        if (videoPlay.isPlaying()) {
            Observable.from(ACTION_LISTENERS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IActionListener>() {
                @Override
                public void call(IActionListener iActionListener) {
                    iActionListener.onActionPause();
                }
            });
        }
        videoPlay.stopPlayback();
        Observable.from(ACTION_LISTENERS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IActionListener>() {
            @Override
            public void call(IActionListener iActionListener) {
                iActionListener.onActionStop();
            }
        });


    }

    @Override
    public boolean isPlay() {
        return videoPlay == null ? false : videoPlay.isPlaying();
    }

    @Override
    public void addActionListener(IActionListener actionListener) {
        // Adding a listener that is already in the list has no effect.
        if (!ACTION_LISTENERS.contains(actionListener)) ACTION_LISTENERS.add(actionListener);
    }

    @Override
    public void setViewSimpleController(ViewSimpleController viewSimpleController) {
        this.viewSimpleController = viewSimpleController;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public void seekPause() {
        pauseVideo(true);
    }

    @Override
    public List<IActionListener> getActionListener() {
        return ACTION_LISTENERS;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Both destroy and exit release the player without clearing the field, so videoPlay stays
     * non-null afterwards.
     */
    @Override
    public void destroy() {
        if (videoPlay != null) videoPlay.exit();
    }

    @Override
    public void exit() {
        if (videoPlay != null) videoPlay.exit();
    }



}
