/*
 * Shows one video full-screen in landscape and mirrors its playback state in the UI. Its layout is
 * inflated and bound in init, which also creates the business object through
 * VideoCommanPlant.createNew, passing an anonymous ViewSizeEntity that describes the SurfaceView.
 * When the business reports new data, onChange runs dataChange, which fills counts, title and seek
 * bar and wires the control listeners. Playback callbacks and the SeekBarSupport update keep the
 * play icon and the time text current. EventBus events for comments, layout and shares act only
 * when they carry this view's video id; init registers on EventBus, so exit must be called to
 * unregister, and destroy releases the business.
 */
package com.oblavia.hunger.view;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.activity.BaseActivity;
import com.oblavia.framework.entity.BaseResponseEntity;
import com.oblavia.hunger.data.entity.IAdExpression;
import com.oblavia.hunger.data.entity.OnDataChange;
import com.oblavia.hunger.data.entity.OnUpdate;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.RequestLayoutEntity;
import com.oblavia.hunger.data.entity.SeekBarSupport;
import com.oblavia.hunger.data.entity.ShareVideoEntity;
import com.oblavia.hunger.data.entity.VideoCommentListEntity;
import com.oblavia.hunger.data.entity.ViewSizeEntity;
import com.oblavia.hunger.dialog.ReviewDialog;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;
import com.oblavia.utils.UpperMain;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:横屏-全屏视频播放页
 */
public class VideoActivityHorizaotalView extends FrameLayout implements IVideoActivityView, View.OnClickListener, OnDataChange, OnDestroy, OnUpdate<Integer, Integer>, IActionListener {

    public static final String TAG = "VideoActivityView";
    /**
     * Created in init and dereferenced without null checks by nearly every method, so no callback
     * or click may reach this view before init has finished.
     */
    private     IVideoCommandBusiness<RecommondEntity.ADataBean> mBusiness;
    private ImageView id_play_iv;
    private RelativeLayout id_layout;
    private TextView id_like_tv;
    private LinearLayout id_like_layout;
    private ImageView id_like_iv;
    private TextView id_review_tv;
    private LinearLayout id_review_layout;
    private ImageView id_share_iv;
    private TextView id_share_tv;
    private RelativeLayout id_layout_parent;
    private TextView id_progressBar_time_tv;
    private SeekBar id_progressBar_time;
    private TextView id_title_tv;
    private ImageView id_change_screen_iv;
    private SurfaceView id_center_videoview;
    private ImageView id_pa_iv, id_ad_goback;
    private ProgressBar id_loadBar;
    /**
     * Built on the first review click and reused afterwards; comment-list events are dropped while
     * it is still null.
     */
    private ReviewDialog dialog;
    private LinearLayout id_no_ad_bar_layout;
    private LinearLayout id_ad_bar_layout;
    private TextView id_ad_tv;
    private TextView id_ad_btntv;
    private TextView id_ad_title_tv;
    private ImageView id_review_iv;

    public VideoActivityHorizaotalView(UpperMain upperMain) {
        super(upperMain.getContext());
        init(upperMain);
    }

    /**
     * Whether the id_layout overlay is shown; taps on id_layout_parent flip it, and every data
     * change resets it to true.
     */
    private boolean isShowHepl = true;

    /**
     * Tells the business which surface and video this view holds. getH and getW read measured
     * sizes, so they return 0 before the first layout pass. getId returns an empty string when no
     * data is loaded, and getContextId uses the hash code of the hosting context to identify the
     * owning activity.
     */
    private final ViewSizeEntity entity = new ViewSizeEntity() {
        @Override
        public SurfaceView getSurfaceView() {
            return id_center_videoview;
        }

        @Override
        public String getId() {
            if (mBusiness != null && mBusiness.getData() != null)
                return mBusiness.getData().getId();
            return "";
        }

        @Override
        public int getH() {
            return id_center_videoview.getMeasuredHeight();
        }

        @Override
        public int getW() {
            return id_center_videoview.getMeasuredWidth();
        }

        @Override
        public int getContextId() {
            return getContext().hashCode();
        }
    };

    /**
     * Returns early when there is no data or the business is destroyed, so refreshData can read
     * the data without null checks. Most control listeners are attached here, so until the first
     * data change only the buttons wired in init respond. It ends by showing the pause icon and
     * the overlay.
     */
    private synchronized void dataChange() {
        if (mBusiness.getData() == null) {
            return;
        }
        if(mBusiness.isDestory()){
            return;
        }
        refreshData();

        id_like_layout.setOnClickListener(this);
        id_review_layout.setOnClickListener(this);
        id_share_iv.setOnClickListener(this);
        id_change_screen_iv.setOnClickListener(this);
        id_pa_iv.setOnClickListener(this);
        id_ad_goback.setOnClickListener(this);
        id_play_iv.setOnClickListener(this);
        changePalyIv(true);
        isShowHepl = true;
        isShowHepl();
    }

