/*
 * Binds one recommended video item to a player. The item and its lifecycle flags live in an
 * ArgumentVA, playback goes through a VideoLogicWrap that delays data changes and starts on a
 * Handler, and list-wide queries are forwarded to an UpperMain. Player callbacks (onPrepared,
 * onInfo, onCompletion, onError) come back here to update the seek bar, count play-time statistics
 * and show error toasts. setUpperMain must be called before getCurrentData, getAllData, getType,
 * getCallBack, getPage, getSynPosition or startVideo, because they dereference that field
 * directly. Create the instance on a thread with a Looper, because the wrapper's Handler binds to
 * it.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.oblavia.framework.thread.UITask;
import com.oblavia.hunger.data.entity.IArgumentVA;
import com.oblavia.hunger.data.entity.OnDataChange;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.SeekBarSupport;
import com.oblavia.hunger.data.entity.StatisticsFlagData;
import com.oblavia.hunger.data.entity.ViewSizeEntity;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.NetUtil;
import com.oblavia.utils.UpperMain;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

class LpdsVideoCommandBusiness implements IVideoCommandBusiness<RecommondEntity.ADataBean> {
    private static final String TAG = "IVideoCommandBusiness";
    private IArgumentVA<RecommondEntity.ADataBean> argumentVA;
    private VideoLogicWrap videoLogicWrap;
    private Context context;
    UpperMain upperMain;
    private SeekBarSupport seekBarSupport;
    private ViewSizeEntity mViewSizeEntity;
    /**
     * Holds the play-time statistics entity for the current item; setData converts each new item
     * into it and onInfo advances it.
     */
    private SumSupport sumSupport;

    /**
     * The wrapper is given this instance, so the VideoLogic it builds reads this object's data and
     * flags; the change listener goes straight to the ArgumentVA.
     */
    LpdsVideoCommandBusiness(Context context, OnDataChange change, ViewSizeEntity viewSizeEntity) {
        this.context = context;
        mViewSizeEntity = viewSizeEntity;
        argumentVA = new ArgumentVA<>();
        videoLogicWrap = new VideoLogicWrap(this);
        sumSupport = new SumSupport();
        setOnDataChange(change);
    }

    @Override
    public void setOnDataChange(OnDataChange onDataChange) {
        argumentVA.setOnDataChange(onDataChange);
    }

    @Override
    public void setParent(OnDestroy parent) {
        argumentVA.setParent(parent);
    }

    @Override
    public void setResume(boolean resume) {
        argumentVA.setResume(resume);
    }

    @Override
    public void setInit(boolean init) {
        argumentVA.setInit(init);
    }

    @Override
    public void setScrolled(boolean scrolled) {

    }

    @Override
    public void setPause(boolean pause) {
        argumentVA.setPause(pause);
    }

    @Override
    public void setDestory(boolean destory) {
        argumentVA.setDestory(destory);
    }

    @Override
    public boolean isResume() {
        return argumentVA.isResume();
    }

    @Override
    public boolean isPause() {
        return argumentVA.isPause();
    }

    @Override
    public boolean isDestory() {
        return argumentVA.isDestory();
    }

    @Override
    public boolean isInit() {
        return argumentVA.isInit();
    }

    @Override
    public void setData(RecommondEntity.ADataBean data) {
        // Clears the destroyed flag first so an instance reused for a new item is live again, then
        // converts the item for the statistics holder.
        setDestory(false);
        argumentVA.setData(data);
        sumSupport.convert(data);
    }

    @Override
    public RecommondEntity.ADataBean getData() {
        return argumentVA.getData();
    }

    @Override
    public boolean isScrolled() {
        return argumentVA.isScrolled();
    }


    @Override
    public IVideoLogic getVideoLogic() {
        return videoLogicWrap;
    }

    @Override
    public String getUrl() {
        // Returns null while no item has been set.
        if (argumentVA.getData() == null)
            return null;
        return argumentVA.getData().getUrl();
    }

    @Override
    public void setOnUpdate(SeekBarSupport seekBarSupport) {
        // instanceof also rejects null, so passing null keeps any seek bar attached earlier.
        if (seekBarSupport instanceof SeekBarSupport) {
            this.seekBarSupport = seekBarSupport;
            seekBarSupport.setBusiness(this);
        }
    }

    @Override
    public SumSupport getSumSupport() {
        return sumSupport;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RecommondEntity.ADataBean getCurrentData() {
        return upperMain.getCurrentData();
    }

    @Override
    public ArrayList<RecommondEntity.ADataBean> getAllData() {
        return upperMain.getAllData();
    }

    @Override
    public int getType() {
        return upperMain.getType();
    }

    @Override
    public SurfaceHolder.Callback getCallBack() {
        return upperMain.getCallBack();
    }

    @Override
    public int getPage() {
        return upperMain.getPage();
    }

    @Override
    public int getSynPosition() {
        return upperMain.getSynPosition();
    }

    @Override
    public void removeCallBackStart() {
        // Drops every pending task on the wrapper's Handler: a queued data change, a queued start
        // and any posted seek-bar completion update.
        videoLogicWrap.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public ViewSizeEntity getSurfaceSizeEntity() {
        return mViewSizeEntity;
    }

    @Override
    public UpperMain getUpperMain() {
        return upperMain;
    }

    @Override
    public void setUpperMain(UpperMain upperMain) {
        this.upperMain = upperMain;
    }

    @Override
    public void onChange() {
        argumentVA.onChange();
    }

    @Override
    public void destroy() {
        // The item is marked not prepared before stopping, so a later startVideo goes through
        // changeData instead of queuing a start; stopVideo also cancels anything still queued.
        argumentVA.destroy();
        videoLogicWrap.setPrepared(false);
        videoLogicWrap.stopVideo();
        videoLogicWrap.destroy();
    }

    /**
     * Forwards most calls unchanged to VideoLogic but sends data changes and starts through one
     * Handler with a 100 ms delay, so requests that arrive close together collapse into the last
     * one.
     */
    static class VideoLogicWrap implements IVideoLogic, Runnable {
        private Handler handler;
        private IVideoLogic videoLogicImp;
        private LpdsVideoCommandBusiness argumentVA;
        final int DELAYED = 100;

        public VideoLogicWrap(LpdsVideoCommandBusiness argumentVA) {
            handler = new Handler();
            videoLogicImp = new VideoLogic(argumentVA);
            this.argumentVA = argumentVA;

        }

        IVideoLogic getBaseImp() {
            return videoLogicImp;
        }

        @Override
        public void changeData() {
            // Removing everything first means only the last of several calls within 100 ms runs,
            // and any queued start is dropped as well.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(changeDataRnnnable, DELAYED);
        }

        private Runnable changeDataRnnnable = new Runnable() {
            @Override
            public void run() {
                videoLogicImp.changeData();
                // The item is marked initialized only after the underlying change has run.
                argumentVA.setInit(true);
            }
        };

        @Override
        public void stopVideo() {
            // Writing 113 overwrites a pending 198, so a start already queued by startVideo does
            // nothing when it fires.
            setStatus(113);
            handler.removeCallbacksAndMessages(null);
            videoLogicImp.stopVideo();
        }

        @Override
        public void pauseVideo() {
            setStatus(113);
            handler.removeCallbacksAndMessages(null);
            // Only a playing player is paused; the status write and the cancelling of queued tasks
            // happen either way.
            if (isPlay()) {
                videoLogicImp.pauseVideo();
            }
        }

        @Override
        public void startVideo() {

            // Without a network connection a toast is shown and nothing is scheduled.
            if (!NetUtil.isConnected()) {
                ToastHelper.s("网络不可用！");
                return;
            }

            // Acts only when this item is the one UpperMain reports as current, and ignores the
            // call otherwise; both items and their ids must be non-null here.
            if (argumentVA.getCurrentData().getId().equals(argumentVA.getData().getId())) {
                if (isPrepared()) {
                    // Trace: a first call on an unprepared item goes to changeData. When the
                    // player later reports it is prepared, onPrepared posts startVideo again,
                    // which now takes this branch and queues run after 100 ms.
                    if (!isPlay()) {
                        setStatus(198);
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(this, DELAYED);
                    }
                } else {
                    changeData();
                }
            }
        }

        @Override
        public boolean isPrepared() {
            return videoLogicImp.isPrepared();
        }

        @Override
        public void setPrepared(boolean prepared) {
            videoLogicImp.setPrepared(prepared);
        }

        @Override
        public long getVideoPosition() {
            return videoLogicImp.getVideoPosition();
        }

        @Override
        public void seekToVideo(long l) {
            videoLogicImp.seekToVideo(l);
        }

        @Override
        public long getVideoDuration() {
            return videoLogicImp.getVideoDuration();
        }

        @Override
        public boolean isPlay() {
            return videoLogicImp.isPlay();
        }

        @Override
        public void addActionListener(IActionListener iActionListener) {
            videoLogicImp.addActionListener(iActionListener);
        }

        @Override
        public void seekPause() {
            videoLogicImp.seekPause();
        }

        @Override
        public void setViewSimpleController(ViewSimpleController viewSimpleController) {
            videoLogicImp.setViewSimpleController(viewSimpleController);
        }

        @Override
        public int getStatus() {
            return videoLogicImp.getStatus();
        }

        @Override
        public void setStatus(int flags) {
            videoLogicImp.setStatus(flags);
        }

        @Override
        public List<IActionListener> getActionListener() {
            return videoLogicImp.getActionListener();
        }

        @Override
        public void run() {
            // Starts only if the status is still 198, meaning no stopVideo or pauseVideo overwrote
            // it during the delay.
            if (getStatus() == 198) {
                videoLogicImp.startVideo();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public void destroy() {
            videoLogicImp.destroy();
        }
    }

    @Override
    public void onCompletion() {
        if (seekBarSupport != null) {
            // Posted to the wrapper's Handler so the seek bar is changed on that Handler's thread,
            // whichever thread reports completion.
            videoLogicWrap.handler.post(new Runnable() {
                @Override
                public void run() {
                    seekBarSupport.getSeekBar().setProgress(seekBarSupport.getSeekBar().getMax());
                }
            });
        }
    }

    @Override
    public boolean onError(int i) {
        // The toast goes through UITask whatever the calling thread; codes with no case show
        // nothing, and the method always returns false.
        UITask.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (i) {
                                case -1: //未知错误
                                    ToastHelper.s("未知错误");
                                    break;
                                case -2: //播放器打开失败
                                    ToastHelper.s("播放器打开失败");
                                    break;
                                case -3: //网络异常
                                    ToastHelper.s("网络异常");
                                    break;
                                case -4: //拖动失败
                                    ToastHelper.s("拖动失败");
                                    break;
                                case -2003://硬解失败
                                    ToastHelper.s("硬解失败");
                                    break;
                                case -2008: //播放器已被销毁
                                    ToastHelper.s("播放器已被销毁");
                                    break;
                                case -4410: //audiotrack 初始化失败，可能无法播放音频
                                    ToastHelper.s("AudioTrack 初始化失败，可能无法播放音频");
                                    break;
                                case -9527://库版本不匹配
                                    ToastHelper.s("库版本不匹配");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
        );

        return false;
    }


    @Override
    public void onInfo(int i, int i1) {
        // Does nothing unless the player is playing and a seek bar is attached, so statistics
        // advance only while a seek bar is set.
        if (videoLogicWrap.isPlay() && seekBarSupport != null) {

            long videoPosition = videoLogicWrap.getVideoPosition();
            long videoDuration = videoLogicWrap.getVideoDuration();
            long save = sumSupport.statisicsEntity.getSavePlayTime();
            sumJump();
            // Counts play time in 2-second steps against the last saved position. With save 0 and
            // position 2500 the gap exceeds 2000, so a play time of "10" becomes "12" and save
            // becomes 2500. Because of abs, a backward seek of more than 2 s also adds 2.
            if (Math.abs(videoPosition - save) > 2 * 1000) {
                // The total is stored as a decimal string, so it is parsed, increased and written
                // back as text.
                long time = Long.parseLong(sumSupport.statisicsEntity.getPlayTime());
                sumSupport.statisicsEntity.setPlayTime(time + 2 + "");
                sumSupport.update();
                sumSupport.statisicsEntity.setSavePlayTime(videoPosition);
            }

            // Millisecond longs are narrowed to int for the seek bar.
            seekBarSupport.onUpdate((int) videoDuration, (int) videoPosition);
        }
    }

    /**
     * Keeps per-item counters on the data bean itself. It creates them on first use, resets them
     * when they are flagged as changed, and adds 1 to their play time whenever the position has
     * moved more than 1000 ms from the saved one; for example, saved 0 and position 1200 gives +1
     * and saves 1200.
     */
    private void sumJump() {
        StatisticsFlagData statisticsFlagData = getData().getStatisticsFlagData();
        if (statisticsFlagData == null) {
            statisticsFlagData = new StatisticsFlagData();
            getData().setStatisticsFlagData(statisticsFlagData);
            statisticsFlagData.setVideoDuration(videoLogicWrap.getVideoDuration());
        }

        if (statisticsFlagData.isChange()) {
            statisticsFlagData.reset();
            statisticsFlagData.setVideoDuration(videoLogicWrap.getVideoDuration());
        }
        long videoPosition = videoLogicWrap.getVideoPosition();
        if (1000 < Math.abs(videoPosition - statisticsFlagData.getSavePlayTime())) {
            statisticsFlagData.setPlayTime(statisticsFlagData.getPlayTime() + 1);
            statisticsFlagData.setSavePlayTime(videoPosition);
        }
    }

    @Override
    public void onPrepared(int i) {
        // Prepared is set before the listeners run and before the start is posted, so the posted
        // startVideo sees a prepared player and queues playback instead of calling changeData
        // again.
        getVideoLogic().setPrepared(true);

        // Each registered action listener is told that preparation finished, synchronously and in
        // list order.
        Observable.from(getVideoLogic().getActionListener()).subscribe(new Observer<IActionListener>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IActionListener it) {
                it.onActionPreparedAfter();
            }
        });
        if (seekBarSupport != null) {
            // Progress resets to 0 and the maximum becomes the duration, the same scale onInfo
            // uses for its updates.
            seekBarSupport.getSeekBar().setProgress(0);
            seekBarSupport.getSeekBar().setMax((int) videoLogicWrap.getVideoDuration());
        }

        UITask.post(new Runnable() {
            @Override
            public void run() {
                getVideoLogic().startVideo();
            }
        });
    }
}
