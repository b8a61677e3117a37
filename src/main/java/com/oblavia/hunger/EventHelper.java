/*
 * Keeps one shared instance, registered with the default EventBus as the class loads, so its
 * main-thread logout handler at priority 100 receives events; that handler takes no action.
 */
package com.oblavia.hunger;

import com.oblavia.hunger.data.entity.LogoutEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventHelper {

    static EventHelper eventHelper = new EventHelper();

    static {
        EventBus.getDefault().register(eventHelper);
    }

    public static EventHelper getInstance() {
        return eventHelper;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onMessage(LogoutEntity loginEntity) {
    }
}
