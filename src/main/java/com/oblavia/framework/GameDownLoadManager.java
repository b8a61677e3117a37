/*
 * Keeps one in-memory list of game download tasks, each a GameDownLoader identified by its
 * download link, and lets callers add, delete, start, stop and query tasks and attach listeners to
 * them by that link. The single instance is built from every row GameDownloaderManager.findAll()
 * returns. destruction() stops all tasks, clears their listeners and drops the instance, so the
 * next getInstance() rebuilds from the database. updateFromDatabase() merges stored rows into the
 * task list, and updateToView() mirrors that list into a caller's list by link. Lookups scan the
 * list in order and act on the first task whose link matches.
 */
package com.oblavia.framework;

import android.util.Log;

import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.storage.FileUtil;
import com.oblavia.hunger.data.entity.GameDownloaderEntity;
import com.oblavia.hunger.helper.GameDownLoader;
import com.oblavia.hunger.view.GameDownLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameDownLoadManager {
	
	public static final String TAG = GameDownLoadManager.class.getSimpleName();
	
	/**
	 * Created lazily by getInstance() and set back to null by destruction(). Only getInstance()
	 * locks; the task and listener methods below do no synchronization of their own.
	 */
	private static GameDownLoadManager instance = null;
	
	public static GameDownLoadManager getInstance(){
		
		// Checked once outside the lock for the common path and again inside it, so two threads
		// that both saw null still construct only one instance.
		if(instance == null){
			synchronized (GameDownLoadManager.class) {
				if(instance == null){
					instance = new GameDownLoadManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Anything added in memory and not saved to the database is gone after this, because the next
	 * getInstance() reloads tasks from stored rows only.
	 */
	public static void destruction(){
		
		if(instance != null){
			instance.destroy();
		}
		
		instance = null;
	}
	
	/**
	 * Instance field initializers run before this body, so downLoaders, downLoadListeners and
	 * downLoadListener already exist here even though they are declared further down.
	 */
	private GameDownLoadManager(){
		
		// findAll() returns null when its query throws, which leaves the task list empty.
		List<GameDownloaderEntity> list = GameDownloaderManager.findAll();
		Log.d(TAG, "GameDownLoadManager: list=" + list);
		// Rows are not checked for repeated links here, unlike in updateFromDatabase(), so two
		// rows with one link give two tasks and later lookups reach only the first.
		if(list != null && list.size() > 0){
			
			for(int i = 0; i < list.size(); i++){
				
				GameDownloaderEntity entity = list.get(i);
				GameDownLoader downloader = new GameDownLoader(entity);
				downloader.addAllGameDownLoadListeners(downLoadListeners);
				downLoaders.add(downloader);
			}
		}
		
		// The logging listener goes only onto tasks that exist at this point. Tasks added later by
		// addGameDownLoader() or updateFromDatabase() get it only through
		// resetAllGameDownLoadListener().
		addAllGameDownLoadListener(downLoadListener);
	}
	
	private void destroy(){
		
		stopAllGameDownLoader();
		clearGameDownLoadListener();
	}
	
	/** 从数据库同步下载任务列表 */
	public void updateFromDatabase(){
		
		// This runs in two passes. Rows are matched to tasks by download link and merged in, then
		// tasks that match no row by gameid or by link are dropped.
		Log.d(TAG, "updateFromDatabase: // --------------------------------------------------");
		Log.d(TAG, "updateFromDatabase: downLoaders=" + downLoaders);
		// The same rows feed both passes below. A null result from a failed query skips the merge
		// pass.
		List<GameDownloaderEntity> downloadList = GameDownloaderManager.findAll();
		if(downloadList != null && downloadList.size() > 0){
			//根据数据库中的任务数据转换为 downLoaders 任务处理
			for(int i = 0; i < downloadList.size(); i++){
				
				GameDownloaderEntity download = downloadList.get(i);//从数据库查询出的一条数据
				String downlink = download.getDownlink();// 查询出下载链接
				// getEntity() returns null for a null link, so a row without a link always becomes
				// a new task.
				GameDownloaderEntity entity = getEntity(downlink);//根据下载链接去  downLoaders 查找
				if(entity == null){
					GameDownLoader downloader = new GameDownLoader(download);
					downloader.addAllGameDownLoadListeners(downLoadListeners);
					downLoaders.add(downloader);
				}else{
					// The merge copies catalog fields only. gameid, fileSize and downloadSize keep
					// their in-memory values, so a running task's progress is not replaced by the
					// stored row.
					entity.setGamename(download.getGamename());
					entity.setCategory(download.getCategory());//平台类目
					entity.setDisc(download.getDisc());// 描述
					entity.setDiscount(download.getDiscount());//折扣信息
					entity.setDistype(download.getDistype());//折扣类型
					entity.setDowncnt(download.getDowncnt());//下载量
					entity.setDownlink(download.getDownlink());// 下载链接
					entity.setGiftcnt(download.getGiftcnt());// 礼包数量
					entity.setHot(download.getHot());//是否热门
					entity.setImage(download.getImage());// 介绍图
					entity.setIcon(download.getIcon());// 游戏icon
					entity.setLang(download.getLang());// 语言包
					entity.setLikecnt(download.getLikecnt());// 赞数量
					entity.setOneword(download.getOneword());// 一句话介绍
					entity.setRebate(download.getRebate());// 返利
					entity.setRuntime(download.getRuntime());// 运行环境
					entity.setScore(download.getScore());
					entity.setSharecnt(download.getSharecnt());//分享数量
					entity.setSize(download.getSize());//大小
					entity.setSys(download.getSys());//系统
					entity.setType(download.getType());
					entity.setVerid(download.getVerid());//版本号
					entity.setVername(download.getVername());//版本名称
				}
			}
		}
		
		// This loops over a snapshot list, so deleteGameDownLoader can remove from downLoaders
		// without disturbing the loop. findByGameid also returns null when its query throws, and
		// that removes the task too unless a row has its link.
		List<GameDownloaderEntity> listDownload = getAllGameDownLoader();
		if(listDownload != null && listDownload.size() > 0){
			
			for(GameDownloaderEntity item : listDownload){
					// A task made by addGameDownLoader() survives this pass only if a row with its
					// link or its gameid has been saved by then.
					GameDownloaderEntity download = GameDownloaderManager.findByGameid(item.getGameid());
				if(download == null && Utils_Download.getGameEntity(item.getDownlink(), downloadList) == null){
					deleteGameDownLoader(item.getDownlink());
				}
			}
		}
	}

	/**将下载任务列表数据和view中的数据保持一致*/
	public void updateToView(List<GameDownloaderEntity> viewList){
		
		Log.d(TAG, "updateTaskToView: // -----------------------------------------------------------");
		List<GameDownloaderEntity> downloadList = getAllGame();
		Log.d(TAG,"updateTaskToView: viewList" + viewList);
		Log.d(TAG, "updateTaskToView: downloadList" + downloadList);
		// With no tasks the method returns before pruning, so viewList is left exactly as passed
		// in, stale rows included.
		if(downloadList == null || downloadList.size() == 0){
			return;
		}
		
		for(int i = 0; i < downloadList.size(); i++){
			
			GameDownloaderEntity download = downloadList.get(i);
			// Matched by link against the caller's list. Unmatched tasks are appended at the end
			// in task order. Matched view items get the same catalog fields that
			// updateFromDatabase() copies, and their progress fields are left alone.
			GameDownloaderEntity entity = Utils_Download.getGameEntity(download.getDownlink(), viewList);
			if(entity == null){
				viewList.add(download);//追加到list最后
			}else{
				entity.setGamename(download.getGamename());
				entity.setCategory(download.getCategory());//平台类目
				entity.setDisc(download.getDisc());// 描述
				entity.setDiscount(download.getDiscount());//折扣信息
				entity.setDistype(download.getDistype());//折扣类型
				entity.setDowncnt(download.getDowncnt());//下载量
				entity.setDownlink(download.getDownlink());// 下载链接
				entity.setGiftcnt(download.getGiftcnt());// 礼包数量
				entity.setHot(download.getHot());//是否热门
				entity.setImage(download.getImage());// 介绍图
				entity.setIcon(download.getIcon());// 游戏icon
				entity.setLang(download.getLang());// 语言包
				entity.setLikecnt(download.getLikecnt());// 赞数量
				entity.setOneword(download.getOneword());// 一句话介绍
				entity.setRebate(download.getRebate());// 返利
				entity.setRuntime(download.getRuntime());// 运行环境
				entity.setScore(download.getScore());
				entity.setSharecnt(download.getSharecnt());//分享数量
				entity.setSize(download.getSize());//大小
				entity.setSys(download.getSys());//系统
				entity.setType(download.getType());
				entity.setVerid(download.getVerid());//版本号
				entity.setVername(download.getVername());//版本名称
			}
		}
		
		// Pruning runs after the appends and keeps only view items whose link some task holds, so
		// items just appended survive unless their link is null. Iterator.remove() lets items be
		// dropped mid-loop without a ConcurrentModificationException.
		if(viewList != null && viewList.size() > 0){
			Iterator<GameDownloaderEntity> iterator = viewList.iterator();
			while (iterator.hasNext()) {
				GameDownloaderEntity game = iterator.next();
				GameDownloaderEntity entity = getEntity(game.getDownlink());//根据downLink拿到下载实体
				if(entity == null){
					iterator.remove();
				}
			}
		}
		Log.d(TAG,"updateTaskToView: viewList" + viewList);
		
	}
	
	
	/** 下载任务列表 */
	private List<GameDownLoader> downLoaders = new ArrayList<GameDownLoader>();
	/**
	 * Handed to each new task in the constructor, updateFromDatabase() and addGameDownLoader(),
	 * and again to every task in resetAllGameDownLoadListener().
	 */
	private List<GameDownLoadListener> downLoadListeners = new ArrayList<GameDownLoadListener>();
	/**
	 * Built-in listener that only writes each callback to the log. preStart also works out the
	 * temporary file for the link, but the result is only logged.
	 */
	private GameDownLoadListener downLoadListener = new GameDownLoadListener() {
		
		@Override
		public void preStart(GameDownloaderEntity entity) {

			Log.d(TAG, "preStart: // ----------------------------------------------");
			Log.d(TAG, "preStart: entity=" + entity);
			if(entity != null){
				Log.d(TAG, "preStart: downloadSize=" + entity.getDownloadSize());
				File file = LPDSStorageUtil.createTmpApkPath(entity.getDownlink());
				if(file == null || !file.exists()){
					Log.d(TAG, "preStart: true");
				}
			}
		}
		
		@Override
		public void onStart(GameDownloaderEntity entity) {
			
			Log.d(TAG, "onStart: // ----------------------------------------------");
			Log.d(TAG, "onStart: entity=" + entity);
		}
		
		@Override
		public void onProgress(GameDownloaderEntity entity) {

			Log.d(TAG, "onProgress: // ----------------------------------------------");
			Log.d(TAG, "onProgress: entity=" + entity);
		}
		
		@Override
		public void onStop(GameDownloaderEntity entity) {

			Log.d(TAG, "onStop: // ----------------------------------------------");
			Log.d(TAG, "onStop: entity=" + entity);
		}
		
		@Override
		public void onSuccess(GameDownloaderEntity entity) {

			Log.d(TAG, "onSuccess: // ----------------------------------------------");
			Log.d(TAG, "onSuccess: entity=" + entity);
			
		}
		
		@Override
		public void onError(GameDownloaderEntity entity) {
			
			Log.d(TAG, "onError: // ----------------------------------------------");
			Log.d(TAG, "onError: entity=" + entity);
			
		}
	};
	
	/**
	 * Returns 0 for a null link, -1 when a task already has that link, and 1 after adding a new
	 * task.
	 */
	public int addGameDownLoader(String downlink){
		
		Log.d(TAG, "addGameDownLoader: // --------------------------------------------------");
		if(downlink == null){
			return 0;
		}
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			if(downLoader.getDownlink().equals(downlink)){
				return -1;
			}
		}
		// Temporary and finished files already stored for this link are deleted first, so the new
		// task starts from nothing, matching the zero sizes set below.
		File file = LPDSStorageUtil.createTmpApkPath(downlink);
		if(file != null){
			FileUtil.deleteFile(file.getPath());
		}
		File file2 = LPDSStorageUtil.createApkPath(downlink);
		if(file2 != null){
			FileUtil.deleteFile(file2.getPath());
		}
		// The entity carries only the link and zero sizes and is not saved to the database here,
		// so updateFromDatabase() can drop it later.
		GameDownloaderEntity entity = new GameDownloaderEntity();
		entity.setDownlink(downlink);
		entity.setDownloadSize(0);
		entity.setFileSize(0);
		// Gets the shared listener list but not the built-in logging listener.
		GameDownLoader downLoader = new GameDownLoader(entity);
		downLoader.addAllGameDownLoadListeners(downLoadListeners);
		downLoaders.add(downLoader);
		return 1;
	}
	
	public void deleteGameDownLoader(String downlink){
		
		Log.d(TAG, "deleteGameDownLoader: // --------------------------------------------------");
		if(downlink == null){
			return;
		}
		// Removing from downLoaders inside this indexed loop works because the method returns
		// right after. Database rows and downloaded files are left untouched.
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			if(downLoader.getDownlink().equals(downlink)){
				downLoader.clearGameDownLoadListeners();
				downLoader.destroy();
				downLoaders.remove(downLoader);
				return;
			}
		}
	}
	
	/**
	 * Builds a new list of each task's entity in task order. getAllGame() produces the same
	 * result.
	 */
	public List<GameDownloaderEntity> getAllGameDownLoader(){
		
		Log.d(TAG, "getAllGameDownLoader: // --------------------------------------------------");
		List<GameDownloaderEntity> list = new ArrayList<GameDownloaderEntity>();
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			list.add(downLoader.getEntity());
		}
		return list;
	}
	
	public List<GameDownloaderEntity> getAllGame(){
		
		Log.d(TAG, "getAllGame: // --------------------------------------------------");
		List<GameDownloaderEntity> list = new ArrayList<GameDownloaderEntity>();
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			list.add(downLoader.getEntity());
		}
		return list;
	}
	
	/**
	 * Starts only the first task whose link matches; a link no task holds does nothing.
	 */
	public void startGameDownLoader(String downLoad){
		
		Log.d(TAG, "startGameDownLoader: // --------------------------------------------------");
		if(downLoad == null){
			return;
		}
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			Log.d(TAG, "startGameDownLoader: entity" + downLoader.getEntity());
			if(downLoader.getDownlink().equals(downLoad)){
				
				downLoader.start();
				return;
			}
		}
	}
	
	/**
	 * Stops only the first task with this link; null or unknown links are ignored.
	 */
	public void stopGameDownLoader(String downlink){
		
		Log.d(TAG, "stopGameDownLoader: // --------------------------------------------------");
		if(downlink == null){
			return;
		}
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			if(downLoader.getDownlink().equals(downlink)){
				downLoader.stop();
				return;
			}
		}
	}
	
	public void startAllGameDownLoader(){

		Log.d(TAG, "startAllGameDownLoader: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
		}
	}
	
	/**
	 * destroy() calls this before clearing listeners, so every task is stopped while its listeners
	 * are still attached.
	 */
	public void stopAllGameDownLoader(){
		
		Log.d(TAG, "stopAllGameDownLoader: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			downLoader.stop();
		}
	}
	
	/**
	 * A null downlink matches no task, since equals(null) is false, and only the first matching
	 * task gets the listener.
	 */
	public void addGameDownLoadListener(String downlink, GameDownLoadListener listener){
		
		Log.d(TAG, "addGameDownLoadListeners: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			if(downLoader.getDownlink().equals(downlink)){
				downLoader.addGameDownLoadListeners(listener);
				break;
			}
		}
	}
	
	/**
	 * Detaches from the first task with that link only; other tasks keep the listener.
	 */
	public void removeGameDownLoadListener(String downLink, GameDownLoadListener listener){
		
		Log.d(TAG, "removeGameDownLoadListener: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			if(downLoader.getDownlink().equals(downLink)){
				downLoader.removeGameDownLoadListeners(listener);
				break;
			}
		}
	}
	
	/**根据downLink，从 downloaders列表中 拿到相应的下载实体，然后clearGameDownLoadListeners */
	public void clearGameDownLoadListener(String downLink){
		
		Log.d(TAG, "clearGameDownLoadListener: // --------------------------------------------------");
		// getDownloader() returns null for an unknown or null link, which makes the call do
		// nothing.
		GameDownLoader downloader = getDownloader(downLink);
		if(downloader != null){
			downloader.clearGameDownLoadListeners();
		}
	}
	
	/**
	 * Adds the same listener to every task present now. Tasks created afterwards don't receive it.
	 */
	public void addAllGameDownLoadListener(GameDownLoadListener listener){
		
		Log.d(TAG, "addAllGameDownLoadListener: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			downLoader.addGameDownLoadListeners(listener);
		}
	}
	
	/**
	 * Reattaches the shared list and then the logging listener to every task, for example after
	 * clearGameDownLoadListener(). It only adds; nothing is removed first.
	 */
	public void resetAllGameDownLoadListener(){
		
		Log.d(TAG, "resetAllGameDownLoadListener: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			downLoader.addAllGameDownLoadListeners(downLoadListeners);
		}
		addAllGameDownLoadListener(downLoadListener);
	}
	
	/**
	 * Detaches this one listener from every task; any other listeners stay.
	 */
	public void removeAllGameDownLoadListener(GameDownLoadListener listener){

		Log.d(TAG, "removeAllGameDownLoadListener: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			downLoader.removeGameDownLoadListeners(listener);
		}
	}
	
	/**
	 * Clears every listener on every task, the built-in logging one included.
	 * resetAllGameDownLoadListener() puts the shared and logging listeners back.
	 */
	public void clearGameDownLoadListener(){
		
		Log.d(TAG, "removeAllGameDownLoadListener: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downLoader = downLoaders.get(i);
			downLoader.clearGameDownLoadListeners();
		}
	}
	
	public boolean isDownLoading(String downlink){
		
		Log.d(TAG, "isDownLoading: // --------------------------------------------------");
		// Returns false when no task has the link; otherwise the task's own state decides.
		GameDownLoader gameDownLoader = getDownloader(downlink);
		if(gameDownLoader != null){
			return gameDownLoader.isDownLoading();
		}
		return false;
	}
	
	public GameDownLoader getDownloader(String downLink){
		
		Log.d(TAG, "getDownloader: // --------------------------------------------------");
		for(int i = 0; i < downLoaders.size(); i++){
			
			GameDownLoader downloader = downLoaders.get(i);
			// equals is called on downLink rather than on the task's link, so a task whose link is
			// null is skipped instead of failing. A null downLink returns null.
			if(downLink != null && downLink.equals(downloader.getDownlink())){
				return downloader;
			}
		}
		return null;
	}
	
	/**根据downLink，从 downloaders列表中 拿到相应的下载实体 */
	public GameDownloaderEntity getEntity(String downLink){
		
		Log.d(TAG, "getEntity: // --------------------------------------------------");
		GameDownLoader downloader = getDownloader(downLink);
		// Null when no task has the link or the task has no entity. updateFromDatabase() and
		// updateToView() both read null as no such task.
		if(downloader != null && downloader.getEntity() != null){
			return downloader.getEntity();
		}
		return null;
	}
}
