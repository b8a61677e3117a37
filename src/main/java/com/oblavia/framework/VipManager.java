package com.oblavia.framework;

import com.oblavia.hunger.data.entity.Member;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers whether the signed-in member is VIP, from the member's VIP data that the app holds
 * (VipDataEntity, filled from the server's getMemberVIPInfo reply and cached in "memberData").
 * Nothing else can make a member VIP. Observers are told whenever that data is posted again.
 */
public class VipManager {

    private static VipManager instance;

    private final List<OnVipObserver> observers = new ArrayList<>();

    private VipManager() {
        EventBus.getDefault().register(this);
    }

    public static VipManager getInstance() {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the server's reply succeeded, marks the VIP as valid ("1") and the VIP is
     * permanent or, where it gives an end time, that time (Unix seconds) has not passed yet.
     */
    public boolean isVip() {
        VipDataEntity entity = VipDataEntity.getInstance();
        if (!entity.isResult()) {
            return false;
        }
        VipDataEntity.data data = entity.getData();
        if (!"1".equals(data.getValid())) {
            return false;
        }
        // A permanent VIP (is_v "1") has no end time that counts.
        return "1".equals(data.getIs_v()) || !isExpired(data.getEnd_time());
    }

    /**
     * True for a VIP of level 3, the level that sees no ads.
     */
    public boolean isLevel3() {
        return isVip() && "3".equals(VipDataEntity.getInstance().getData().getLevel());
    }

    private static boolean isExpired(String endTime) {
        if (StringUtil.isNull(endTime)) {
            return false;
        }
        try {
            return Long.parseLong(endTime.trim()) * 1000L <= System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public synchronized void registerVipChangeListener(OnVipObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void ungisterVipChangeListener(OnVipObserver observer) {
        observers.remove(observer);
    }

    /**
     * VipDataEntity is posted whenever the member's VIP data changes (reply from the server, pay,
     * login, logout). The low priority lets the subscribers that copy a reply into the held data
     * run first, so observers read the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onMessage(VipDataEntity entity) {
        List<OnVipObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        Member.VIPInfo vipInfo = new Member.VIPInfo();
        for (OnVipObserver observer : copy) {
            observer.onVipObservable(vipInfo);
        }
    }

    public interface OnVipObserver {
        void onVipObservable(Member.VIPInfo vipInfo);
    }
}
