/*
 * Serializable holder for one video's playback timing: duration, play time and saved play time,
 * together with its title, id and a change flag. reset clears the three timings and the flag but
 * keeps the title and videoId, so the same object can be reused for a new timing pass on the same
 * video.
 */
package com.oblavia.hunger.data.entity;

import java.io.Serializable;

/**
 * Uses default Java serialization, so every non-transient field, including change, is written.
 */
public class StatisticsFlagData implements Serializable {
	
	private long videoDuration;  //视频播放时长
	private long playTime;
	private long savePlayTime;
	private String title; 		//视频名称
	private String videoId;		//视频id
	
	public long getVideoDuration() {
		return videoDuration;
	}
	
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getVideoId() {
		return videoId;
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
	
	public long getSavePlayTime() {
		return savePlayTime;
	}
	
	public long getPlayTime() {
		return playTime;
	}
	
	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}
	
	public void setSavePlayTime(long savePlayTime) {
		this.savePlayTime = savePlayTime;
	}
	
	
	public void setVideoDuration(long videoDuration) {
		this.videoDuration = videoDuration;
	}
	
	@Override
	public String toString() {
		return "StatisticsFlagData{" +
				"videoDuration=" + videoDuration +
				", playTime=" + playTime +
				", savePlayTime=" + savePlayTime +
				", title='" + title + '\'' +
				", videoId='" + videoId + '\'' +
				'}';
	}
	
	/**
	 * Timings return to 0L and change to false. The title and videoId are left untouched.
	 */
	public void reset() {
		savePlayTime = 0L;
		videoDuration = 0L;
		playTime = 0L;
		change = false;
	}
	
	/**
	 * Not included in toString. Its setter is named chenge.
	 */
	private boolean change;
	
	public boolean isChange() {
		return change;
	}
	
	public void chenge(boolean change) {
		this.change = change;
	}
}
