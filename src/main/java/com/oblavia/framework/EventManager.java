/*
 * Builds event objects and publishes them on the default greenrobot EventBus, so callers can
 * broadcast login, logout, video editing, cloud loading, capture results, connectivity and sharing
 * updates without holding references to subscribers. Only the login event is posted sticky, so a
 * subscriber that registers later still receives the latest one. The other events reach only
 * subscribers registered at the moment of posting.
 */
package com.oblavia.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.oblavia.data.DataManager;
import com.oblavia.framework.entity.VideoCaptureEntity;
import com.oblavia.hunger.data.VideoEditor2VideoManagerEvent;
import com.oblavia.hunger.data.entity.CloudLoadEntity;
import com.oblavia.hunger.data.entity.Share2VideoShareEvent;
import com.oblavia.hunger.data.entity.VideoCaptureResponseObject;
import com.oblavia.hunger.data.respone.ConnectivityChangeEvent;
import com.oblavia.hunger.data.respone.LoginEvent;
import com.oblavia.hunger.data.respone.LogoutEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventManager {
    protected static final String TAG = EventManager.class.getSimpleName() ;


    /**
     * The member id is not stored on the event. After the sticky post it is passed as both
     * arguments of DataManager.userProfilePersonalInformation.
     */
    public static void postLoginEvent(String memberId){
        LoginEvent loginEvent = new LoginEvent();
        EventBus.getDefault().postSticky(loginEvent);
        DataManager.userProfilePersonalInformation(memberId, memberId);
    }

    /**
     * The paths array and index are copied onto the event as given; nothing here checks that the
     * index falls within the array.
     */
    public static void postVideoEditor2VideoManagerEvent(String[] video_paths,int index){
        Log.d(TAG, "postVideoEditor2VideoManagerEvent: ");
        VideoEditor2VideoManagerEvent event = new VideoEditor2VideoManagerEvent();
        event.setVideo_paths(video_paths);
        event.setIndex(index);
        EventBus.getDefault().post(event);
    }

    /**
     * The entity itself is posted, so subscribers receive it by declaring a CloudLoadEntity
     * parameter.
     */
    public static void postCloudAdapter(CloudLoadEntity cloudLoadEntity){
        EventBus.getDefault().post(cloudLoadEntity);
    }

    /**
     * Packs all four values into one response object, so a single subscriber method receives the
     * status, error code, message and list together.
     */
    public static void postVideoCaptureResponseObject(boolean status, int errorCode, String errorMessage,List<VideoCaptureEntity> data){
        VideoCaptureResponseObject responseObject = new VideoCaptureResponseObject(status,errorCode,errorMessage,data);
        EventBus.getDefault().post(responseObject);
    }


    public static void postLogoutEvent(String memberId) {
        LogoutEvent logoutEvent = new LogoutEvent();
        logoutEvent.setMemberId(memberId);
        EventBus.getDefault().post(logoutEvent);
    }

    /**
     * 发生网络连接变化
     */
    public static void postConnectivityChangeEvent(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network is active. The event is still
        // posted carrying that null, so subscribers must treat null as the disconnected case.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info!=null){
            info.isAvailable() ;

        }
        ConnectivityChangeEvent connectivityChangeEvent = new ConnectivityChangeEvent();
        connectivityChangeEvent.setNetworkInfo(info) ;
        EventBus.getDefault().post(connectivityChangeEvent) ;
    }

    public static void postShare2VideoShareEvent(String shareChannel) {
        Share2VideoShareEvent share2VideoShareEvent = new Share2VideoShareEvent() ;
        share2VideoShareEvent.setShareChannel(shareChannel);
        EventBus.getDefault().post(share2VideoShareEvent) ;
    }
}
