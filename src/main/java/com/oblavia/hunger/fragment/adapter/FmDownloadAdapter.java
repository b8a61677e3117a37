/*
 * Shows app download entries, one row each with an icon, title, size and play text, a progress bar
 * and an action label whose text and click depend on the entry's state. setRight picks the state
 * in a fixed order (downloading, pausing, installed, downloaded, otherwise not downloaded) and
 * wires the matching click, which pauses, resumes, opens, installs or starts a download through
 * the download manager. Download callbacks find the listed entry with the same file URL, copy its
 * sizes and downloading flag, and redraw the list. A constructor flag makes the first matching row
 * start its own download once.
 */
package com.oblavia.hunger.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.DownLoadManager;
import com.oblavia.framework.storage.FileUtil;
import com.oblavia.framework.thread.LightTask;
import com.oblavia.framework.thread.UITask;
import com.oblavia.hunger.activity.ApplicationDownloadActivity;
import com.oblavia.hunger.data.entity.FileDownloaderEntity;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.view.DownLoadListener;
import com.oblavia.hunger.view.RoundedImageView;
import com.oblavia.utils.ApkUtil;
import com.oblavia.utils.NetUtil;
import com.oblavia.utils.VersionUtils;

import java.io.File;
import java.util.List;

public class FmDownloadAdapter extends BaseArrayAdapter<FileDownloaderEntity> implements DownLoadListener {

	/**
	 * Set by the three-argument constructor and cleared the first time the row with the matching
	 * app name is bound, so the auto-start happens at most once per adapter.
	 */
	private boolean downloadSYSJ = false;
	/**
	 * Set by onProgress so the next bound row skips reloading its icon; only that one getView call
	 * skips it, because it clears the flag.
	 */
	private boolean isProgress = false;

	public FmDownloadAdapter(Context context, List<FileDownloaderEntity> objects) {
		super(context, R.layout.adapter_applicationdownload, objects);
	}
	
	public FmDownloadAdapter(Context context, List<FileDownloaderEntity> objects, boolean flag) {
		super(context, R.layout.adapter_applicationdownload, objects);
		downloadSYSJ = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileDownloaderEntity entity = getItem(position);
		ViewHolder holder;
		// Views are found once and kept in a holder on the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_applicationdownload, null);
			holder.icon = convertView.findViewById(R.id.applicationdownload_icon);
			holder.title = convertView.findViewById(R.id.applicationdownload_title);
			holder.mark = convertView.findViewById(R.id.applicationdownload_mark);
			holder.content = convertView.findViewById(R.id.applicationdownload_content);
			holder.progress = convertView.findViewById(R.id.applicationdownload_progress);
			holder.text = convertView.findViewById(R.id.applicationdownload_text);
			holder.delete = convertView.findViewById(R.id.applicationdownload_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!isProgress) {
			ImageHelper.displayImage(getContext(), entity.getFlag(), holder.icon);
		} else {
			isProgress = false;
		}
		holder.title.setText(entity.getApp_name());
		holder.content.setText(entity.getApp_intro());
		setMark(entity, holder);
		// setRight must run before the auto-start below, because performClick fires the listener
		// it attaches for this entity, not one left on a recycled row.
		setRight(entity, holder);
		if (downloadSYSJ) {
			if (entity.getApp_name().equals("手游视界")) {
				if (!entity.isDownloading()) {
					holder.text.performClick();
				}
				downloadSYSJ = false;
				Log.i(tag, "下载手游视界");
			}
		}
		return convertView;
	}

	/**
	 * Joins play count and text, a tab, then size number and text, parsed as HTML so markup in
	 * those fields is rendered.
	 */
	private void setMark(FileDownloaderEntity entity, ViewHolder holder) {
		if (entity == null || holder == null) {
			return;
		}
		StringBuffer text = new StringBuffer();
		text.append(entity.getPlay_num() + entity.getPlay_text()).append("\t").append(entity.getSize_num() + entity.getSize_text());
		holder.mark.setText(Html.fromHtml(text.toString()));
	}

