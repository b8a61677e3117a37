/*
 * Wraps a PLMediaPlayer so callers can drive looping video playback through the LpdsPlay and
 * SurfacePlay interfaces, forwarding player events to an IVideoCommandBusiness courier. The
 * constructor builds AVOptions from the courier's data (start position, timeout, per-item cache
 * directory) and creates the player. Callers then register the surface and loading view, call init
 * to attach listeners, set the URI and call prepareAsync. When preparation completes, the stored
 * surface is attached and the courier is told. Video size changes become a RequestLayoutEntity
 * posted on the default EventBus, and exit releases the player and drops the courier.
 */
package com.oblavia.hunger.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.oblavia.R;
import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.RequestLayoutEntity;
import com.oblavia.hunger.helper.ToastHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class QiniuSurfaceWrap implements LpdsPlay, SurfacePlay {
    private static final String TAG = "QiniuSurfaceWrap";
    /**
     * Receives the prepared, info, completion and error callbacks and supplies context, data and
     * status; exit sets it to null, which the listeners check before forwarding.
     */
    private IVideoCommandBusiness<RecommondEntity.ADataBean> courier;

    private AVOptions avOptions;
    PLMediaPlayer plMediaPlayer;
    private RequestLayoutEntity requestLayoutEntity;
    /**
     * Identity of the last surface, kept as its hashCode so isChangeSurface can compare without
     * holding a second reference.
     */
    private int surfaceCode;
    private View loadView;
    private SurfaceHolder surfaceHolder;

    /**
     * initAvOptions reads courier data, so the courier is assigned first and the options exist
     * before the player is built with them.
     */
    private QiniuSurfaceWrap(IVideoCommandBusiness courier) {
        this.courier = courier;
        initAvOptions();
        if (plMediaPlayer == null) {
            plMediaPlayer = new PLMediaPlayer(courier.getContext(), avOptions);
            plMediaPlayer.setLooping(true);
        }
    }

    public static QiniuSurfaceWrap create(IVideoCommandBusiness courier) {
        return new QiniuSurfaceWrap(courier);
    }

    @Override
    public void prepareAsync() {
        plMediaPlayer.prepareAsync();
    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        // The holder is only stored here; it is attached to the player later in onPrepared and
        // start.
        this.surfaceHolder = surfaceHolder;
        surfaceCode = surfaceHolder.hashCode();
    }

    @Override
    public boolean isChangeSurface(SurfaceHolder surfaceHolder) {
        // Compares hash codes, so a new holder counts as a change only when its hashCode differs
        // from the stored one.
        return surfaceCode != surfaceHolder.hashCode();
    }

    @Override
    public void init() {
        // One entity is created per init and reused by every convertSize call, which overwrites
        // its fields each time.
        requestLayoutEntity = new RequestLayoutEntity();
        plMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                // Skips attaching the display when the courier reports it is destroyed, so a late
                // prepare does not draw into a closed screen.
                if (!courier.isDestory()) {
                    plMediaPlayer.setDisplay(surfaceHolder);
                    courier.onPrepared(i);
                }
            }
        });
        plMediaPlayer.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int vw, int vh) {
                convertSize(vw, vh);
            }
        });
        plMediaPlayer.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

                // The courier is null only after exit, so a late event here releases the player
                // again instead of forwarding.
                if (courier == null) {
                    exit();
                    return;
                }
                if (courier.isDestory()) {
                    stopPlayback();
                    return;
                }
                // While the video logic reports this status, any info event pauses playback and
                // the event is not forwarded to the courier.
                if (courier.getVideoLogic().getStatus() == 113) {
                    courier.getVideoLogic().pauseVideo();
                    return;
                }
                // Most cases only log the event name; cases 701, 702 and 10004 also toggle the
                // loading view, so setLoadView must be called before playback buffers or renders.
                switch (what) {
                    case 20002:
                        Log.i(TAG, "onInfo: MEDIA_INFO_VIDEO_FPS");
                        break;
                    case 20003:
                        Log.i(TAG, "onInfo: MEDIA_INFO_AUDIO_BITRATE");
                        break;
                    case 8088:
                        Log.i(TAG, "onInfo: MEDIA_INFO_LOOP_DONE");
                        break;
                    case 1:
                        Log.i(TAG, "onInfo: MEDIA_INFO_UNKNOWN");
                        break;
                    case 3:
                        Log.i(TAG, "onInfo: MEDIA_INFO_VIDEO_RENDERING_START");
                        break;
                    case 701:
                        loadView.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onInfo: MEDIA_INFO_BUFFERING_START");
                        break;
                    case 702:
                        loadView.setVisibility(View.GONE);
                        Log.i(TAG, "onInfo: MEDIA_INFO_BUFFERING_END");
                        break;
                    case 200:
                        Log.i(TAG, "onInfo: MEDIA_INFO_CONNECTED");
                        break;
                    case 802:
                        Log.i(TAG, "onInfo: MEDIA_INFO_SWITCHING_SW_DECODE");
                        break;
                    case 1345:
                        Log.i(TAG, "onInfo: MEDIA_INFO_CACHED_COMPLETE");
                        break;
                    case 340:
                        Log.i(TAG, "onInfo: MEDIA_INFO_METADATA");
                        break;
                    case 565:
                        Log.i(TAG, "onInfo: MEDIA_INFO_IS_SEEKING");
                        break;
                    case 10001:
                        Log.i(TAG, "onInfo: MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                        break;
                    case 10002:
                        Log.i(TAG, "onInfo: MEDIA_INFO_AUDIO_RENDERING_START");
                        break;
                    case 10003:
                        Log.i(TAG, "onInfo: MEDIA_INFO_VIDEO_GOP_TIME");
                        break;
                    // Frame rendering hides the loader as well, which covers the case where no
                    // buffering-end event arrives.
                    case 10004:
                        loadView.setVisibility(View.GONE);
                        Log.i(TAG, "onInfo: MEDIA_INFO_VIDEO_FRAME_RENDERING");
                        break;
                    case 10005:
                        Log.i(TAG, "onInfo: MEDIA_INFO_AUDIO_FRAME_RENDERING");
                        break;
                }
                // Every event that gets past the three checks above reaches the courier, whether
                // or not the switch knows its code.
                courier.onInfo(what, extra);
            }
        });
        plMediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (courier == null) {
                    exit();
                    return;
                }
                courier.onCompletion();
            }
        });
        plMediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int code) {
                // Returning false after exit leaves the error unhandled from this wrapper's side;
                // otherwise the courier's answer is returned to the player.
                if (courier == null) {
                    exit();
                    return false;
                }
                return courier.onError(code);
            }
        });
    }

    /**
     * Fits the video into the window's decor view while keeping its aspect ratio: a portrait video
     * keeps the full height and scales the width, any other keeps the full width and scales the
     * height.
     */
    private void convertSize(int vw, int vh) {
        if (courier != null) {
            Log.i(TAG, "convertSize: " + plMediaPlayer.getMetadata());
            // Assumes the courier's context is an Activity; any other context fails this cast.
            Window window = ((Activity) courier.getContext()).getWindow();
            int vWidth = window.getDecorView().getWidth();
            int vHeight = window.getDecorView().getHeight();
            // Example: decor 1080x1920 and video 720x1280 gives width 1920/1280*720 = 1080; decor
            // 1080x1920 and video 1920x1080 gives height 1080/1920*1080 = 607.5, cast down to 607.
            if (vh > vw) {
                vWidth = (int) (1.0f * vHeight / vh * vw);
            } else {
                vHeight = (int) (1.0f * vWidth / vw * vh);
            }
            // Tags the size with the item id and context id so EventBus subscribers can tell which
            // view should be resized.
            requestLayoutEntity.setId(courier.getData().getId());
            requestLayoutEntity.setH(vHeight);
            requestLayoutEntity.setW(vWidth);
            requestLayoutEntity.setContextId(courier.getSurfaceSizeEntity().getContextId());
            requestLayout();
            Log.i("RequestLayoutEntity", "onMessage: vw = " + vw + ",vh = " + vh + "  " + requestLayoutEntity.getId());
        }
    }

    private void requestLayout() {
        // Posts the result of RequestLayoutEntity.copy rather than the field itself, which the
        // next size change overwrites.
        EventBus.getDefault().post(RequestLayoutEntity.copy(requestLayoutEntity));
    }

    /**
     * Runs from the constructor, so courier is set but the player does not yet exist.
     */
    private void initAvOptions() {
        CacheSupport.check();
        avOptions = new AVOptions();
        // Timeout is 10000 and start-position is the item's playThisTime cast to int, so playback
        // resumes where it last stopped.
        avOptions.setInteger("timeout", 10000);
        avOptions.setInteger("start-position", (int) courier.getData().getPlayThisTime());
        // The permission check runs only on API levels above 22, where storage permissions are
        // granted at runtime.
        if (Build.VERSION.SDK_INT > 22 && courier.getContext() != null) {
            if (ActivityCompat.checkSelfPermission(AppManager.getInstance().getActivity(MainActivity.class), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AppManager.getInstance().getActivity(MainActivity.class), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Shows a confirm dialog when either storage permission is missing; option
                // building does not wait for the answer and goes on to set the cache options
                // anyway.
                DialogManager.showConfirmCycleDialog(AppManager.getInstance().getActivity(MainActivity.class), "为了您能够正常加载资源，需要您同意我们使用存储权限。如果您勾选过“拒绝并不在询问”则需要您自己手动去权限中心给与相应权限。", "拒绝", "去允许", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view with id tv_confirm_dialog_yes shows a toast, and the one with
                        // id tv_confirm_dialog_no requests both storage permissions with request
                        // code 1000, from the courier's Activity when it is one, else from
                        // MainActivity.
                        switch (view.getId()) {
                            case R.id.tv_confirm_dialog_yes:
                                ToastHelper.s("缺少权限无法正常使用该功能");
                                break;
                            case R.id.tv_confirm_dialog_no:
                                try {
                                    if (courier.getContext() instanceof Activity) {
                                        ActivityCompat.requestPermissions(((Activity) courier.getContext()), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                                    } else {
                                        ActivityCompat.requestPermissions(AppManager.getInstance().getActivity(MainActivity.class), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
            }
        }

        try {
            // Each item gets its own cache directory named by its id, and cached files use the mp4
            // extension; a failure here is printed and playback goes on without these cache
            // options.
            avOptions.setString("cache-dir", LPDSStorageUtil.getLpdsVideoFilecache().getAbsolutePath() + File.separator + courier.getData().getId());
            avOptions.setString("cache-ext", "mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getDuration() {
        // Returns 0 when the player throws, for example after exit has set it to null.
        try {
            return plMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // No null check here, so this, prepareAsync, setBufferingEnabled and setUri must not be
        // called after exit.
        return plMediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int timeMillis) {
        if (plMediaPlayer != null) {
            plMediaPlayer.seekTo(timeMillis);
        }
    }

    @Override
    public Object getEntityVideo() {
        return plMediaPlayer;
    }

    @Override
    public boolean isPlaying() {
        // Returns false instead of throwing when the player is gone or in a bad state.
        try {
            return plMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setBufferingEnabled(boolean open) {
        plMediaPlayer.setBufferingEnabled(open);
    }

    @Override
    public void start() {
        if (plMediaPlayer != null) {
            plMediaPlayer.start();
            // The display is attached again after start because pause detaches it.
            plMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void pause() {
        if (plMediaPlayer != null) {
            plMediaPlayer.pause();
            // Detaching the display on pause frees the surface while playback is stopped.
            plMediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void stopPlayback() {
        if (plMediaPlayer != null) {
            // Stops playback without releasing the player; only exit releases it.
            plMediaPlayer.stop();
        }
    }

    @Override
    public void setUri(IVideoCommandBusiness<RecommondEntity.ADataBean> data) {
        try {
            // The URL comes from the passed courier, not the stored one; a failure is printed and
            // leaves no data source set.
            plMediaPlayer.setDataSource(data.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoadView(View loadView) {
        this.loadView = loadView;
    }

    @Override
    public int getVideoCompany() {
        return 38932;
    }

    @Override
    public void exit() {
        // Stops, then releases, then clears both references so later listener callbacks see a null
        // courier and exit early.
        try {
            stopPlayback();
            plMediaPlayer.release();

            plMediaPlayer = null;
            courier = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
