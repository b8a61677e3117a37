/*
 * Wraps the database reads and writes for stored download tasks, looked up by gameid. Every call
 * catches any exception, prints its stack trace and returns null, -1 or false, so callers cannot
 * tell a failed query from a missing row. saveOrUdateByGameId() builds on findByGameid() and
 * save(): it inserts when no row has the gameid, and otherwise copies the fields onto the stored
 * row and updates it.
 */
package com.oblavia.framework;

import android.util.Log;

import com.oblavia.hunger.data.entity.GameDownloaderEntity;

import java.util.List;

/**下载任务数据的数据库操作*/
public class GameDownloaderManager {
	
	public static final String TAG = GameDownloaderManager.class.getSimpleName();
	
	/**
	 * Returns null rather than a list when the query throws; GameDownLoadManager checks for null
	 * before using the result.
	 */
	public static List<GameDownloaderEntity> findAll(){
			
		try {
			return xUtilsDb.DB.selector(GameDownloaderEntity.class).findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns -1 for a null entity or a gameid of 0, so this method never stores a row with gameid
	 * 0. Returns 1 on success and -1 when the insert throws.
	 */
	public static int save(GameDownloaderEntity entity){
		
		if(entity == null){
			return -1;
		}
		
		if(entity.getGameid() == 0){
			return -1;
		}
		
		try {
			xUtilsDb.DB.save(entity);
			Log.d(TAG, "save: 1");
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static int saveOrUdateByGameId(GameDownloaderEntity entity){
		
		if(entity == null){
			return -1;
		}
		if(entity.getGameid() == 0){
			return -1;
		}
		// A lookup that throws also returns null, so a lookup error leads to an insert attempt
		// rather than an update.
		GameDownloaderEntity downloader = findByGameid(entity.getGameid());
		if(downloader == null){
			Log.d(TAG, "saveOrUdateByGameId: 1");
			return save(entity);
		}else{
			downloader.setGameid(entity.getGameid());
			downloader.setGamename(entity.getGamename());
			downloader.setCategory(entity.getCategory());//平台类目
			downloader.setDisc(entity.getDisc());// 描述
			downloader.setDiscount(entity.getDiscount());//折扣信息
			downloader.setDistype(entity.getDistype());//折扣类型
			downloader.setDowncnt(entity.getDowncnt());//下载量
			downloader.setDownlink(entity.getDownlink());// 下载链接
			// Unlike the merges in GameDownLoadManager, this also copies fileSize and
			// downloadSize, so stored progress follows the entity passed in.
			downloader.setFileSize(entity.getFileSize());
			downloader.setDownloadSize(entity.getDownloadSize());
			downloader.setGiftcnt(entity.getGiftcnt());// 礼包数量
			downloader.setHot(entity.getHot());//是否热门
			downloader.setImage(entity.getImage());// 介绍图
			downloader.setIcon(entity.getIcon());// 游戏icon
			downloader.setLang(entity.getLang());// 语言包
			downloader.setLikecnt(entity.getLikecnt());// 赞数量
			downloader.setOneword(entity.getOneword());// 一句话介绍
			downloader.setRebate(entity.getRebate());// 返利
			downloader.setRuntime(entity.getRuntime());// 运行环境
			downloader.setScore(entity.getScore());
			downloader.setSharecnt(entity.getSharecnt());//分享数量
			downloader.setSize(entity.getSize());//大小
			downloader.setSys(entity.getSys());//系统
			downloader.setType(entity.getType());
			downloader.setVerid(entity.getVerid());//版本号
			downloader.setVername(entity.getVername());//版本名称
			
			try {
				// These 26 column names match the 26 fields copied above one for one; keep both
				// lists in step when adding a field.
				xUtilsDb.DB.update(downloader,"gameid",
						"gamename",
						"category",
						"disc",
						"discount",
						"distype",
						"downcnt",
						"downlink",
						"fileSize",
						"downloadSize",
						"giftcnt",
						"hot",
						"image",
						"icon",
						"lang",
						"likecnt",
						"oneword",
						"rebate",
						"runtime",
						"score",
						"sharecnt",
						"size",
						"sys",
						"type",
						"verid",
						"vername");
				Log.d(TAG, "saveOrUdateByGameId: 2");
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * Returns the first row with this gameid, or null both when none exists and when the query
	 * throws.
	 */
	public static GameDownloaderEntity findByGameid(int gameid){
		
		try {
			return xUtilsDb.DB.selector(GameDownloaderEntity.class).where("gameid", "=", gameid).findFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns true only when a row was found and its delete did not throw; a missing row, a failed
	 * lookup or a failed delete all give false.
	 */
	public static boolean deleteByGameid(int gameid){
		
		GameDownloaderEntity entity = findByGameid(gameid);
		if(entity != null){
			try {
				xUtilsDb.DB.delete(entity);
				Log.d(TAG, "deleteByGameid: true");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
