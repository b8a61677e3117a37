/*
 * A statistics row for one video view, mapped to JSON by Gson annotations. Each exposed field is
 * written under a short key such as id01 or num03 rather than its Java name. StatisticsImp
 * serializes lists of these with excludeFieldsWithoutExposeAnnotation, so only @Expose fields go
 * into the posted JSON. The row id that StatisticsImp reads with getId is inherited from
 * StatisticsModel. Counts are held as strings, while the flags are ints that default to 0.
 */
package com.oblavia.hunger.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatisticsEntity extends StatisticsModel{

	@Expose
	@SerializedName(value = "id01")
	private String memberId;		 //用户id
	@Expose
	@SerializedName(value = "id02")
	private String videoId; 		//视频id
	@Expose
	@SerializedName(value = "title01")
	private String videoName; 		//视频名称
	@Expose
	@SerializedName(value = "id03")
	private String gameId;		 	//游戏id
	@Expose
	@SerializedName(value = "num01")
	private String realClickCount; 	//真实点击数
	@Expose
	@SerializedName(value = "num02")
	private String clickCount;		//显示点击数
	@Expose
	@SerializedName(value = "num03")
	private String flowerCount; 	//鲜花数
	@Expose
	@SerializedName(value = "num04")
	private String commentCount; 	//评论数
	/**
	 * The keys do not follow the field order: isComment is num06, flower_tick num05, fndown_tick
	 * num08 and collection_tick num07. Renaming a key changes the wire format rather than only the
	 * Java side.
	 */
	@Expose
	@SerializedName(value = "num06")
	private int isComment; //用户当前是否已评论
	@Expose		
	@SerializedName(value = "num05")
	private int flower_tick; //点赞
	@Expose	
	@SerializedName(value = "num08")
	private int fndown_tick; //踩
	@Expose
	@SerializedName(value = "num07")
	private int collection_tick; //收藏
	@Expose
	@SerializedName(value = "id04")
	private String typeId;			 //视频分类Id
	@Expose	
	@SerializedName(value = "title02")
	private String typeName; 		//视频分类名称
	@Expose
	@SerializedName(value = "time01")
	private String playTime = "0";
	@Expose
	@SerializedName(value = "time02")
	private String time = ""+System.currentTimeMillis();
	@Expose
	@SerializedName(value = "time03")
	private String uploadTime;
	private long savePlayTime;
	@Expose
	@SerializedName(value = "time04")
	private String time_length;


	@Expose
	private String target = "a_lpds";
	
	public long getSavePlayTime() {
		return savePlayTime;
	}
	
	public void setSavePlayTime(long savePlayTime) {
		this.savePlayTime = savePlayTime;
	}
	
	
	public String getTime_length() {
		return time_length;
	}
	
	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}
	
	public int getCollection_tick() {
		return collection_tick;
	}
	
	public void setCollection_tick(int collection_tick) {
		this.collection_tick = collection_tick;
	}
	
	public int getFndown_tick() {
		return fndown_tick;
	}
	
	public void setFndown_tick(int fndown_tick) {
		this.fndown_tick = fndown_tick;
	}
	
	public int getFlower_tick() {
		return flower_tick;
	}
	
	public void setFlower_tick(int flower_tick) {
		this.flower_tick = flower_tick;
	}
	
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getRealClickCount() {
		return realClickCount;
	}
	public void setRealClickCount(String realClickCount) {
		this.realClickCount = realClickCount;
	}
	public String getClickCount() {
		return clickCount;
	}
	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}
	public String getFlowerCount() {
		return flowerCount;
	}
	public void setFlowerCount(String flowerCount) {
		this.flowerCount = flowerCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public int getIsComment() {
		return isComment;
	}
	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * Lists every field, including savePlayTime and target, so the log output shows more than the
	 * posted JSON contains.
	 */
	@Override
	public String toString() {
		return "StatisticsEntity{" +
				"memberId='" + memberId + '\'' +
				", videoId='" + videoId + '\'' +
				", videoName='" + videoName + '\'' +
				", gameId='" + gameId + '\'' +
				", realClickCount='" + realClickCount + '\'' +
				", clickCount='" + clickCount + '\'' +
				", flowerCount='" + flowerCount + '\'' +
				", commentCount='" + commentCount + '\'' +
				", isComment=" + isComment +
				", flower_tick=" + flower_tick +
				", fndown_tick=" + fndown_tick +
				", collection_tick=" + collection_tick +
				", typeId='" + typeId + '\'' +
				", typeName='" + typeName + '\'' +
				", playTime='" + playTime + '\'' +
				", time='" + time + '\'' +
				", uploadTime='" + uploadTime + '\'' +
				", savePlayTime=" + savePlayTime +
				", time_length='" + time_length + '\'' +
				", target='" + target + '\'' +
				'}';
	}
}
