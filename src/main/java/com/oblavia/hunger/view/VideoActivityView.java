/*
 * Shows one vertical video item and binds its title, author, avatar, comment and share counts and
 * ad markers from the current data bean. Taps are routed to playback, fullscreen, the comment
 * dialog and sharing. Playback is driven by a business object that init builds through
 * VideoCommanPlant.createNew, passing it the anonymous ViewSizeEntity, a controller exposing the
 * loading bar and play image, and a SeekBarSupport wrapper; the view also registers itself as an
 * action listener. When the business reports new data through onChange, everything is rebound.
 * EventBus messages are filtered by video id and attachment before any view is touched, and list,
 * page and type queries are forwarded to the UpperMain given to the constructor.
 */
package com.oblavia.hunger.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.framework.ActivityManager;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivityView extends FrameLayout implements IVideoActivityView, View.OnClickListener, OnDataChange, OnDestroy, OnUpdate<Integer, Integer>, IActionListener, UpperMain {
    public static final String TAG = "VideoActivityView";

    private ImageView id_like_iv;
    private TextView id_like_tv;
    private LinearLayout id_like_layout;
    private LinearLayout id_review_layout;
    private TextView id_review_tv;
    private TextView id_ad_tv;
    private RelativeLayout id_ad_downloading_layout;
    private TextView id_title_ad_tv;
    private ImageView id_share_iv;
    private TextView id_share_tv;
    private ImageView id_change_screen_iv;
    private com.oblavia.framework.view.CircleImageView id_user_activity_iv;
    private TextView id_user_name_activity_tv;
    private TextView id_text_title_activity_tv;
    private SeekBar id_progressBar_time;
    private TextView id_progressBar_time_tv;
    private ImageView id_review_iv;
    private SurfaceView id_center_videoview;
    private ProgressBar id_loadBar;
    /**
     * Created on the first comment tap and reused after that; handlerDialog dismisses it and drops
     * it whenever data is rebound, so a dialog for the previous video is never reused.
     */
    private ReviewDialog dialog;
    /**
     * Built once in init and never reassigned, so most methods dereference it without a null
     * check.
     */
    private IVideoCommandBusiness<RecommondEntity.ADataBean> mBusiness;
    /**
     * Supplies the context plus the data, page, type and surface-callback queries that this view
     * forwards.
     */
    private UpperMain upperMain;
    private ImageView id_pa_iv;

    /**
     * Reads the surface view and the business data at call time, so the id and size it reports
     * follow the current binding; when there is no data yet the id falls back to a blank string.
     */
    private final ViewSizeEntity entity = new ViewSizeEntity() {
        @Override
        public SurfaceView getSurfaceView() {
            return id_center_videoview;
        }

        @Override
        public String getId() {
            if (mBusiness != null && mBusiness.getData() != null) {
                return mBusiness.getData().getId();
            }
            return "";
        }

        @Override
        public int getH() {
            // Measured sizes stay 0 until the surface view has been through a measure pass.
            return id_center_videoview.getMeasuredHeight();
        }

        @Override
        public int getW() {
            return id_center_videoview.getMeasuredWidth();
        }

        @Override
        public int getContextId() {
            // The context's hash code serves as its identity; onMessage(RequestLayoutEntity)
            // compares against it so that only views hosted in the same context react.
            return VideoActivityView.this.getContext().hashCode();
        }
    };

    /**
     * The context comes from upperMain, and init runs here, so every view field and mBusiness are
     * set before the constructor returns.
     */
    public VideoActivityView(UpperMain upperMain) {
        super(upperMain.getContext());
        this.upperMain = upperMain;
        init();
    }

    /**
     * Returns without doing anything when there is no data or the business is destroyed. Click
     * listeners are attached only here, so taps do nothing until the first data arrives; setting
     * them again on later changes replaces the earlier ones.
     */
    private synchronized void dataChange() {
        if (mBusiness.getData() == null || mBusiness.isDestory()) {
            return;
        }
        refreshData();
        id_like_layout.setOnClickListener(this);
        id_review_layout.setOnClickListener(this);
        id_share_iv.setOnClickListener(this);
        id_change_screen_iv.setOnClickListener(this);
        id_pa_iv.setOnClickListener(this);
        findViewById(R.id.id_c_layout).setOnClickListener(this);
    }

    /**
     * The dialog is cleared first so a stale comment dialog never shows for the new video, and the
     * seek bar is reset to 0 of 100 with placeholder text until onActionPreparedAfter or onUpdate
     * fills in real times.
     */
    private void refreshData() {
        RecommondEntity.ADataBean data = mBusiness.getData();
        handlerDialog();
        handlerCommondCount(data);
        handlerSimpleData(data);
        handlerAdLogic(data);
        handlerSeekBar();
    }


    private void handlerDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private void handlerSeekBar() {
        id_progressBar_time.setProgress(0);
        id_progressBar_time.setMax(100);
        id_progressBar_time_tv.setText("--/--");
    }

    private void handlerSimpleData(RecommondEntity.ADataBean data) {
        id_text_title_activity_tv.setText(data.getTitle());
        id_user_name_activity_tv.setText(data.getNickname());
        id_share_tv.setText(data.getShare_count());
        ImageHelper.displayImage(getContext(), data.getAvatar(), id_user_activity_iv);
    }

    /**
     * Mold 0 hides the ad label and download layout and clears the layout's listener, and 100
     * shows both. Any other value leaves the visibility from the previous binding untouched.
     */
    private void handlerAdLogic(IAdExpression data) {
        switch (data.getAdMold()) {
            case 0:
                id_ad_tv.setVisibility(View.INVISIBLE);
                id_ad_downloading_layout.setVisibility(View.GONE);
                id_ad_downloading_layout.setOnClickListener(null);
                break;
            case 100:
                id_ad_tv.setVisibility(View.VISIBLE);
                id_ad_downloading_layout.setVisibility(View.VISIBLE);
                id_ad_downloading_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }

    private void handlerCommondCount(RecommondEntity.ADataBean data) {
        id_review_tv.setText(data.getComment_count());
    }

    /**
     * Registers with EventBus before anything else, and only exit undoes that registration. The
     * layout is inflated with no root, so addView gives it FrameLayout's default match-parent
     * params.
     */
    private void init() {
        EventBus.getDefault().register(this);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.fragment_vertical_video_activity, null, false);
        addView(view);
        id_center_videoview = findViewById(R.id.id_center_videoview);
        id_title_ad_tv = findViewById(R.id.id_title_ad_tv);
        id_like_layout = findViewById(R.id.id_like_layout);
        id_like_iv = findViewById(R.id.id_like_iv);
        id_like_tv = findViewById(R.id.id_like_tv);
        id_review_layout = findViewById(R.id.id_review_layout);
        id_review_iv = findViewById(R.id.id_review_iv);
        id_review_tv = findViewById(R.id.id_review_tv);
        id_ad_tv = findViewById(R.id.id_ad_tv);
        id_ad_downloading_layout = findViewById(R.id.id_ad_downloading_layout);
        id_share_iv = findViewById(R.id.id_share_iv);
        id_share_tv = findViewById(R.id.id_share_tv);
        id_change_screen_iv = findViewById(R.id.id_change_screen_iv);
        id_user_activity_iv = (com.oblavia.framework.view.CircleImageView) findViewById(R.id.id_user_activity_iv);
        id_user_name_activity_tv = findViewById(R.id.id_user_name_activity_tv);
        id_text_title_activity_tv = findViewById(R.id.id_text_title_activity_tv);
        id_progressBar_time = findViewById(R.id.id_progressBar_time);
        id_progressBar_time_tv = findViewById(R.id.id_progressBar_time_tv);
        id_loadBar = findViewById(R.id.id_loadBar);
        id_pa_iv = findViewById(R.id.id_pa_iv);

        // The business has to be created after the view lookups, because entity and the controller
        // below return these fields.
        mBusiness = VideoCommanPlant.createNew(getContext(), this, entity);
        mBusiness.setUpperMain(this);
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
        // SeekBarSupport wraps the seek bar and passes progress updates on to this view's
        // onUpdate.
        mBusiness.setOnUpdate(new SeekBarSupport(id_progressBar_time).setOnUpdate(this));
        mBusiness.getVideoLogic().addActionListener(this);
        // The surface callback is supplied by upperMain rather than by this view.
        id_center_videoview.getHolder().addCallback(getCallBack());
        id_progressBar_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * True only when data exists, its id equals the "video_id" entry of the response's parameter
     * map, and the view is attached. For example, id "42" with video_id "42" and a non-null parent
     * gives true, while the same ids on a detached view give false.
     */
    public boolean checkIdIsMy(BaseResponseEntity entity) {
        return mBusiness.getData() != null && !(!mBusiness.getData().getId().equals(entity.getParameter_map().get("video_id")) || getParent() == null);
    }

    /**
     * Comment list results reach the dialog only if it is open and the result belongs to this
     * video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VideoCommentListEntity message) {
        if (dialog == null || !(checkIdIsMy(message))) return;
        dialog.onMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RequestLayoutEntity requestLayoutEntity) {
        Log.i("RequestLayoutEntity", "onMessage: getContext().hashCode() = " + getContext().hashCode() + "   ,  requestLayoutEntity.getContextId() " + requestLayoutEntity.getContextId());
        if (getBusiness().getData() == null ||
                !getBusiness().getData().getId().equals(requestLayoutEntity.getId()) ||
                getParent() == null ||
                getContext().hashCode() != requestLayoutEntity.getContextId()) {
            return;
        }
        Log.i("RequestLayoutEntity", "onMessage: " + requestLayoutEntity + "  " + mBusiness.getData().getTitle());
        if (id_center_videoview.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = id_center_videoview.getLayoutParams();
            lp.width = requestLayoutEntity.getW();
            lp.height = requestLayoutEntity.getH();
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = requestLayoutEntity.getW();
            layoutParams.height = requestLayoutEntity.getH();
            id_center_videoview.setLayoutParams(layoutParams);
        }
        id_center_videoview.requestLayout();
    }


    /**
     * Only successful shares of this video count. The new count is written both to the bean, so a
     * later refreshData shows it, and to the label, converted to a string first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ShareVideoEntity shareVideoEntity) {
        if (!shareVideoEntity.isResult() || !(checkIdIsMy(shareVideoEntity))) return;
        UmengAnalyticsHelper2.onEvent("tuijian", "分享-成功");
        mBusiness.getData().setShare_count(shareVideoEntity.getOData().getShare_count() + "");
        id_share_tv.setText(shareVideoEntity.getOData().getShare_count() + "");

    }

    @Override
    public IVideoCommandBusiness<RecommondEntity.ADataBean> getBusiness() {
        return mBusiness;
    }


    /**
     * For fullscreen, getType picks the horizontal activity: 119214 and 119215 each open one, and
     * other types do nothing. The center layout toggles play and pause. Sharing casts the context
     * to Activity and looks up R.id.root in its decor view, so this view must be hosted directly
     * in an Activity context.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_pa_iv:
                mBusiness.getVideoLogic().startVideo();
                break;
            case R.id.id_change_screen_iv:
                UmengAnalyticsHelper2.onEvent("tuijian", "视频-全屏");
                switch (getType()) {
                    case 119214:
                        ActivityManager.startVideoActivityHorizontalActivity(getContext(), getAllData(), getPage(), getSynPosition());
                        break;
                    case 119215:
                        ActivityManager.startLikeListVideoActivityHorizontalActivity(getContext(), getAllData(), getPage(), getSynPosition());
                        break;
                }
                break;
            case R.id.id_c_layout:
                if (mBusiness.getVideoLogic().isPlay()) {
                    mBusiness.getVideoLogic().pauseVideo();
                } else {
                    mBusiness.getVideoLogic().startVideo();
                }

                break;
            case R.id.id_review_layout:
                UmengAnalyticsHelper2.onEvent("faxian", "视频-评论发起");
                if (dialog == null) {
                    // Created once and then reused: each tap rebinds the current data, reloads it
                    // and shows the dialog again.
                    dialog = new ReviewDialog(v.getContext());
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.setRecommondEntity(getBusiness().getData());
                dialog.loadData();
                dialog.show();
                break;
            case R.id.id_share_iv:
                CommondLogic.handlerShare(mBusiness, ((Activity) getContext()).getWindow().getDecorView().findViewById(R.id.root));
                break;
        }
    }


    @Override
    public void onChange() {
        dataChange();
    }

    /**
     * Resets the UI to its idle look (loader hidden, play image shown) before destroying the
     * business. The EventBus registration remains until exit is called.
     */
    @Override
    public void destroy() {
        handlerDestroy();
        mBusiness.destroy();
    }

    private void handlerDestroy() {
        id_loadBar.setVisibility(GONE);
        id_pa_iv.setVisibility(VISIBLE);
    }

    @Override
    public void exit() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The second argument is the position in milliseconds, and the first is ignored. For example,
     * a position of 65000 with a duration of 3725000 shows "01:05/01:02:05". The position is also
     * stored in the bean through setPlayThisTime.
     */
    @Override
    public void onUpdate(Integer integer, Integer integer2) {
        id_progressBar_time_tv.setText(VideoCommanPlant.generateTime(integer2) + "/" + VideoCommanPlant.generateTime(mBusiness.getVideoLogic().getVideoDuration()));
        mBusiness.getData().setPlayThisTime(integer2);
    }

    @Override
    public void onActionStart() {

    }

    @Override
    public void onActionPreparedBefore() {

    }

    /**
     * Once preparation is done the duration is known, so the label switches from the placeholder
     * to "00:00/" followed by the duration.
     */
    @Override
    public void onActionPreparedAfter() {
        timeTextUpdater.run();
    }

    @Override
    public void onActionPause() {

    }

    @Override
    public void onActionStop() {

    }

    @Override
    public void onActionSeekPause() {

    }


    /**
     * Called directly from onActionPreparedAfter rather than posted to a handler.
     */
    private Runnable timeTextUpdater = new Runnable() {
        @Override
        public void run() {
            if (id_progressBar_time_tv != null) {
                id_progressBar_time_tv.setText("00:00/" + VideoCommanPlant.generateTime(mBusiness.getVideoLogic().getVideoDuration()));
            }
        }
    };

    /**
     * These getters only forward to upperMain; getCallBack is also used in init for the surface
     * holder.
     */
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


}
