package com.oblavia.hunger.service;

/**
 * Android 14 only allows a media projection to be created while a foreground service of the
 * mediaProjection type runs. Started once the user has granted screen capture, stopped when the
 * recording or capture ends.
 */
public class RequestMediaProjectService extends ProjectionForegroundService {

    public static void start() {
        start(RequestMediaProjectService.class);
    }

    public static void stop() {
        stop(RequestMediaProjectService.class);
    }
}
