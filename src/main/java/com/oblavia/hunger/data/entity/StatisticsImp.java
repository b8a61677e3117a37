/*
 * Package-private singleton that stores statistics cells in a database and hands pending rows to a
 * listener as JSON at most about once an hour. The order of calls matters. init must run first,
 * because insertOne, isHadCache and checkIsPost use the context and database it sets up.
 * setPostListener must come before checkIsPost, which otherwise does nothing. After the listener
 * reports success, onSuccedPost stores the post time and deletes rows up to the highest id read.
 * postedId is the state shared between the two.
 */
package com.oblavia.hunger.data.entity;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.List;

class StatisticsImp implements  IStatistics{
	
	private IDataBaseStatistics dataBaseStatisticsImp;
	private IHandlerPost handlerPostImp;
	
	private static StatisticsImp STATISTICS_IMP;
	
	/**
	 * The instance is created lazily on the first call under the class lock. Later calls return
	 * the same object.
	 */
	public static StatisticsImp getInstance() {
		if (STATISTICS_IMP == null){
			synchronized (StatisticsImp.class) {
				if (STATISTICS_IMP == null) STATISTICS_IMP = new  StatisticsImp();
			}
		}
		return STATISTICS_IMP;
	}

	private Context context;

	@Override
	public void init(Context context) {
		this.context = context;
		// Each call builds a new DataBaseStatisticsImp and replaces the previous one.
		dataBaseStatisticsImp = new DataBaseStatisticsImp(context);
	}
	
	@Override
	public ICell createDefaultParameter(StatisticsEntity StatisticsEntity) {
		return StatisticsCell.createDefaultParameter(StatisticsEntity);
	}


	@Override
	public void insertOne(ICell cell) {
		// Writes the cell's data through updatas on the current database.
		dataBaseStatisticsImp.updatas(cell.getData());
	}

	@Override
	public boolean isHadCache(ICell cell) {
		// Looks up the cell's data by its hash to decide whether it is already cached.
		return dataBaseStatisticsImp.isHad(cell.getData().getHash());
	}

	@Override
	public IDataBaseStatistics getDataBaseStatistics() {
		return dataBaseStatisticsImp;
	}

	@Override
	public IHandlerPost getHandlerPost() {
		return handlerPostImp;
	}
	
/**监听数据提交*/
	private OnPostData onPostData;
/**已读出提交的最大id*/
	private int postedId;
/**当当前时间与上一次提交时间达到一个小时，则开始提交数据*/
	@Override
	public void checkIsPost() {
		
		try {
			if (onPostData != null){
				//上一次提交时间
				long time = context.getSharedPreferences("statistics",Context.MODE_PRIVATE).getLong("time", -1);
				//是否进入条件
				if (time == -1 || Math.abs(System.currentTimeMillis() - time) > 1000 * 60 * 60){
					//获取需要提交的数据
					List<StatisticsEntity> rows = getDataBaseStatistics().getResourceAllData();
					// An empty table gives null, so nothing is posted. The stored time is not
					// updated in that case, so the next call checks again.
					String string = rows.isEmpty() ? null : new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(rows);
					// postedId only grows and is never reset, so it always covers every row read
					// so far.
					for (StatisticsEntity row : rows) postedId = Math.max(postedId, row.getId());
					
					if (string != null && string.length() > 0) {
						onPostData.post(string);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing init, is printed and swallowed, so the caller sees
			// no error.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccedPost() {
		try {
			// The time is saved before the rows are deleted. If deleteTo throws, the new time is
			// already stored and the rows remain. Rows added after the read are kept for the next post.
			context.getSharedPreferences("statistics",Context.MODE_PRIVATE)
					.edit()
					.putLong("time", System.currentTimeMillis()).apply();
			// Uses the postedId left by the latest checkIsPost. Rows added to the database after
			// that read have higher ids and survive.
			getDataBaseStatistics().deleteTo(postedId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setPostListener(OnPostData onPostData) {
		this.onPostData = onPostData;
	}
}
