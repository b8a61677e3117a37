package com.oblavia.hunger.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.StatisticsFlagData;
import com.oblavia.utils.UpperMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频翻页列表复用的播放页：脱离了父容器的页可以绑定新数据再次使用.
 * The page type follows the host's type: HORIZAONTAL gives VideoActivityHorizaotalView, any other
 * type VideoActivityView.
 */
public class CacheVideoView<T extends ViewGroup & IVideoActivityView> {

    /**
     * More pages than this are kept only while they are attached.
     */
    private static final int MAX_CACHE = 4;

    private final List<T> activityViews = new ArrayList<>();

    /**
     * Pages take their context from the UpperMain passed to getNoParentView.
     */
    public CacheVideoView(Activity activity) {
    }

    public List<T> getActivityViews() {
        return activityViews;
    }

    /**
     * A cached page that is not in a container, or a new one built for upperMain.
     */
    @SuppressWarnings("unchecked")
    public T getNoParentView(UpperMain upperMain) {
        for (T view : activityViews) {
            if (view.getParent() == null) {
                return view;
            }
        }
        T view;
        if (upperMain.getType() == IVideoActivityView.HORIZAONTAL) {
            view = (T) new VideoActivityHorizaotalView(upperMain);
        } else {
            view = (T) new VideoActivityView(upperMain);
        }
        activityViews.add(view);
        return view;
    }

    /**
     * The attached page bound to data, or null.
     */
    public T getViewByData(RecommondEntity.ADataBean data) {
        for (T view : activityViews) {
            if (view.getParent() != null && view.getBusiness().getData() == data) {
                return view;
            }
        }
        return null;
    }

    /**
     * Every page bound to some other item.
     */
    public List<T> getViewByDataOther(RecommondEntity.ADataBean data) {
        List<T> others = new ArrayList<>();
        for (T view : activityViews) {
            RecommondEntity.ADataBean viewData = view.getBusiness().getData();
            if (viewData != null && viewData != data) {
                others.add(view);
            }
        }
        return others;
    }

    /**
     * Marks the play-time counters of the item being left as changed, so they start again the
     * next time it plays.
     */
    public void removeFlagData(RecommondEntity.ADataBean data) {
        StatisticsFlagData flagData = data.getStatisticsFlagData();
        if (flagData != null) {
            flagData.chenge(true);
        }
    }

    /**
     * Tells every page's business that the pager is being scrolled.
     */
    public void pageScrolled() {
        for (T view : activityViews) {
            view.getBusiness().setScrolled(true);
        }
    }

    /**
     * Drops detached pages beyond MAX_CACHE; each dropped page leaves EventBus.
     */
    public void checkSize() {
        for (int i = activityViews.size() - 1; i >= 0 && activityViews.size() > MAX_CACHE; i--) {
            T view = activityViews.get(i);
            if (view.getParent() == null) {
                view.exit();
                activityViews.remove(i);
            }
        }
    }

    /**
     * Every page leaves EventBus; call when the host goes away.
     */
    public void unRegisterAll() {
        for (T view : activityViews) {
            view.exit();
        }
    }
}
