/*
 * Shows a paged feed of recommended video items, one per page, with advertising entries merged
 * into the same list. DataManager requests are answered by EventBus messages:
 * onMessage(RecommondEntity) fills alldatas, and onMessage(RecommendAdEntity) together with
 * handlerAd add the ads. The adapter builds pages from alldatas using views taken from
 * cacheVideoViews. synPosition records the current page, and startCurrentPostion starts that
 * page's video and stops the others. Lifecycle and visibility callbacks pause or restart playback,
 * and loading begins only once the views exist and the fragment has been visible.
 */
package com.oblavia.hunger.fragment;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.VipManager;
import com.oblavia.framework.fragment.TBaseFragment;
import com.oblavia.framework.view.CircleImageView;
import com.oblavia.hunger.data.entity.BaseAdEntity;
import com.oblavia.hunger.data.entity.FilterArrary;
import com.oblavia.hunger.data.entity.H_LEntity;
import com.oblavia.hunger.data.entity.Member;
import com.oblavia.hunger.data.entity.PlayDestrotyEntity;
import com.oblavia.hunger.data.entity.RecommendAdEntity;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.RecommondEntity.ADataBean;
import com.oblavia.hunger.data.entity.RefreshEntity;
import com.oblavia.hunger.data.entity.UserProfilePersonalInformationEntity;
import com.oblavia.hunger.fragment.adapter.LpdsPagerAdapter;
import com.oblavia.hunger.helper.UmengAnalyticsHelper2;
import com.oblavia.hunger.view.CacheVideoView;
import com.oblavia.hunger.view.LpdsSwipeRefreshLayout;
import com.oblavia.hunger.view.VideoActivityView;
import com.oblavia.hunger.view.ViewPager;
import com.oblavia.utils.ScreenUtils;
import com.oblavia.utils.UpperMain;
import com.oblavia.utils.VipFilterObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivityListFragment2 extends TBaseFragment implements VipManager.OnVipObserver, SwipeRefreshLayout.OnRefreshListener, UpperMain, SurfaceHolder.Callback {
    /**
     * The one list behind the pager. Clearing it also runs destoryAll on every cached view, so a
     * first-page reload tears down the old players before the new items are added.
     */
    private final FilterArrary<ADataBean> alldatas = new FilterArrary<ADataBean>(){
        @Override
        public void clear() {
            super.clear();
            destoryAll();
        }
    };

    /**
     * Built over alldatas in initView. handlerAd calls checkStreamlocation on it after every
     * merge.
     */
    private VipFilterObserver<ADataBean> vipFilterObserver;
    /**
     * Holds the reusable page views. instantiateItem takes a view that has no parent, and
     * startCurrentPostion looks views up by the data bound to them.
     */
    private CacheVideoView<VideoActivityView> cacheVideoViews;

    LpdsSwipeRefreshLayout id_SwipeRefreshLayout;
    ViewPager id_content_viewpager;
    CircleImageView ab_left_head;
    ImageView ab_left_icon;
    TextView ab_menu_main_more_tv;
    FrameLayout ab_left;
    View rl_title;
    /**
     * Index in alldatas of the page on screen. It is -1 until initView sets it to 0, and the
     * refresh intercept, the adapter, the lifecycle hooks and the UpperMain getters all read it.
     */
    private AtomicInteger synPosition = new AtomicInteger(-1);

    /**
     * Next page number to request. A value of 1 means the next RecommondEntity replaces the list
     * instead of extending it. It goes up after each successful response and is set back to 1 by
     * refresh, by VIP changes and by RefreshEntity.
     */
    private int mPage = 1;

    @Override
    protected int getCreateView() {
        return R.layout.fragment_videoactivity_list;
    }


    @Override
    public int getType() {
        return 119214;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rl_title = view.findViewById(R.id.rl_title);
        // The title bar is made as tall as the status bar, scaled through ScreenUtils.getScaleY.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScaleY(getActionTitleHeight()));

        rl_title.setLayoutParams(layoutParams);
        id_content_viewpager = view.findViewById(R.id.id_content_viewpager);
        ab_left_head = view.findViewById(R.id.ab_left_head);
        ab_left = view.findViewById(R.id.ab_left);
        ab_menu_main_more_tv = view.findViewById(R.id.ab_menu_main_more_tv);
        ab_left_icon = view.findViewById(R.id.ab_left_icon);
        id_SwipeRefreshLayout = view.findViewById(R.id.id_SwipeRefreshLayout);
        cacheVideoViews = new CacheVideoView<VideoActivityView>(getActivity());
        // Removed again in onDestroy. Until then, onVipObservable can trigger a reload.
        VipManager.getInstance().registerVipChangeListener(this);
        // init needs ab_menu_main_more_tv and ab_left, so it must run after the findViewById calls
        // above.
        init();
        vipFilterObserver = new VipFilterObserver<>(alldatas);
        synPosition.set(0);
        // For move events this returns true only while the first page is current, so a drag on any
        // later page is reported as not intercepted. Every other event type returns true.
        id_SwipeRefreshLayout.setIntercept(new LpdsSwipeRefreshLayout.InterceptListener() {
            @Override
            public boolean isIntercept(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (synPosition.get() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        });

        id_SwipeRefreshLayout.setOnRefreshListener(this);
        id_content_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("VideoActivityView", "onPageScrolled: positionOffset = " + positionOffset + " ,positionOffsetPixels = " + positionOffsetPixels + ",  position = " + position);
                cacheVideoViews.pageScrolled();
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("VideoActivityView", "onPageSelected: " + alldatas.get(position).getId() + " , position = " + position);
                // Uses the old synPosition to clear the flag on the page being left. It must run
                // before the set below, or it would clear the flag on the newly selected page.
                cacheVideoViews.removeFlagData(alldatas.get(synPosition.get()));
                synPosition.set(position);
                checkLoadMoreData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("VideoActivityView", "onPageScrollStateChanged: state = " + state);
            }
        });
        id_content_viewpager.setCurrentItem(synPosition.get());
        // Set last, so a load() coming from loadData or setUserVisibleHint can only go ahead once
        // every view field is assigned.
        isInit = true;
    }

    /**
     * Returns the platform status bar height in pixels, looked up by name. It falls back to 0 when
     * the resource id is not found.
     */
    private int getActionTitleHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    @Override
    public void loadData(View view) {
        super.loadData(view);
        load();
    }

    private boolean isInit = false;

    /**
     * Needs both flags. Whichever of loadData or setUserVisibleHint comes second sends the
     * requests. The spinner is hidden after 1500 ms whether or not a response has arrived. Two
     * requests go out: recommendations for page mPage and the ad list.
     */
    private void load() {
        if (!isInit || !isLoad) {
            return;
        }
        id_SwipeRefreshLayout.setRefreshing(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_SwipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);
        DataManager.videoComRecommend(getMember_id(), mPage);
        DataManager.videoComRecommendAd(PreferencesHepler.getInstance().getId());
    }


    public void refreshActionBar() {
        // Guards calls made before initView has assigned the views.
        if (ab_left_head == null) {
            return;
        }
        if (PreferencesHepler.getInstance().isLogin()) {
            String urlLeft = PreferencesHepler.getInstance().getUserProfilePersonalInformation().getAvatar();
            ImageHelper.displayImage(getActivity(), urlLeft, ab_left_head);
            ab_left_head.setVisibility(View.VISIBLE);
            ab_left_icon.setVisibility(View.GONE);
        } else {
            ab_left_head.setVisibility(View.GONE);
            ab_left_icon.setVisibility(View.VISIBLE);
            ab_left_head.setImageResource(R.drawable.screenrecord_user);
        }
    }

    private void init() {
        ab_menu_main_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsHelper2.onEvent("tuijian", "推荐-更多");
                ActivityManager.startVideoApplicationActivity(getActivity());
            }
        });
        refreshActionBar();
        ab_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsHelper2.onEvent("tuijian", "个人");
                // Only opens login when the user is logged out. For a logged-in user the click
                // just records the analytics event.
                if (!isLogin()) {
                    ActivityManager.startLoginPhoneActivity(getActivity());
                }
            }
        });
    }

    /**
     * One page per alldatas entry. Pages are cached views bound to their entry, and the same view
     * object serves as the page key.
     */
    private LpdsPagerAdapter adapter = new LpdsPagerAdapter() {

        @Override
        public int getCount() {
            return alldatas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VideoActivityView videoActivityView = cacheVideoViews.getNoParentView(VideoActivityListFragment2.this);
            videoActivityView.getBusiness().setData(alldatas.get(position));
            Log.i("ViewpageItem", "instantiateItem: " + videoActivityView.getBusiness().getData().getTitle() + " position = " + position + " , synPosition = " + synPosition.get());
            container.addView(videoActivityView);
            // A newly bound view may be the current page, so playback for synPosition is re-run
            // after every page is added.
            startCurrentPostion(synPosition.get());
            return videoActivityView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            VideoActivityView videoActivityView = (VideoActivityView) object;
            videoActivityView.destroy();
            Log.i("ViewpageItem", "destroyItem: " + videoActivityView.getBusiness().getData().getTitle() + " position = " + position + " , synPosition = " + synPosition.get());
            container.removeView(videoActivityView);
            // Lets the cache trim itself once this view has left the container.
            cacheVideoViews.checkSize();
            // Playback is restarted only on the first or last page. For example, with 10 items and
            // synPosition 9, destroying a neighbour restarts item 9.
            if (synPosition.get() == 0 || synPosition.get() == alldatas.size() - 1) {
                startCurrentPostion(synPosition.get());
            }
        }
    };

    /**
     * Does nothing when position is out of range (e.g. size 3 and position 3) or while the
     * fragment is hidden. Otherwise it stops every view that is not destroyed and is bound to
     * other data, then starts the view bound to this position's data, if one exists. The method is
     * synchronized with pauseAll.
     */
    private synchronized void startCurrentPostion(int position) {
        if (alldatas.size() > position && position >= 0) {
            VideoActivityView videoActivityView = cacheVideoViews.getViewByData(alldatas.get(position));
            if (!isHidden()) {
                List<VideoActivityView> videoActivityViews = cacheVideoViews.getViewByDataOther(alldatas.get(position));
                for (VideoActivityView view : videoActivityViews) {
                    Log.i("startCurrentPostion", " pauseVideo id " + view.getBusiness().getData().getId() + " , " + view.getBusiness().getData().getTitle());
                    if (!view.getBusiness().isDestory()) {
                        view.getBusiness().getVideoLogic().stopVideo();
                    }
                }
                if (videoActivityView != null) {
                    Log.i("startCurrentPostion", "startVideo  id " + videoActivityView.getBusiness().getData().getId() + " , " + videoActivityView.getBusiness().getData().getTitle());
                    if (!videoActivityView.getBusiness().isDestory()) {
                        videoActivityView.getBusiness().getVideoLogic().startVideo();
                    }
                }
            }
        }
    }

    private synchronized void pauseAll() {
        // Pauses every cached view, with no destroyed check here, unlike startCurrentPostion.
        for (VideoActivityView videoActivityView : cacheVideoViews.getActivityViews()) {
            videoActivityView.getBusiness().getVideoLogic().pauseVideo();
        }
    }

    private void destoryAll() {
        // cacheVideoViews is assigned only in initView, and alldatas.clear() can call this method.
        if (cacheVideoViews != null) {
            for (VideoActivityView videoActivityView : cacheVideoViews.getActivityViews()) {
                if (videoActivityView!=null) {
                    videoActivityView.getBusiness().destroy();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startCurrentPostion(synPosition.get());
    }

    @Override
    public void onDestroy() {
        // The steps run in this order: cache listeners are unregistered, views destroyed and the
        // VIP listener removed. Then a PlayDestrotyEntity carrying the host activity's hashCode is
        // posted, before the superclass teardown.
        unRegisterAll();
        destoryAll();
        VipManager.getInstance().ungisterVipChangeListener(this);
        EventBus.getDefault().post(new PlayDestrotyEntity(getActivity().hashCode()));
        super.onDestroy();
    }

    private void unRegisterAll() {
        cacheVideoViews.unRegisterAll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("startCurrentPostion", "onHiddenChanged: " + hidden);
        // Hiding pauses everything, and showing again restarts only the current page.
        if (hidden) {
            pauseAll();
        } else {
            startCurrentPostion(synPosition.get());
        }
    }

    private boolean isLoad = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first visible call sets isLoad and loads. Later visibility changes do nothing
        // here.
        if (isVisibleToUser && !isLoad) {
            isLoad = true;
            load();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void checkLoadMoreData() {

        // Requests page mPage when exactly five items remain from the current index. For example,
        // with 20 items a request goes out at position 15 but not at 14 or 16.
        if (alldatas.size() - synPosition.get() == 5) {
            DataManager.videoComRecommend(getMember_id(), mPage);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RecommondEntity entity) {
        // A failed result leaves the list, the page number and the adapter unchanged.
        if (entity.isResult()) {
            List<ADataBean> datas = new ArrayList<>();
            datas.addAll(entity.getAData());
            //判断是否为第一页
            if (mPage != 1) {
                // Later pages are appended, ads are merged, and the existing adapter is notified.
                // The adapter is attached only if none is set yet.
                alldatas.addAll(datas);
                handlerAd();
                if (id_content_viewpager.getAdapter() == null) {
                    id_content_viewpager.setAdapter(adapter);
                } else {
                    id_content_viewpager.getAdapter().notifyDataSetChanged();
                }
            } else {
                // On the first page the position is reset before clearing, which also destroys the
                // views. A fresh adapter is then set, so the pager rebuilds from index 0.
                synPosition.set(0);
                alldatas.clear();
                alldatas.addAll(datas);
                handlerAd();
                id_content_viewpager.setAdapter(adapter);
            }
            //当页加1
            mPage++;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final H_LEntity entity) {
        final int position = entity.syposition;
        if (entity.code == 100) {
            // Jumps only to an index from 1 to size-1 that differs from the current one. Index 0
            // always takes the else branch.
            if (entity.syposition > 0 && entity.syposition < alldatas.size() && entity.syposition != synPosition.get()) {
                id_content_viewpager.setCurrentItem(entity.syposition);
                synPosition.set(entity.syposition);
            } else {
                Log.i("MANUFACTURER", "onMessage: " + Build.MANUFACTURER + "  MODEL =  " + Build.MODEL);
                // Only on the device manufacturer and model matched here, the adapter is reset and
                // the pager is returned to the requested position on a later main-thread pass.
                if (Build.MANUFACTURER.equals("oppo") || (Build.MANUFACTURER.equals("OPPO") && Build.MODEL.equals("OPPO R9s"))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            id_content_viewpager.setAdapter(adapter);
                            id_content_viewpager.setCurrentItem(position);
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEntity entity) {
        // Only resets the page number, so the next response replaces the list. No request is sent
        // from here.
        if (entity.code == 100) {
            mPage = 1;
        }
    }

    /**
     * The latest ad entries. Each RecommendAdEntity replaces them, and handlerAd merges them into
     * alldatas.
     */
    private List<ADataBean> adList;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RecommendAdEntity entity) {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        if (adList.size() > 0) {
            adList.clear();
        }

        // addAll returns true only if the list changed, so an empty ad response skips the marking,
        // the merge and the adapter update. Each ad is marked with mold 100 before it is merged.
        if (adList.addAll(entity.getData())) {
            for (BaseAdEntity baseEntity : adList) {
                baseEntity.setAdMold(100);
            }
            handlerAd();
            if (id_content_viewpager.getAdapter() == null) {
                id_content_viewpager.setAdapter(adapter);
            } else {
                id_content_viewpager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void handlerAd() {
        // Appends the ads to the end of alldatas only when alldatas does not already hold every
        // one of them. checkStreamlocation then runs on every call, even when no ads were added.
        if (adList != null && adList.size() > 0 && !alldatas.containsAll(adList)) {
            alldatas.addAll(this.adList);
        }
        vipFilterObserver.checkStreamlocation();
    }


    @Override
    public void onVipObservable(Member.VIPInfo VIPInfo) {
        // Only a level-3 VIP change triggers a reload.
        if (VipManager.getInstance().isLevel3()) {
            handlerVipUser();
        }
    }

    private void handlerVipUser() {
        //vip处理
        String memberId = getMember_id();
        // Restarts from page 1, so the response replaces the whole list.
        mPage = 1;
        DataManager.videoComRecommend(memberId, mPage);

    }

    @Override
    public void onRefresh() {
        if (!getActivity().isFinishing()) {
            String memberId = getMember_id();
            mPage = 1;
            DataManager.videoComRecommend(memberId, mPage);
            // Drops every pending handler task, including the spinner-hide posted by load, before
            // posting a new 1500 ms hide.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing()) {
                        id_SwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1500);
        }
    }

    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public int getSynPosition() {
        return synPosition.get();
    }

    /**
     * Hands this fragment over as the SurfaceHolder.Callback, and its three surface methods below
     * only log.
     */
    @Override
    public SurfaceHolder.Callback getCallBack() {
        return this;
    }

    @Override
    public ArrayList<ADataBean> getAllData() {
        // Returns the live list itself, so callers see every later change.
        return alldatas;
    }

    @Override
    public ADataBean getCurrentData() {
        // Indexes alldatas with no bounds check here, so it relies on the list being non-empty.
        return alldatas.get(synPosition.get());
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("surface2", "surfaceCreated: " + holder.hashCode());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("surface2", "surfaceChanged: " + holder.hashCode());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("surface2", "surfaceDestroyed: " + holder.hashCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserProfilePersonalInformationEntity userProfilePersonalInformationEntity) {
        // Shows the avatar whenever the entity carries data. Unlike refreshActionBar, it does not
        // check the login state.
        if (userProfilePersonalInformationEntity != null && userProfilePersonalInformationEntity.getData() != null) {
            String urlAvatar = userProfilePersonalInformationEntity.getData().getAvatar();
            ImageHelper.displayImage(getActivity(), userProfilePersonalInformationEntity.getData().getAvatar(), ab_left_head);
            ab_left_head.setVisibility(View.VISIBLE);
            ab_left_icon.setVisibility(View.GONE);
        }
    }
}
