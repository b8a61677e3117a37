/*
 * Lists downloadable apps and shows each one's download state. getView reuses row views through a
 * ViewHolder, fills the name, intro and a play/size mark, then setRight picks the button label,
 * colours and click action from the entity's state. Clicks drive DownLoadManager to start or stop,
 * ApkUtil to install or launch, or a dialog to confirm a download on a non-Wi-Fi network. As a
 * DownLoadListener, the on* callbacks copy the reported sizes and downloading flag onto the list
 * entry with the same file URL and refresh the list. onProgress also sets isProgress, so the
 * redraw it causes skips reloading the icon.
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

public class ApplicationDownloadAdapter extends BaseArrayAdapter<FileDownloaderEntity> implements DownLoadListener {

    /**
     * One-shot request: the first getView of the entry with the fixed app name below clicks its
     * button, unless it is already downloading, then clears this flag.
     */
    private boolean downloadSYSJ = false;
    /**
     * A single flag for the whole adapter: the first getView after onProgress, whichever row it
     * draws, skips the icon load and clears the flag.
     */
    private boolean isProgress;

    public ApplicationDownloadAdapter(Context context, List<FileDownloaderEntity> list) {
        super(context, R.layout.adapter_applicationdownload, list);
        isProgress = false;
    }

    public ApplicationDownloadAdapter(Context context, List<FileDownloaderEntity> list, boolean downloadSYSJ) {
        super(context, R.layout.adapter_applicationdownload, list);
        isProgress = false;
        this.downloadSYSJ = downloadSYSJ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FileDownloaderEntity entity = getItem(position);
        ViewHolder holder;
        // A new row view is inflated only when there is none to recycle; recycled rows bring their
        // holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.adapter_applicationdownload, null);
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

        // Skip reloading the icon on progress-only refreshes
        if(!isProgress) {
            ImageHelper.displayImage(getContext(), entity.getFlag(), holder.icon);
        } else {
            isProgress = false;
        }
        holder.title.setText(entity.getApp_name());
        holder.content.setText(entity.getApp_intro());
        setMark(entity, holder);
        setRight(entity, holder);
        // Runs after setRight, because performClick needs the click listener that setRight has
        // just attached to holder.text.
        if(downloadSYSJ && entity.getApp_name().equals("手游视界")){
            if(!entity.isDownloading()) holder.text.performClick();
            downloadSYSJ = false;
            Log.i(tag, "下载手游视界");
        }
        return convertView;
    }

    /**
     * Joins play count and text, a tab, then size number and text, and sets the result as
     * HTML-parsed text on the mark view.
     */
    private void setMark(FileDownloaderEntity entity, ViewHolder holder) {
        if (entity == null || holder == null)
            return;
        StringBuffer buffer = new StringBuffer()
                .append(entity.getPlay_num() + entity.getPlay_text())
                .append("\t")
                .append(entity.getSize_num() + entity.getSize_text());
        holder.mark.setText(Html.fromHtml(buffer.toString()));
    }

    private void setRight(final FileDownloaderEntity entity, final ViewHolder holder) {
        Log.d(tag, "setRight: isDownloading=" + entity.isDownloading());
        // With max 100, getProgress is a percentage; for example progress 42 fills the bar to
        // 42/100 and the label reads "42%".
        holder.progress.setMax(100);
        // The states are tested in a fixed order: downloading, then pausing, installed,
        // downloaded, else not started. An entity with more than one flag takes the first matching
        // branch, and every branch hides the delete button.
        if (entity == null || holder == null)
            holder.delete.setVisibility(View.GONE);
        else if (entity.isDownloading()) {
            Log.d(tag, "setRight: isDownloading");
            holder.progress.setProgress(entity.getProgress());
            holder.text.setText(entity.getProgress() + "%");
            // Resource 0 removes the button background, so in-progress states show plain grey text
            // instead of a button.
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
            // An entry named like this app itself is offered as an update rather than a download.
            if (entity.getApp_name() != null && entity.getApp_name().equals(getContext().getString(R.string.app_name)))
                holder.text.setText(R.string.applicationdownload_update);
            else
                holder.text.setText(R.string.applicationdownload_download);
            holder.text.setBackgroundResource(R.drawable.downloadmanager_donwload_bg);

            holder.text.setTextColor(getContext().getResources().getColor(R.color.menu_main_blue));
            holder.delete.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, capturing this row's current entity and
        // holder, so a recycled row acts on the item it now shows.
        holder.text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (entity != null && holder != null) {
                    // The state is read again at click time, in the same order setRight used to
                    // choose the label.
                    if (entity.isDownloading()) {
                        Log.d(tag, "onClick: isDownloading");
                        // Only the label changes here; the entity's flags stay as they are until a
                        // DownLoadListener callback updates the entry.
                        DownLoadManager.getInstance().stopDownLoader(entity.getFileUrl());
                        holder.text.setText(R.string.applicationdownload_resume);
                    } else if (entity.isPausing()) {
                        if (!NetUtil.isConnected()) {
                            ToastHelper.s(R.string.connectivity_null);
                            return;
                        }
                        Log.d(tag, "onClick: isPausing");
                        startTask();
                    } else if (entity.isInstalled()) {
                        Log.d(tag, "onClick: isInstalled");
                        if (entity.getPackageName() != null) {
                            // If the installed package is this app itself, a toast is shown
                            // instead of launching it again.
                            if (entity.getPackageName().equals(VersionUtils.getCurrentPackageName(getContext())))
                                ToastHelper.s(R.string.applicationdownload_open_opened);
                            else
                                ApkUtil.launchApp(getContext(), entity.getPackageName());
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
                // Debounce: disable the button briefly after a click
                v.setEnabled(false);
                v.setClickable(false);
                // Re-enables the button on the UI thread after 800 ms. The no-connection returns
                // above skip both the disabling and this.
                UITask.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                        v.setClickable(true);
                    }
                }, 800);
            }

            // On Wi-Fi the download starts at once. On another connection it starts only if the
            // user confirms the dialog, and cancelling leaves the state as it was.
            private void startTask() {
                if (!NetUtil.isConnected()) {
                    ToastHelper.s(R.string.connectivity_disabled);
                } else if (NetUtil.isWIFI()) {
                    DownLoadManager.getInstance().startDownLoader(entity.getFileUrl(),entity.getAd_id());
                } else {
                    DialogManager.showFileDownloaderDialog(getContext(),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    DownLoadManager.getInstance().startDownLoader(entity.getFileUrl(),entity.getAd_id());
                                }
                            },
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // No nothing
                                }
                            });
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogManager.showDeleteApkDialog(getContext(),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The download is stopped first. Then the finished APK and its
                                // temporary file, both derived from the URL, are deleted on a
                                // background task, each in its own try so one failure does not
                                // skip the other.
                                DownLoadManager.getInstance().stopDownLoader(entity.getFileUrl());
                                LightTask.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = LPDSStorageUtil.createApkPath(entity.getFileUrl());
                                        File tmpFile = LPDSStorageUtil.createTmpApkPath(entity.getFileUrl());
                                        try {
                                            FileUtil.deleteFile(file.getPath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            FileUtil.deleteFile(tmpFile.getPath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Runs right after the deletion is posted, without waiting for it
                                // to finish.
                                DownLoadManager.getInstance().updateFromDatabase();
                                notifyDataSetChanged();
                                try {
                                    // The cast fails when the context is not an
                                    // ApplicationDownloadActivity; that exception is caught and
                                    // printed, so only the activity refresh is skipped.
                                    ApplicationDownloadActivity activity = (ApplicationDownloadActivity) getContext();
                                    activity.updateListView();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // No nothing.
                            }
                        });
            }
        });
    }

    @Override
    public void preStart(final FileDownloaderEntity e) {
    }

    @Override
    public void onStart(FileDownloaderEntity e) {
        // Entries are matched by file URL, and only the first match is updated. If no entry
        // matches, nothing changes and the list is not refreshed.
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
                // Makes the redraw that follows skip reloading the icon, since only the progress
                // changed.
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
        // Only the downloading flag is copied, so the row keeps the last reported sizes and
        // progress.
        for (FileDownloaderEntity entity : getAll()) {
            if (entity.getFileUrl().equals(e.getFileUrl())) {
                entity.setDownloading(e.isDownloading());
                Log.d(tag, "onError: e=" + entity);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Caches each row's child views, found once when the row is inflated.
     */
    private static class ViewHolder {

        RoundedImageView icon;
        TextView title, mark, content;
        ProgressBar progress;
        TextView text;
        ImageView delete;
    }
}
