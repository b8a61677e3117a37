/*
 * Reads a capture entity from the launching intent, then in initView swaps the window's action bar
 * for the editor bar and points the player at the entity's file. Playback starts once the player
 * reports it is prepared; onPause pauses it and onDestroy stops it.
 */
package com.oblavia.hunger.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.framework.entity.VideoCaptureEntity;
import com.oblavia.hunger.view.VideoEditorActionBar;
import com.oblavia.hunger.view.VideoPlayer;

/**
 * Plays the recorded video given in the "entity" extra (a VideoCaptureEntity). The bar's cancel
 * and save both close the screen, since nothing is edited here.
 */
public class VideoEditorActivity extends TBaseActivity {

    private VideoCaptureEntity entity;
    private VideoPlayer videoPlayer;

    @Override
    public void refreshIntent() {
        super.refreshIntent();
        // initView dereferences this, so a missing extra ends in a NullPointerException at
        // entity.getPath().
        entity = (VideoCaptureEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_editor_play;
    }

    @Override
    public int inflateActionBar() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        // The editor bar below replaces the window's own action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
        VideoEditorActionBar editorBar = findViewById(R.id.video_editor_action_bar);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        editorBar.setCancelListener(close);
        editorBar.setSaveListener(close);

        videoPlayer = findViewById(R.id.video_editor_player);
        // Registered before setVideoPath so the prepared callback is in place whenever preparation
        // finishes.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPlayer.startVideo();
            }
        });
        videoPlayer.setVideoPath(entity.getPath());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses a running video, so a pause before preparation or after the end does
        // nothing.
        if (videoPlayer.isPlayingVideo()) {
            videoPlayer.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        videoPlayer.stopPlaybackVideo();
        super.onDestroy();
    }
}
