/*
 * Binds a SeekBar to video playback in two directions. Progress reports arriving through onUpdate,
 * from any thread, move the bar on the UI thread and are then passed to an optional chained
 * OnUpdate listener. User drags go the other way. While the finger moves, the video is paused or
 * seek-paused and the listener gets the duration and the dragged position. On release, the video
 * seeks to the bar's position and starts. Both drag paths do nothing to the video until
 * setBusiness has supplied an IVideoCommandBusiness.
 */
package com.oblavia.hunger.data.entity;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import com.oblavia.hunger.view.IVideoCommandBusiness;

public class SeekBarSupport implements OnUpdate<Integer,Integer>, SeekBar.OnSeekBarChangeListener {

	private IVideoCommandBusiness business;
	
	private static final String TAG = "SeekBarSupport";
	private SeekBar mSeekBar;
	
	private OnUpdate<Integer,Integer> onUpdate;
	
	boolean thisSeekIsPlay;
	
	public SeekBarSupport setOnUpdate(OnUpdate<Integer, Integer> onUpdate) {
		this.onUpdate = onUpdate;
		return this;
	}
	
	public SeekBarSupport(SeekBar seekBar) {
		mSeekBar = seekBar;
		// The constructor registers this object as the bar's only change listener, so attaching
		// another listener to the same SeekBar later detaches this one.
		mSeekBar.setOnSeekBarChangeListener(this);
	}
	
	public void setBusiness(IVideoCommandBusiness business) {
		this.business = business;
	}
	
	@Override
	public void onUpdate(final Integer Total,final Integer Son) {
		// SeekBar must be changed on the main thread. Calls already on it update directly, and
		// others are posted through runOnUiThread, which requires the bar's context to be an
		// Activity.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) update(Total,Son);else {
			((Activity)mSeekBar.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					update(Total, Son);
				}
			});
		}
	}
	
	private void update(Integer Total,Integer Son) {
		Log.i(TAG,"run: Total = " + Total + "  Son = " + Son);
		// Only Son reaches the bar. Total is logged and forwarded but does not change the bar's
		// max, so Son is measured against whatever max the bar already has.
		mSeekBar.setProgress(Son);
		if (onUpdate != null) onUpdate.onUpdate(Total,Son);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && business != null) {
			// The play state is read again on every user-driven change event, so the field holds
			// the state at the latest move of the drag.
			thisSeekIsPlay = business.getVideoLogic().isPlay();
			if (thisSeekIsPlay) {
				business.getVideoLogic().seekPause();
			} else business.getVideoLogic().pauseVideo();
			// The video duration is cast from its getter to int before being passed to the
			// listener together with the dragged progress.
			if (onUpdate != null)
				onUpdate.onUpdate((int) business.getVideoLogic().getVideoDuration(), progress);
		}
		Log.i(TAG,"onProgressChanged: ");
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i(TAG,"onStartTrackingTouch: ");
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (business != null) {
			// Seeking happens before startVideo so playback resumes at the released position.
			// startVideo is called whether or not the video was playing when the drag began.
			business.getVideoLogic().seekToVideo(seekBar.getProgress());
			business.getVideoLogic().startVideo();
		}
		Log.i(TAG,"onStopTrackingTouch: ");
	}
	
	public SeekBar getSeekBar() {
		return mSeekBar;
	}
}
