package com.oblavia.hunger.service;

/**
 * 录音服务
 * Foreground service of the mediaProjection type, started with MainActivity below Android 14, so
 * that the app keeps running in the foreground, with its screen and microphone recording, after
 * the user leaves it. It shows the shared recording notification.
 */
public class MediaProjectAudioService extends ProjectionForegroundService {

    public static void start() {
        start(MediaProjectAudioService.class);
    }

    public static void stop() {
        stop(MediaProjectAudioService.class);
    }
}
