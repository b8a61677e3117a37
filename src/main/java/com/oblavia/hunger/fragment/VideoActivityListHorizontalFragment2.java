/*
 * Full-screen horizontal pager of recommended videos. Each page is a video view borrowed from a
 * CacheVideoView pool, and only the selected page plays while the others are stopped. The first
 * list, start index and page number come from the launching activity's intent. Further pages are
 * requested through DataManager and arrive as EventBus messages on the main thread, and ad
 * messages append their items to the same list. synPosition is the state shared by the page
 * listener, the adapter and the lifecycle callbacks. init must run before loadData, because
 * loadData installs the adapter that init builds.
 */
package com.oblavia.hunger.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.framework.VipManager;
import com.oblavia.framework.fragment.TBaseFragment;
import com.oblavia.hunger.data.entity.BaseAdEntity;
import com.oblavia.hunger.data.entity.FilterArrary;
import com.oblavia.hunger.data.entity.H_LEntity;
import com.oblavia.hunger.data.entity.Member;
import com.oblavia.hunger.data.entity.RecommendAdEntity;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.RefreshEntity;
import com.oblavia.hunger.fragment.adapter.LpdsPagerAdapter;
import com.oblavia.hunger.view.CacheVideoView;
import com.oblavia.hunger.view.LpdsSwipeRefreshLayout;
import com.oblavia.hunger.view.VideoActivityHorizaotalView;
import com.oblavia.hunger.view.ViewPager;
import com.oblavia.utils.UpperMain;
import com.oblavia.utils.VipFilterObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivityListHorizontalFragment2 extends TBaseFragment implements VipManager.OnVipObserver, SwipeRefreshLayout.OnRefreshListener, UpperMain, SurfaceHolder.Callback {

    /**
     * Clearing the list also destroys every pooled view, so each clear (a page-one reload or
     * onDestroy) tears down the players together with the data.
     */
    private final FilterArrary<RecommondEntity.ADataBean> alldatas = new FilterArrary<RecommondEntity.ADataBean>() {
        @Override
        public void clear() {
            super.clear();
            destoryAll();
        }
    };
    private List<RecommondEntity.ADataBean> adList;
    private AtomicInteger synLastPosition = new AtomicInteger(-1);
    /**
     * Index of the selected page in alldatas; it is overwritten from the intent in init before any
     * page is shown.
     */
    private AtomicInteger synPosition = new AtomicInteger(-1);
    private LpdsPagerAdapter adapter;
    ViewPager id_content_viewpager;
    LpdsSwipeRefreshLayout id_SwipeRefreshLayout;

    private int mPage = 1;
    private CacheVideoView<VideoActivityHorizaotalView> cacheVideoViews;
    private VipFilterObserver<RecommondEntity.ADataBean> vipFilterObserver;

    @Override
    public void initView(View view) {
        super.initView(view);
        init();
    }

    private void init() {
        // The 'data' extra must be a serializable collection of items.
        alldatas.addAll((Collection<? extends RecommondEntity.ADataBean>) getActivity().getIntent().getSerializableExtra("data"));
        cacheVideoViews = new CacheVideoView<>(getActivity());
        VipManager.getInstance().registerVipChangeListener(this);
        // The observer is handed this same list instance, so the checkStreamlocation call in
        // handlerAd sees every later append.
        vipFilterObserver = new VipFilterObserver<>(alldatas);
        synPosition.set(getActivity().getIntent().getIntExtra("position", 0));
        mPage = getActivity().getIntent().getIntExtra("page", 1);
        // Intercept only drags that start vertically; horizontal drags stay with the pager.
        id_SwipeRefreshLayout.setIntercept(new LpdsSwipeRefreshLayout.InterceptListener() {
            float pointX, pointY;
            // 0 means the axis is still undecided, 1 means vertical and 2 means horizontal. The
            // first axis whose travel passes 15 px decides for the rest of the gesture, and
            // vertical is checked first.
            int isIntercept = 0;

            @Override
            public boolean isIntercept(MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getY() - pointY) > 15 && isIntercept == 0) {
                            isIntercept = 1;
                        } else if (Math.abs(event.getX() - pointX) > 15 && isIntercept == 0) {
                            isIntercept = 2;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getX();
                        pointY = event.getY();
                        isIntercept = 0;
                        break;
                }
                // Intercepts only once the gesture is decided as vertical. For example, a down at
                // (100,100) followed by a move to (120,105) sets 2, so the pager keeps the drag.
                return !(isIntercept == 0 || isIntercept == 2);
            }
        });

        id_SwipeRefreshLayout.setOnRefreshListener(this);


        id_content_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.i("VideoActivityView", "onPageScrolled: " + "positionOffset = " + v + " ,positionOffsetPixels = " + i1 + ",  position = " + i);
                cacheVideoViews.pageScrolled();

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("VideoActivityView", "onPageSelected: " + alldatas.get(i).getId());
                // Uses the index that is still stored before it is overwritten, so the flag is
                // cleared on the page being left.
                cacheVideoViews.removeFlagData(alldatas.get(synPosition.get()));
                synPosition.set(i);
                checkLoadMoreData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.i("VideoActivityView", "onPageSelected: state = " + i);
            }
        });


        adapter = new LpdsPagerAdapter() {

            @Override
            public int getCount() {
                return alldatas.size();
            }


            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Reuses a pooled view that is not attached to a parent and rebinds it to this
                // position's item.
                VideoActivityHorizaotalView activityView = cacheVideoViews.getNoParentView(VideoActivityListHorizontalFragment2.this);
                activityView.getBusiness().setData(alldatas.get(position));
                Log.i("ViewpageItem", "instantiateItem: " + activityView.getBusiness().getData().getTitle() + " position = " + position + " , synPosition = " + synPosition.get());
                container.addView(activityView);
                // Each page creation re-runs playback for the selected index, so the video starts
                // once that page's view exists.
                startCurrentPostion(synPosition.get());
                return activityView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                VideoActivityHorizaotalView containerView = (VideoActivityHorizaotalView) object;
                containerView.destroy();
                Log.i("ViewpageItem", "destroyItem: " + containerView.getBusiness().getData().getTitle() + " position = " + position + " , synPosition = " + synPosition.get());
                container.removeView(containerView);
                // Only when the selected page is the first or the last one does removing a page
                // re-run playback for it.
                if (synPosition.get() == 0 || synPosition.get() == alldatas.size() - 1) {
                    startCurrentPostion(synPosition.get());
                }

            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        };

    }


    @Override
    public void loadData(View view) {
        super.loadData(view);
        // The spinner is shown for a fixed 1500 ms, independent of any request.
        id_SwipeRefreshLayout.setRefreshing(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_SwipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);
        id_content_viewpager.setAdapter(adapter);
        // Jumps to the position taken from the intent once the adapter exists.
        id_content_viewpager.setCurrentItem(synPosition.get());
    }


    /**
     * Only the upper bound is checked, so postion must be non-negative. While the fragment is
     * hidden, nothing is stopped or started. Otherwise every other cached view that is not
     * destroyed is stopped, and then the view bound to this item is started.
     */
    private synchronized void startCurrentPostion(int postion) {
        if (alldatas.size() > postion) {
            VideoActivityHorizaotalView view = cacheVideoViews.getViewByData(alldatas.get(postion));
            if (!isHidden()) {
                for (VideoActivityHorizaotalView activityView : cacheVideoViews.getViewByDataOther(alldatas.get(postion))) {
                    Log.i("startCurrentPostion", " pauseVideo id " + activityView.getBusiness().getData().getId());
                    if (!activityView.getBusiness().isDestory())
                        activityView.getBusiness().getVideoLogic().stopVideo();
                }
                if (view != null) {
                    Log.i("startCurrentPostion", "startVideo " + " id " + view.getBusiness().getData().getId());
                    if (!view.getBusiness().isDestory())
                        view.getBusiness().getVideoLogic().startVideo();

                }
            }
        }

    }

    /**
     * Pauses every pooled view, whatever its page, without destroying it.
     */
    private synchronized void pauseAll() {
        for (VideoActivityHorizaotalView item : cacheVideoViews.getActivityViews()) {
            item.getBusiness().getVideoLogic().pauseVideo();
        }
    }


    private void destoryAll() {
        for (VideoActivityHorizaotalView item : cacheVideoViews.getActivityViews()) {
            item.getBusiness().destroy();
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
        unRegisterAll();
        destoryAll();
        VipManager.getInstance().ungisterVipChangeListener(this);
        // Reports the final selected index to subscribers before the list is cleared.
        EventBus.getDefault().post(new H_LEntity(synPosition.get(), 100));
        adList = null;
        // Runs destoryAll a second time through the overridden clear.
        alldatas.clear();
        super.onDestroy();

    }

    private void unRegisterAll() {
        cacheVideoViews.unRegisterAll();
    }


    @Override
    protected int getCreateView() {
        return R.layout.fragment_videoactivity_horizaontal_list;
    }

    @Override
    public int getType() {
        return 102312;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            synLastPosition.set(-1);
            pauseAll();
        } else {
            startCurrentPostion(synPosition.get());
        }
    }


    public void checkLoadMoreData() {
        // Fires only when exactly five items remain from the selected index. With 20 items,
        // selecting index 15 requests page mPage, and swiping back onto 15 before the reply
        // arrives requests the same page again.
        if (alldatas.size() - synPosition.get() == 5) {
            DataManager.videoComRecommend(getMember_id(), mPage);
        }
    }


    /**
     * A page-one result replaces the list: the index resets to 0, the clear destroys the views,
     * ads are re-appended and the adapter is set again so the pager rebuilds from the start. Later
     * pages append and notify. mPage advances only on a successful result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RecommondEntity data) {
        if (data.isResult()) {
            List<RecommondEntity.ADataBean> newData = new ArrayList<>();
            newData.addAll(data.getAData());
            if (mPage == 1) {
                synPosition.set(0);
                synLastPosition.set(-1);
                alldatas.clear();
                alldatas.addAll(newData);
                handlerAd();
                id_content_viewpager.setAdapter(adapter);
            } else {
                alldatas.addAll(newData);
                handlerAd();
                id_content_viewpager.getAdapter().notifyDataSetChanged();
            }
            mPage++;
        }
    }

    /**
     * Each ad message replaces the previous ads and marks every ad with mold 100. An empty payload
     * makes addAll return false, so nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RecommendAdEntity data) {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        if (adList != null && adList.size() > 0) {
            adList.clear();
        }

        if (adList.addAll(data.getData())) {
            for (BaseAdEntity adBeans : adList) {
                adBeans.setAdMold(100);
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
        // The containsAll check keeps the same ad set from being appended again with each later
        // page, but checkStreamlocation runs on every call.
        if (adList != null && adList.size() > 0 && !alldatas.containsAll(adList)) {
            alldatas.addAll(adList);

        }
        vipFilterObserver.checkStreamlocation();
    }

    @Override
    public void onVipObservable(Member.VIPInfo vipInfo) {
        // Only a level-3 member triggers a reload from page one.
        if (VipManager.getInstance().isLevel3()) {
            handlerVipUser();
        }

    }

    private void handlerVipUser() {
        String memberId = getMember_id();
        mPage = 1;
        DataManager.videoComRecommend(memberId, 1);
    }


    /**
     * Skipped once the activity is finishing. It broadcasts the refresh, reloads page one and
     * drops every pending handler callback, including the spinner timer from loadData, before
     * scheduling its own 1500 ms stop.
     */
    @Override
    public void onRefresh() {
        if (!getActivity().isFinishing()) {
            EventBus.getDefault().post(new RefreshEntity(100));
            String memberId = getMember_id();
            mPage = 1;
            DataManager.videoComRecommend(memberId, 1);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing())
                        id_SwipeRefreshLayout.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("surface", "surfaceDestroyed: " + holder.hashCode());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("surface", "surfaceDestroyed: " + holder.hashCode());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("surface", "surfaceDestroyed: " + holder.hashCode());
    }

    @Override
    public SurfaceHolder.Callback getCallBack() {
        return this;
    }

    /**
     * Returns null for an empty list; otherwise the item at the selected index.
     */
    @Override
    public RecommondEntity.ADataBean getCurrentData() {
        if (alldatas.size() > 0) {
            return alldatas.get(synPosition.get());
        }
        return null;
    }

    @Override
    public ArrayList<RecommondEntity.ADataBean> getAllData() {
        // Returns the live list that the pager reads, so changes made by callers show up in the
        // adapter's count.
        return alldatas;
    }

    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public int getSynPosition() {
        return synPosition.get();
    }
}
