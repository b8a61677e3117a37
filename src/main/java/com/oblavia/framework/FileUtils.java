/*
 * Builds storage path strings under a cjlp folder in the app's files directory, fixed at class
 * load, and keeps an older cjlp path under the shared external storage root. A lazily created
 * singleton holds the current recording path, which getNewRecordFilePath replaces; picture and
 * update folders share the same base.
 */
package com.oblavia.framework;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	private static FileUtils instance;
	// Taken at class load as well, so basePath below comes from the app's own files directory.
	private static Context mContext = AppManager.getInstance().getContext();
	private String recordFilePath = new String();
	private static final String oldBasePath = Environment.getExternalStorageDirectory() + File.separator + "cjlp" ;
	/**
	 * Set once at class load; the fixed fallback path is used only if no context is known yet.
	 */
	private static final String basePath =    getFileRootPath()+ File.separator + "cjlp" ;

	/** 单例模式 */
	public static FileUtils getInstance() {
		if (instance == null) {
			synchronized (FileUtils.class) {
				if (instance == null) {
					instance = new FileUtils();
					// Refreshes the shared context for later getFileRootPath and
					// getExternalFilesDir calls, but basePath keeps its class-load value.
					mContext = AppManager.getInstance().getContext();
				}
			}
		}
		return instance;
	}
	public  static String getFileRootPath(){
		if (mContext == null) {
            return "/storage/emulated/0/Android/data/com.oblavia/files";
        }
		String cachPath;
		// External app storage is preferred, and the internal files directory is used when media
		// is unmounted or getExternalFilesDir returns null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = mContext.getExternalFilesDir(null);
			if(file!=null){
				cachPath = file.getAbsolutePath();
			}else{
				cachPath = mContext.getFilesDir().getAbsolutePath();
			}
		} else {
			cachPath = mContext.getFilesDir().getAbsolutePath();
		}
		return cachPath;
	}

	public void setRecordFilePath(String path){
		recordFilePath = path;
	}

	public static String getBasePath() {
		return basePath;
	}

	public static String getOldBasePath() {
		return oldBasePath;
	}

	public String getRecordFilePath(){
		return recordFilePath;
	}

	public String getNewRecordFilePath(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The name is hidden, starting with a dot, and uses a second-resolution timestamp, so two
		// calls within one second give the same path.
		setRecordFilePath(basePath  +"/." + simpleDateFormat.format(new Date())+".mp4");
		return recordFilePath;
	}

	public String getPicFilePath()
	{
		return  basePath + File.separator +"picture";
	}

    public String getUpdateFilePath() {
        return basePath + File.separator + "update";
    }


	public File getExternalFilesDir(){
		// Needs a non-null context and may return null, with no internal fallback.
		return  mContext.getExternalFilesDir(null);
	}
}
