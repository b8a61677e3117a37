/*
 * Checks whether a recorded video may be shared, and reads video metadata and frames through
 * MediaMetadataRetriever. share runs its checks in order: the file exists, the duration is
 * readable, the size limit holds, VIP users skip the rest, then the duration and size bounds. At
 * the first failing check it shows a toast built from a string resource and returns false.
 * getLenght and getBitmapByPosition each create a retriever for one path and release it in
 * finally, whatever the outcome.
 */
package com.oblavia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.oblavia.R;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.VideoCaptureManager;
import com.oblavia.framework.VideoDuration;
import com.oblavia.framework.VipManager;
import com.oblavia.hunger.helper.ToastHelper;

import java.io.File;

public class MediaUtil {

	public static final String TAG = "MediaUtil";

	/**
	 * 播放分享前判断
	 * @param startPath
	 * @return
	 */
	public static boolean share(String startPath, boolean getPH2048){

		String lowestTm=AppManager.getInstance().getApplication().getResources()
				.getString(R.string.share_astrict_min_time);

		String highestTm=AppManager.getInstance().getApplication().getResources()
				.getString(R.string.share_astrict_max_time);

		String highestLeng=AppManager.getInstance().getApplication().getResources()
				.getString(R.string.share_astrict_leng);

		String lowestMsg=AppManager.getInstance().getApplication().getResources()
				.getString(R.string.share_astrict_no_file);

		String recheckTxt=AppManager.getInstance().getApplication().getResources()
				.getString(R.string.share_astrict_error_file);

		/**
		 * 检查文件是否存在。
		 */
		if (!new File(startPath).exists()) {
			ToastHelper.s(lowestMsg);

			//文件不存在删除本地信息;
			VideoCaptureManager.deleteByPath(startPath);
			return false;
		}

		String duration;
		try {
			duration = VideoDuration.getDuration(startPath);
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.s(recheckTxt);
			return false;
		}

		// 视频大小不能超过2g
		long fileSize =  new File(startPath).length();
		// 2147483647 is Integer.MAX_VALUE, so a file larger than that is refused, but only when
		// getPH2048 is true.
		if(fileSize > 2147483647L && getPH2048){
			ToastHelper.s(AppManager.getInstance().getApplication()
					.getString(R.string.VideoFileCanNotBeLargerThan) + "2.0G!");
			return false;
		}

		/**
		 * VIP 用户不需要判断是否超长。
		 */
		if( VipManager.getInstance().isVip() ){
			//VIP
			return true;
		}

		Long longTime = 0L;
		try {
			// A duration that cannot be parsed as an int, including null, leaves longTime at 0,
			// which then fails the lower bound below.
			longTime = Integer.valueOf(duration).longValue();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}


		/**
		 * 根据时长和文件大小提示不同文案。
		 */
		if (longTime < 10 * 1000) {
			// The duration is taken as milliseconds: under 10 * 1000 (10 s) is too short, and over
			// 30 * 60 * 1000 (30 min) is too long.
			ToastHelper.s(lowestTm);
			return false;
		} else if (longTime > 30 * 60 * 1000) {
			ToastHelper.s(highestTm);
			return false;
		} else if (fileSize / 1048576L > 500) {
			// Size is compared in whole MiB by integer division: 600 MiB (629145600 bytes) gives
			// 600 and is refused, while 500.9 MiB truncates to 500 and passes.
			ToastHelper.s(highestLeng);
			return false;
		}

		return true;
	}


	/** 获取视频播放时长ms */
	public static long getLenght(String dataPath){
		MediaMetadataRetriever mediaMetadataRetriever=new MediaMetadataRetriever();
		// Only the duration feeds the result; the other metadata values are extracted just for
		// logging.
		Log.d(TAG, "dataPath:" + dataPath);
		try {
			mediaMetadataRetriever.setDataSource(dataPath);
			String title=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);//标题
			Log.d("MediaUtil", "title:" + title);
			String album=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);//专辑名称
			Log.d("MediaUtil", "album:" + album);
			String MMfileType=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);//文件类型
			Log.d("MediaUtil", "mime:" + MMfileType);
			String artist=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);//文件作者
			Log.d("MediaUtil", "artist:" + artist);
			String duration=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//文件播放时间
			Log.d("MediaUtil", "duration:" + duration);
			String bitrate=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//比特率
			Log.d("MediaUtil", "bitrate:" + bitrate);
			String date=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);//获取日期
			Log.d("MediaUtil", "date:" + date);

			// A missing duration makes parseLong throw NumberFormatException, a subclass of
			// IllegalArgumentException, so it is caught below and 0 is returned.
			return Long.parseLong(duration);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			try {
				mediaMetadataRetriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	public static Bitmap getBitmapByPosition(String videoPath, long time){
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap b = null;
		try {
			retriever.setDataSource(videoPath);
			// time is in milliseconds while getFrameAtTime expects microseconds, hence the factor
			// of 1000; for example 1500 ms becomes 1500000 µs.
			b = retriever.getFrameAtTime(time*1000);
			return b;
		}
		catch(Exception ex) {
			ex.printStackTrace();
			// Any failure, such as an unreadable path, returns null instead of a frame.
			return null;
		}
		finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
