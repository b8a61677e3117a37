/*
 * Progress dialog for a single download task. initTask gets the task from DownLoadSDK, attaches
 * the listener and starts it, and the listener's callbacks then update the bar, the percentage
 * text and the action label. On success the package at the reported path is installed. Afterwards
 * the action button installs again, restarts a failed task, or simply closes. show does nothing
 * until initTask has created a task.
 */
package com.oblavia.hunger.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.hunger.helper.DownLoadSDK;
import com.oblavia.hunger.helper.ITask;
import com.oblavia.hunger.helper.LoadListener;
import com.oblavia.utils.ApkUtil;

public class DownLoadLPJJDialog extends BaseDialog {

	private ITask task;
	ProgressBar applicationdownload_progress;
	TextView id_tv_progress, update_now;

	/**
	 * Callbacks from the task; the state value they pass is shown directly as a percentage on a
	 * bar whose maximum is 100.
	 */
	private LoadListener loadListener = new LoadListener() {
		@Override
		public void prepare(String id, String url, String path, long fileSize, long downLoadSize, int currentState) {
			change(currentState);
		}

		@Override
		public void update(String id, String url, String path, long fileSize, long downLoadSize, int currentState) {
			change(currentState);
		}

		@Override
		public void pause(String id, String url, String path, long fileSize, long downLoadSize, int currentState) {
			DownLoadLPJJDialog.this.pause();
			change(currentState);
		}

		@Override
		public void sucess(String id, String url, String path, long total) {
			succeed();
			// 安装
			ApkUtil.installApp(AppManager.getInstance().getContext(),path);

		}

		@Override
		public void error(String id, String url, String path, long total) {
			DownLoadLPJJDialog.this.error();
		}

		// Reports the listener as active only while the dialog is on screen.
		@Override
		public boolean isEnable() {
			return DownLoadLPJJDialog.this.isShowing();
		}
	};

	public DownLoadLPJJDialog(Context context) {
		super(context);
	}

	private void pause() {
		if (null != update_now) {
			update_now.setText("下载已暂停");
		}
	}

	private void error() {
		if (null != update_now) {
			update_now.setText("下载错误!");
		}
	}

	@Override
	protected void afterContentView(Context context) {
		super.afterContentView(context);
		applicationdownload_progress = findViewById(R.id.applicationdownload_progress);
		id_tv_progress = findViewById(R.id.id_tv_progress);
		update_now = findViewById(R.id.update_now);
		applicationdownload_progress.setMax(100);
		applicationdownload_progress.setProgress(0);
		update_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A finished task closes the dialog and installs from the task's file path. A task
				// whose status equals the failure text is restarted and the dialog stays open. Any
				// other state just closes the dialog.
				if (task != null && task.isSucceed()) {
					dismiss();
					ApkUtil.installApp(AppManager.getInstance().getContext(),task.getEntity().getFilePath());
				} else if ("下载失败".equals(task.getEntity().getStatus())){
					task.start();
				} else {
					dismiss();
				}
			}
		});
	}

	/**
	 *  进度变化
	 * @param count
	 */
	public void change(final int count) {
		// Updates are posted to the UI thread, and only while the dialog is showing and its
		// context is an Activity; otherwise the value is dropped.
		if (isShowing() && (context instanceof Activity)) {
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					applicationdownload_progress.setProgress(count);
					id_tv_progress.setText(String.format("%d %s", count, "%"));
				}
			});
		}
	}

	/**
	 *  下载成功
	 */
	public void succeed() {
		// There is no showing check here. Any exception, such as a context that is not an
		// Activity, is printed and the UI is left as it was.
		try {
			((Activity)context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					applicationdownload_progress.setProgress(100);
					id_tv_progress.setText(String.format("%d %s", 100, "%"));
					succeedClickChange();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void succeedClickChange(){
		if (update_now != null){
			update_now.setText("立即安装");
		}
	}

	@Override
	public void show() {
		// Without a task there is nothing to show, so initTask must run first.
		if (null == task) {
			return;
		}
		super.show();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void initTask(String updateUrl) {
		// Only the first call creates and starts a task; later calls, even with other URLs, are
		// ignored.
		if (null == task) {
			task = DownLoadSDK.getLpjjTask(updateUrl);
			task.setLoadListener(loadListener);
			task.start();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_down_load_lpjj;
	}
}