    /**
     * Fills the UI in this order: comment count, share count, title and bar visibility, then a
     * seek bar reset; it requires non-null data.
     */
    private void refreshData() {
        RecommondEntity.ADataBean data = mBusiness.getData();
        handlerCommondCount(data);
        handlerSimpleData(data);
        handlerAdLogic(data);
        handlerSeekBar();
        handlerAdLogic();
    }


    /**
     * Mold 100 shows the ad bar and writes the title into id_ad_title_tv; mold 0 shows the plain
     * bar and writes it into id_title_tv. Any other value leaves both visibilities and both titles
     * as they were.
     */
    private void handlerAdLogic() {
        int adMold = mBusiness.getData().getAdMold();
        switch (adMold) {
            case 100:
                id_ad_bar_layout.setVisibility(VISIBLE);
                id_no_ad_bar_layout.setVisibility(GONE);
                id_ad_title_tv.setText(mBusiness.getData().getTitle());
                break;
            case 0:
                id_no_ad_bar_layout.setVisibility(VISIBLE);
                id_ad_bar_layout.setVisibility(GONE);
                id_title_tv.setText(mBusiness.getData().getTitle());
                break;
        }
    }

    /**
     * Resets to 0 of 100 with a "--/--" label; the label gets a real duration once
     * onActionPreparedAfter runs timeTextRefresher.
     */
    private void handlerSeekBar() {
        id_progressBar_time.setProgress(0);
        id_progressBar_time.setMax(100);
        id_progressBar_time_tv.setText("--"+"/"+"--");

    }

    private void handlerSimpleData(RecommondEntity.ADataBean recommondEntity) {
        // The share count is passed to setText in the form the data holds it; the share-success
        // handler stores it back as a string, so later refreshes show the same text.
        id_share_tv.setText(recommondEntity.getShare_count());
    }


    /**
     * Same visibility switch as the no-argument overload, but the title always goes into
     * id_title_tv, whatever the mold.
     */
    private void handlerAdLogic(IAdExpression recommondEntity) {
        int adMold = recommondEntity.getAdMold();
        switch (adMold) {
            case 100:
                id_ad_bar_layout.setVisibility(VISIBLE);
                id_no_ad_bar_layout.setVisibility(GONE);
                break;
            case 0:
                id_no_ad_bar_layout.setVisibility(VISIBLE);
                id_ad_bar_layout.setVisibility(GONE);
                break;
        }
        id_title_tv.setText(mBusiness.getData().getTitle());
    }

    private void handlerCommondCount(RecommondEntity.ADataBean recommondEntity) {
        id_review_tv.setText(recommondEntity.getComment_count());
    }

    /**
     * Applies the flag to id_layout: true makes it visible, false hides it with GONE.
     */
    private void isShowHepl() {
        if (isShowHepl) {
            id_layout.setVisibility(View.VISIBLE);
            handlerPostCancel();
        } else {
            id_layout.setVisibility(View.GONE);
        }
    }

    private void handlerPostCancel() {
    }

    /**
     * Casts the context, so this view must live inside a BaseActivity; any other host throws
     * ClassCastException here.
     */
    private Handler getActivityHandler() {
        return ((BaseActivity) getContext()).getHandler();
    }

    /**
     * The layout must be inflated and added before the findViewById calls. The business is created
     * only after id_center_videoview is bound, because the ViewSizeEntity reads it.
     */
    private void init(UpperMain upperMain) {

        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_horizontal_video_activity, null, false);
        addView(view);
        id_center_videoview = findViewById(R.id.id_center_videoview);
        id_like_layout = findViewById(R.id.id_like_layout);
        id_like_iv = findViewById(R.id.id_like_iv);
        id_like_tv = findViewById(R.id.id_like_tv);
        id_review_layout = findViewById(R.id.id_review_layout);
        id_review_iv = findViewById(R.id.id_review_iv);
        id_review_tv = findViewById(R.id.id_review_tv);
        id_ad_tv = findViewById(R.id.id_ad_tv);
        id_ad_btntv = findViewById(R.id.id_ad_btntv);
        id_ad_bar_layout = findViewById(R.id.id_ad_bar_layout);
        id_layout = findViewById(R.id.id_layout);
        id_ad_title_tv = findViewById(R.id.id_ad_title_tv);
        id_title_tv = findViewById(R.id.id_title_tv);
        id_share_iv = findViewById(R.id.id_share_iv);
        id_share_tv = findViewById(R.id.id_share_tv);
        id_change_screen_iv = findViewById(R.id.id_change_screen_iv);
        id_layout_parent = findViewById(R.id.id_layout_parent);
        id_progressBar_time = findViewById(R.id.id_progressBar_time);
        id_progressBar_time_tv = findViewById(R.id.id_progressBar_time_tv);
        id_loadBar = findViewById(R.id.id_loadBar);
        id_pa_iv = findViewById(R.id.id_pa_iv);
        id_play_iv = findViewById(R.id.id_play_iv);
        id_no_ad_bar_layout = findViewById(R.id.id_no_ad_bar_layout);
        id_ad_goback = findViewById(R.id.id_ad_goback);