	/**
	 * Branch order decides the state shown: an entry that is both downloading and installed shows
	 * its progress, for example. Every branch hides the delete button.
	 */
	private void setRight(final FileDownloaderEntity entity, final ViewHolder holder) {
		Log.d(tag, "setRight: isDownloading=" + entity.isDownloading());
		holder.progress.setMax(100);
		if (entity != null && holder != null) {
			if (entity.isDownloading()) {
				Log.d(tag, "setRight: isDownloading");
				holder.progress.setProgress(entity.getProgress());
				holder.text.setText(entity.getProgress() + "%");
				holder.text.setBackgroundResource(0);
				holder.text.setTextColor(Color.parseColor("#565656"));
				holder.delete.setVisibility(View.GONE);
			} else if (entity.isPausing()) {
				Log.d(tag, "setRight: isPausing");
				holder.progress.setProgress(entity.getProgress());
				holder.text.setText(R.string.applicationdownload_resume);
				holder.text.setBackgroundResource(0);
				holder.text.setTextColor(Color.parseColor("#565656"));
				holder.delete.setVisibility(View.GONE);
			} else if (entity.isInstalled()) {
				Log.d(tag, "setRight: isInstalled");
				holder.progress.setProgress(0);
				holder.text.setText(R.string.applicationdownload_open);
				holder.text.setBackgroundResource(R.drawable.downloadmanager_open_bg);
				holder.text.setTextColor(Color.parseColor("#f9f9f9"));
				holder.delete.setVisibility(View.GONE);
			} else if (entity.isDownloaded()) {
				Log.d(tag, "setRight: isDownloaded");
				holder.progress.setProgress(0);
				holder.text.setText(R.string.applicationdownload_install);
				holder.text.setBackgroundResource(R.drawable.downloadmanager_install_bg);
				holder.text.setTextColor(Color.parseColor("#f9f9f9"));
				holder.delete.setVisibility(View.GONE);
			} else {
				Log.d(tag, "setRight: download");
				holder.progress.setProgress(0);
				// An entry named like this app's own app_name string is labelled as an update
				// instead of a download.
				if(null!=entity.getApp_name()&&entity.getApp_name().equals(getContext().getString(R.string.app_name))){
					holder.text.setText(R.string.applicationdownload_update);
				}else {
					holder.text.setText(R.string.applicationdownload_download);
				}

				holder.text.setBackgroundResource(R.drawable.downloadmanager_donwload_bg);
				holder.text.setTextColor(getContext().getResources().getColor(R.color.menu_main_blue));
				holder.delete.setVisibility(View.GONE);
			}
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		// Replaced on each bind, so the click always acts on the entity currently shown in this
		// row.
		holder.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (entity != null && holder != null) {
					// Pausing stops the transfer by file URL and shows the resume label at once,
					// before any callback redraws the row.
					if (entity.isDownloading()) {
						Log.d(tag, "onClick: isDownloading");
						DownLoadManager.getInstance().stopDownLoader(entity.getFileUrl());
						holder.text.setText(R.string.applicationdownload_resume);
					} else if (entity.isPausing()) {
						// Resume and fresh download both check the network here with one message,
						// and startTask checks again with another.
						if (!NetUtil.isConnected()) {
							ToastHelper.s(R.string.connectivity_null);
							return;
						}
						Log.d(tag, "onClick: isPausing");
						startTask();
					} else if (entity.isInstalled()) {
						Log.d(tag, "onClick: isInstalled");
						if (entity.getPackageName() != null) {
							if (entity.getPackageName().equals(VersionUtils.getCurrentPackageName(getContext()))) {
								ToastHelper.s(R.string.applicationdownload_open_opened);
							} else {
								ApkUtil.launchApp(getContext(), entity.getPackageName());
							}
						}
					} else if (entity.isDownloaded()) {
						Log.d(tag, "onClick: isDownloaded");
						ApkUtil.installApp(getContext(), entity.getFilePath());
					} else {
						if (!NetUtil.isConnected()) {
							ToastHelper.s(R.string.connectivity_null);
							return;
						}
						Log.d(tag, "onClick: download");
						startTask();
					}
				}
				// Disables the label for 800 ms after any click so a quick second tap does not
				// trigger a second action.
				v.setEnabled(false);
				v.setClickable(false);
				UITask.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setEnabled(true);
						v.setClickable(true);
					}
				}, 800);
			}

			// On Wi-Fi the download starts at once; on any other connection a dialog asks first,
			// and its cancel button does nothing.
			private void startTask() {
				if (!NetUtil.isConnected()) {
					ToastHelper.s(R.string.connectivity_disabled);
				} else if (NetUtil.isWIFI()) {
					DownLoadManager.getInstance().startDownLoader(entity.getFileUrl(), entity.getAd_id());
				} else {
					DialogManager.showFileDownloaderDialog(getContext(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DownLoadManager.getInstance().startDownLoader(entity.getFileUrl(), entity.getAd_id());
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.showDeleteApkDialog(getContext(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stops any transfer for this URL before its files are removed.
						DownLoadManager.getInstance().stopDownLoader(entity.getFileUrl());
						LightTask.post(new Runnable() {
							@Override
							public void run() {
								File apk = LPDSStorageUtil.createApkPath(entity.getFileUrl());
								File tempApk = LPDSStorageUtil.createTmpApkPath(entity.getFileUrl());
								// Each file is deleted in its own try, so a failure on the
								// finished file does not skip the temporary one.
								try {
									FileUtil.deleteFile(apk.getPath());
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									FileUtil.deleteFile(tempApk.getPath());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						// Reloads download state from the database and redraws, without waiting
						// for the posted file deletion.
						DownLoadManager.getInstance().updateFromDatabase();
						notifyDataSetChanged();
						// The cast fails when the context is not that activity; the exception is
						// caught and printed, and the list refresh is skipped.
						try {
							((ApplicationDownloadActivity) getContext()).updateListView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
		});
	}

	@Override
	public void onStart(FileDownloaderEntity e) {
		for (FileDownloaderEntity entity : getAll()) {
			if (entity.getFileUrl().equals(e.getFileUrl())) {
				entity.setDownloadSize(e.getDownloadSize());
				entity.setFileSize(e.getFileSize());
				entity.setDownloading(e.isDownloading());
				Log.d(tag, "onStart: e=" + entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onProgress(FileDownloaderEntity e) {
		for (FileDownloaderEntity entity : getAll()) {
			if (entity.getFileUrl().equals(e.getFileUrl())) {
				entity.setDownloadSize(e.getDownloadSize());
				entity.setFileSize(e.getFileSize());
				entity.setDownloading(e.isDownloading());
				Log.d(tag, "onProgress: progress=" + e.getProgress());
				// Marks the coming redraw as progress-only so one bound row keeps its icon instead
				// of reloading it.
				isProgress = true;
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onStop(FileDownloaderEntity e) {
		for (FileDownloaderEntity entity : getAll()) {
			if (entity.getFileUrl().equals(e.getFileUrl())) {
				entity.setDownloadSize(e.getDownloadSize());
				entity.setFileSize(e.getFileSize());
				entity.setDownloading(e.isDownloading());
				Log.d(tag, "onStop: e=" + entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onSuccess(FileDownloaderEntity e) {
		for (FileDownloaderEntity entity : getAll()) {
			if (entity.getFileUrl().equals(e.getFileUrl())) {
				entity.setDownloadSize(e.getDownloadSize());
				entity.setFileSize(e.getFileSize());
				entity.setDownloading(e.isDownloading());
				Log.d(tag, "onSuccess: e=" + entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onError(FileDownloaderEntity e) {
		for (FileDownloaderEntity entity : getAll()) {
			if (entity.getFileUrl().equals(e.getFileUrl())) {
				entity.setDownloading(e.isDownloading());
				Log.d(tag, "onError: e=" + entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void preStart(FileDownloaderEntity downloadEntity) {
	}

	/**
	 * Holds one row's child views, kept as the row's tag between binds.
	 */
	private static class ViewHolder {
		RoundedImageView icon;
		TextView title;
		TextView mark;
		TextView content;
		ProgressBar progress;
		TextView text;
		ImageView delete;
	}

}