        // These listeners are set once here; id_change_screen_iv gets the same listener again in
        // dataChange, which only replaces it.
        findViewById(R.id.id_ad_btntv).setOnClickListener(this);
        findViewById(R.id.id_goback).setOnClickListener(this);
        findViewById(R.id.id_change_screen_iv).setOnClickListener(this);
        id_layout_parent.setOnClickListener(this);

        // The result is cast to LpdsVideoCommandBusiness to hand over upperMain, so createNew must
        // return that type or init throws.
        mBusiness = VideoCommanPlant.createNew(getContext(), this, entity);
        ((LpdsVideoCommandBusiness)mBusiness).upperMain = upperMain;

        // Gives the video logic the loading bar and the id_pa_iv image so it can show or hide them
        // itself while the video loads or pauses.
        mBusiness.getVideoLogic().setViewSimpleController(new ViewSimpleController() {
            @Override
            public View getLoadView() {
                return id_loadBar;
            }

            @Override
            public View getPlayImage9() {
                return id_pa_iv;
            }
        });
        // SeekBarSupport wraps the seek bar and forwards progress to this view's onUpdate, which
        // writes the time text.
        mBusiness.setOnUpdate(new SeekBarSupport(id_progressBar_time).setOnUpdate(this));
        mBusiness.getVideoLogic().addActionListener(this);
    }

    /**
     * True only when the event's "video_id" parameter equals this view's video id and the view is
     * attached. Returns false when no data is loaded yet.
     */
    public boolean checkIdIsMy(BaseResponseEntity entity){
        // The data id is the receiver of equals, so a missing "video_id" entry yields false rather
        // than an exception.
        if (mBusiness.getData() != null && mBusiness.getData().getId().equals(entity.getParameter_map().get("video_id"))) {
            if (getParent() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Comment lists are forwarded only when the dialog exists and the event is for this video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VideoCommentListEntity videoCommentListEntity) {
        if(dialog != null){
            if (checkIdIsMy(videoCommentListEntity)) {
                dialog.onMessage(videoCommentListEntity);
            }
        }
    }

    /**
     * Resizes the SurfaceView to the size in the event. For example, w=720 and h=1280 is taller
     * than wide, so the surface is centered. With w=1280 and h=720 the centering rule is removed,
     * but only above API 16, because removeRule is missing on older releases. The existing params
     * are cast to RelativeLayout.LayoutParams, so the surface's parent must be a RelativeLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RequestLayoutEntity requestLayoutEntity) {
        if (getBusiness().getData() != null && (getBusiness().getData().getId().equals(requestLayoutEntity.getId()))) {
            if (getParent() != null) {
                Log.i("RequestLayoutEntity", "onMessage: " + requestLayoutEntity + "  " + mBusiness.getData().getTitle());
                RelativeLayout.LayoutParams layoutParams;
                if (id_center_videoview.getLayoutParams() !=null){
                    layoutParams = (RelativeLayout.LayoutParams)id_center_videoview.getLayoutParams();
                }else{
                    layoutParams = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    id_center_videoview.setLayoutParams(layoutParams);
                }
                    layoutParams.width = requestLayoutEntity.getW();
                    layoutParams.height = requestLayoutEntity.getH();
                    if(layoutParams.width < layoutParams.height){
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }else{
                        if(android.os.Build.VERSION.SDK_INT  > android.os.Build.VERSION_CODES.JELLY_BEAN)
                            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                id_center_videoview.requestLayout();
            }
        }
    }

    /**
     * A successful share of this video logs an analytics event and writes the new count into both
     * the data and the label, keeping them equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ShareVideoEntity shareVideoEntity) {
        if (shareVideoEntity.isResult()) {
            if(checkIdIsMy(shareVideoEntity)){
                UmengAnalyticsHelper2.onEvent("tuijian","分享-成功");
                mBusiness.getData().setShare_count(shareVideoEntity.getOData().getShare_count()+"");
                id_share_tv.setText(shareVideoEntity.getOData().getShare_count()+"");
            }
        }
    }

    @Override
    public IVideoCommandBusiness<RecommondEntity.ADataBean> getBusiness() {
        return mBusiness;
    }
    @Override
    public void onClick(View v) {
        // All three back ids finish the activity. The tap on id_layout_parent first clears every
        // pending runnable and message on the activity handler and then toggles the overlay.
        switch (v.getId()) {
            //返回竖屏
            case R.id.id_ad_goback:
            case R.id.id_change_screen_iv:
            case R.id.id_goback:
                UmengAnalyticsHelper2.onEvent("tuijian","返回竖屏");
                ((Activity) getContext()).finish();
                break;
            case R.id.id_layout_parent:
                getActivityHandler().removeCallbacksAndMessages(null);
                isShowHepl = !isShowHepl;
                isShowHepl();
                break;
            //点赞
            case R.id.id_like_layout:
                CommondLogic.handlerLikeVideo(mBusiness);
                break;
            //评论
            case R.id.id_review_layout:
                UmengAnalyticsHelper2.onEvent("tuijian","视频-评论发起");
                // The dialog is reused, but it gets the current data and reloads each time it
                // opens, so it always shows comments for the video on screen.
                if(dialog == null){
                    dialog = new ReviewDialog(v.getContext());
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.setRecommondEntity(getBusiness().getData());
                dialog.loadData();
                dialog.show();
                break;
            //分享
            case R.id.id_share_iv:
                CommondLogic.handlerShare(mBusiness,id_center_videoview);
                break;
            case R.id.id_c_layout:
                if (mBusiness.getVideoLogic().isPlay()) {
                    mBusiness.getVideoLogic().pauseVideo();
                } else {
                    mBusiness.getVideoLogic().startVideo();
                }
                break;
            // Only starts playback; id_play_iv instead toggles between playing and paused.
            case R.id.id_pa_iv:
                mBusiness.getVideoLogic().startVideo();
                break;
            case R.id.id_play_iv:
                changePlayImage();
                break;

        }
    }

    private void changePlayImage() {
        if (mBusiness.getVideoLogic().isPlay()) {
            mBusiness.getVideoLogic().pauseVideo();
        } else {
            mBusiness.getVideoLogic().startVideo();
        }
    }

    /**
     * true sets the pause drawable, which onActionStart uses while playing; false sets the play
     * drawable.
     */
    private void changePalyIv(boolean b) {
        if (b) {
            id_play_iv.setImageResource(R.drawable.video_activity_pause);
        } else {
            id_play_iv.setImageResource(R.drawable.video_activity_play);
        }
    }

    @Override
    public void onChange() {
        dataChange();
    }

    /**
     * Releases only the business; the EventBus registration stays until exit is called, so both
     * are needed when this view is discarded.
     */
    @Override
    public void destroy() {
        mBusiness.destroy();
    }

    @Override
    public void exit() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first argument is ignored. play is the current position; it is shown as
     * "position/duration" through generateTime and saved as playThisTime on the current data.
     */
    @Override
    public void onUpdate(Integer aVoid, Integer play) {
        id_progressBar_time_tv.setText(VideoCommanPlant.generateTime(play) + "/" + VideoCommanPlant.generateTime(mBusiness.getVideoLogic().getVideoDuration()));
        mBusiness.getData().setPlayThisTime(play);
    }




    /**
     * Shows "00:00/" plus the duration once the video is prepared; it is called directly and never
     * posted, so it runs on the caller's thread.
     */
    private Runnable timeTextRefresher = new Runnable() {
        @Override
        public void run() {
            if (id_progressBar_time_tv != null) {
                id_progressBar_time_tv.setText("00:00" + "/" + VideoCommanPlant.generateTime(mBusiness.getVideoLogic().getVideoDuration()));
            }
        }
    };
    @Override
    public void onActionSeekPause() {

    }

    @Override
    public void onActionPreparedBefore() {

    }

    @Override
    public void onActionPreparedAfter() {
        timeTextRefresher.run();
    }

    /**
     * Switches to the play icon and logs a pause analytics event each time playback pauses.
     */
    @Override
    public void onActionPause() {
        changePalyIv(false);
        UmengAnalyticsHelper2.onEvent("tuijian","视频-暂停");
    }

    @Override
    public void onActionStop() {

    }

    @Override
    public void onActionStart() {
        changePalyIv(true);
    }
}
