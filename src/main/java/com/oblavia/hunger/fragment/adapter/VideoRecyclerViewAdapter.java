/*
 * A RecyclerView adapter that shows the user's local recordings as rows, with an ad row in
 * between, and attaches the actions for each row. convert fills each row from its VideoData: a
 * preview image, the title, date and duration text, and click handlers that open the editor,
 * share, export, delete or rename the file. When selected mode is on, those handlers are replaced
 * by a toggle that marks the row as chosen. Export uses several shared fields (handler, tRun,
 * progress, num, path and the dialog views). export fills them and tRun then runs a timed progress
 * bar before it copies the file into the public Pictures folder. Delete and rename change the
 * files on disk and then post EventBus events so that other code can follow.
 */
package com.oblavia.hunger.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.advert.NativeAdManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.entity.VideoCaptureEntity;
import com.oblavia.helper.AdManager;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.DeleteEntity;
import com.oblavia.hunger.data.entity.RenameEntity;
import com.oblavia.hunger.dialog.VideoDeleteDialog;
import com.oblavia.hunger.dialog.VideoIsOutDialog;
import com.oblavia.hunger.dialog.VideoOutedDialog;
import com.oblavia.hunger.dialog.VideoOutingDialog;
import com.oblavia.hunger.dialog.VideoRenameDialog;
import com.oblavia.hunger.dialog.VipTipsDialog;
import com.oblavia.hunger.fragment.Fragment_video;
import com.oblavia.hunger.helper.PermissionHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.BitmapHelper;
import com.oblavia.utils.LanguageUtils;
import com.oblavia.utils.StringUtil;
import com.oblavia.utils.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoRecyclerViewAdapter extends BaseQuickAdapter<VideoData, BaseViewHolder> {
    private static final int MSG_INIT_AD = 1;
    private Activity mContext;
    private NativeAdManager mNativeAdManager;

    /**
     * Main-thread handler for the tRun export ticks. export clears all of its pending callbacks
     * first, so two exports never tick at the same time.
     */
    private Handler handler = new Handler();
    private VideoRenameDialog videoRenameDialog;
    private VideoDeleteDialog videoDeleteDialog;
    private VideoOutingDialog videoOutingDialog;
    private VideoOutedDialog videoOutedDialog;
    private VideoIsOutDialog videoIsOutDialog;
    private Fragment_video fragment_video;
    private boolean isSelectedMode = false;
    /**
     * One retriever is shared by every row and is given a new data source for each row that has no
     * stored preview picture.
     */
    private MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    /**
     * Holds the ifOutVip flag of the export in progress, so that tRun can tell a free export from
     * a paid one after the copy is done.
     */
    private boolean ifVip = false;
    /**
     * Server time passed in through setExportTime. A free export saves its date, and the
     * free-export button checks against that date.
     */
    private int exportTime = 0;
    /**
     * Static and shared by every caller of deleteFile(File). Once a file delete sets it, it stays
     * true until some call throws.
     */
    public static boolean DELETE_FLAG;
    private FrameLayout mContainer;
    /**
     * When this is set, ordinary rows hide their ad container. Otherwise convert leaves that
     * container as it is.
     */
    public static boolean isDeleteAd = false;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Export progress in percent. tRun adds to it, and export resets it to 0 before each run.
     */
    private double progress = 0;
    /**
     * Number of seconds parsed from the item's duration, which sets the tick step in tRun. If
     * parsing fails it keeps its last value, which is 100 at first.
     */
    private double num = 100;
    /**
     * Path of the file being exported, read by tRun when the progress reaches 100.
     */
    private String path;
    private RelativeLayout layout;
    private List<NativeUnifiedADData> list;

    public List<NativeUnifiedADData> getList() {
        return list;
    }

    /**
     * Only rows bound after this call use the new mode, so the caller has to rebind the list for
     * the change to show.
     */
    public void setSelectedMode(boolean selectedMode) {
        isSelectedMode = selectedMode;
    }

    /**
     * Every row, ad rows included, inflates the same item layout. convert then shows the ad
     * container or the video part of it.
     */
    public VideoRecyclerViewAdapter(Activity context, List<VideoData> datas, Fragment_video video) {
        super(R.layout.item_video_recyclerview, datas);
        mContext = context;
        fragment_video = video;
    }

    /**
     * Each position gets its own view type, so a row's view is never reused for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoData item) {
        // Ad rows hide the video part and the selection mark and show only the ad container.
        if (item.isAd()) {
            Log.e("ad", " load");
            helper.setVisible(R.id.video_select, false);
            helper.setVisible(R.id.video_item, false);
            helper.setVisible(R.id.dic_ad_container, true);

            mContainer = helper.getConvertView().findViewById(R.id.dic_ad_container);
            // The ad is loaded only once, into the container of the first ad row that is bound.
            // Later bindings update mContainer but load nothing more.
            if (mNativeAdManager == null) {
                mNativeAdManager = AdManager.getInstance().loadLocalVideoAd(mContext, fragment_video.getChildFragmentManager(), mContainer);
            }
        } else {

            helper.setVisible(R.id.video_item, true);
            helper.setVisible(R.id.video_select, false);

            // Ordinary rows hide the ad container only when isDeleteAd is set.
            if (isDeleteAd) {
                helper.setVisible(R.id.dic_ad_container, false);
            }

            // Outside Chinese locales the first two characters of the duration text are replaced
            // by "Duration". The text is expected to be at least two characters long.
            String duration = item.getDuration();
            if (!LanguageUtils.ifChinese())
                duration = "Duration" + duration.substring(2);

            // No preview is set when the video file is missing, so the row keeps whatever image
            // its view already shows.
            if (new File(item.getPath()).exists()) {
                // A stored preview picture is preferred. Otherwise a frame is taken from the video
                // itself, compressed, and any RuntimeException from the retriever is logged and
                // skipped.
                if (!StringUtil.isNull(item.getPic_path())) {
                    helper.setImageBitmap(R.id.headBitmap, BitmapFactory.decodeFile(item.getPic_path()));
                } else {
                    try {
                        mediaMetadataRetriever.setDataSource(item.getPath());
                        helper.setImageBitmap(R.id.headBitmap, BitmapHelper.comp(mediaMetadataRetriever.getFrameAtTime()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            }
            helper.setText(R.id.textView1, item.getTitle())
                    .setText(R.id.textView2, item.getDate())
                    .setText(R.id.textView3, duration);

            // In normal mode the row gets five handlers: open, share, export, delete and rename.
            // Each of them first makes sure the storage permission is granted.
            if (!isSelectedMode) {
                helper.setOnClickListener(R.id.video_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 没有存储空间权限就跳出
                        if (!PermissionHelper.INSTANCE.isGranted(PermissionHelper.INSTANCE.getStoragePermission())) {
                            PermissionHelper.INSTANCE.requestPermission(PermissionHelper.INSTANCE.getStoragePermission());
                            return;
                        }

                        // 文件不存在就弹出提示
                        if (!new File(item.getPath()).exists()) {
                            ToastHelper.s("文件不存在！");
                            return;
                        }

                        // The clicked item is wrapped in a VideoCaptureEntity, and the editor is
                        // started from the running MainActivity and not from mContext.
                        VideoCaptureEntity parcelable = new VideoCaptureEntity(item);
                        ActivityManager.startVideoEditorActivity(AppManager.getInstance().getActivity(MainActivity.class), parcelable);
                    }
                }).setOnClickListener(R.id.item_video_button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!PermissionHelper.INSTANCE.isGranted(PermissionHelper.INSTANCE.getStoragePermission())) {
                            PermissionHelper.INSTANCE.requestPermission(PermissionHelper.INSTANCE.getStoragePermission());
                            return;
                        }
                        // Sharing needs both the "result" flag set to true and "valid" equal to
                        // "1" in the "VIPData" preferences. Otherwise the tips dialog points the
                        // user to VipActivity.
                        SharedPreferences info = mContext.getSharedPreferences("VIPData", Context.MODE_PRIVATE);
                        String inspected = info.getString("valid", "");
                        boolean b = info.getBoolean("result", false);
                        if (b && "1".equals(inspected)) {
                            File tfile = new File(item.getPath());
                            Intent share_intent = new Intent(Intent.ACTION_SEND);
                            if (tfile.exists()) {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(mContext, "com.oblavia.superluping_android.provider", tfile);
                                } else {
                                    uri = Uri.fromFile(tfile);
                                }
                                share_intent.setType("video/*");//此处可发送txt等类型
                                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                                mContext.startActivity(share_intent);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.TheFileNotExist), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            DialogManager.showVipTips(mContext, "", new VipTipsDialog.OnVipTipsClickListener() {
                                @Override
                                public void onItemClick(VipTipsDialog dialog, View v) {
                                    Intent intent = new Intent(mContext, VipActivity.class);
                                    mContext.startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                })
                        .setOnClickListener(R.id.item_video_button2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!PermissionHelper.INSTANCE.isGranted(PermissionHelper.INSTANCE.getStoragePermission())) {
                                    PermissionHelper.INSTANCE.requestPermission(PermissionHelper.INSTANCE.getStoragePermission());
                                    return;
                                }
                                // The same two preference values that gate sharing decide here
                                // whether the export is a paid one (export with true) or whether
                                // the offer dialog is shown.
                                SharedPreferences info = mContext.getSharedPreferences("VIPData", Context.MODE_PRIVATE);
                                String inspected = info.getString("valid", "");
                                boolean b = info.getBoolean("result", false);
                                if (b && "1".equals(inspected)) {
                                    export(item, true);
                                } else {
                                    Log.e("yzmBtn", "false");
                                    // A new dialog is built on each click, and the field points to
                                    // the newest one so that its own buttons can dismiss it.
                                    videoIsOutDialog = new VideoIsOutDialog(mContext);
                                    videoIsOutDialog.findViewById(R.id.dialog_image_isout_close).bringToFront();
                                    videoIsOutDialog.findViewById(R.id.dialog_image_isout_close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            videoIsOutDialog.dismiss();
                                        }
                                    });
                                    // The free-export button runs an export with ifOutVip set to
                                    // false. That makes tRun save the date once the copy is done.
                                    videoIsOutDialog.findViewById(R.id.dialog_feel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A free export runs only when the saved date is
                                            // strictly below the date of exportTime (the server
                                            // time), otherwise the no-free-time toast is shown.
                                            if (PreferencesHepler.getInstance().getInspectingDate() < TimeUtils.timeStamp2Int(exportTime)) {
                                                export(item, false);
                                            } else {
                                                ToastHelper.s(mContext.getString(R.string.no_free_time));
                                            }
                                            videoIsOutDialog.dismiss();
                                        }
                                    });
                                    // This text in the offer dialog opens VipActivity, the same as
                                    // the tips dialog used for sharing.
                                    videoIsOutDialog.findViewById(R.id.dialog_isout_text3).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, VipActivity.class);
                                            mContext.startActivity(intent);
                                            videoIsOutDialog.dismiss();
                                        }
                                    });
                                    videoIsOutDialog.show();
                                }
                            }
                        }).setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!PermissionHelper.INSTANCE.isGranted(PermissionHelper.INSTANCE.getStoragePermission())) {
                            PermissionHelper.INSTANCE.requestPermission(PermissionHelper.INSTANCE.getStoragePermission());
                            return;
                        }
                        // Deleting asks first. Only the confirming text (dialog_vo_text2) removes
                        // anything, and the other text just closes the dialog.
                        videoDeleteDialog = new VideoDeleteDialog(mContext);
                        videoDeleteDialog.findViewById(R.id.dialog_vo_text1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                videoDeleteDialog.dismiss();
                            }
                        });
                        videoDeleteDialog.findViewById(R.id.dialog_vo_text2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read from the holder when the user confirms, not
                                // when the row was bound. The video and then its preview picture,
                                // if one is stored, are deleted.
                                deleteFile(new File(item.getPath()), helper.getPosition());
                                if (item.getPic_path() != null) {
                                    File pic_file = new File(item.getPic_path());
                                    deleteFile(pic_file);
                                }
                                Log.d("delete", helper.getPosition() + "");
                                videoDeleteDialog.dismiss();
                                // When a fragment was given, the list is rebuilt with its ad, then
                                // the whole adapter is rebound.
                                if (fragment_video != null) {
                                    fragment_video.reFreshListByAd();
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        videoDeleteDialog.show();
                    }
                }).setOnClickListener(R.id.rename, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!PermissionHelper.INSTANCE.isGranted(PermissionHelper.INSTANCE.getStoragePermission())) {
                            PermissionHelper.INSTANCE.requestPermission(PermissionHelper.INSTANCE.getStoragePermission());
                            return;
                        }
                        // The edit field is taken from the new dialog before its buttons are
                        // wired, so the confirm handler reads the text typed in this dialog.
                        videoRenameDialog = new VideoRenameDialog(mContext);
                        EditText rename_edit = videoRenameDialog.findViewById(R.id.video_rename_edit);
                        videoRenameDialog.findViewById(R.id.dialog_rename_text1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                videoRenameDialog.dismiss();
                            }
                        });
                        videoRenameDialog.findViewById(R.id.dialog_rename_text2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String newName = rename_edit.getText().toString();
                                // The file name always starts with a dot. The title stored below
                                // is the raw text as typed, without the added dot. An empty name
                                // gets no dot, so the check below refuses it.
                                if (!newName.isEmpty() && !newName.startsWith(".")) {
                                    newName = "." + newName;
                                    Toast.makeText(mContext, "名字前面自动为您加上点前缀", Toast.LENGTH_SHORT).show();
                                }
                                if (!TextUtils.isEmpty(newName)) {
                                    String videoOld = item.getPath();
                                    // The directory is kept up to the path's last separator:
                                    // "/a/b/.clip.mp4" gives "/a/b/" + ".new" + ".mp4".
                                    String videoNew = item.getPath().substring(0, item.getPath().lastIndexOf('/') + 1) + newName + ".mp4";
                                    // Rename happens on disk first. The item then gets the raw
                                    // typed title and the new path, so later clicks act on the
                                    // renamed file.
                                    renameFile(item.getPath(), videoNew);
                                    item.setTitle(rename_edit.getText().toString());
                                    item.setPath(videoNew);
                                    // The event carries the typed title, the new path and the old
                                    // path, so listeners can find the old entry and update it.
                                    EventBus.getDefault().post(new RenameEntity(rename_edit.getText().toString(), videoNew, videoOld));
                                    videoRenameDialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.FileName), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        videoRenameDialog.show();
                    }
                });
            } else {
                // In selected mode the row shows a check mark that matches item.isSelected(). A
                // tap toggles the flag on the item and redraws only this row's mark.
                helper.setVisible(R.id.video_select, true);
                helper.setImageResource(R.id.video_select, item.isSelected() ? R.drawable.selected : R.drawable.unselect);
                helper.setOnClickListener(R.id.video_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setSelected(!item.isSelected());
                        helper.setImageResource(R.id.video_select, item.isSelected() ? R.drawable.selected : R.drawable.unselect);
                    }
                });
            }
        }
    }

    /**
     * Walks down into a folder, deleting each file before the folder itself. Only a file delete
     * sets DELETE_FLAG, so deleting an empty folder returns whatever value the flag already had.
     */
    public static boolean deleteFile(File file) {
        try {
            if (file.isFile()) {
                file.delete();
                DELETE_FLAG = true;
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
                Log.e("12333", "12333");
            }
        } catch (Exception e) {
            // Any exception clears the shared flag, so this call returns false even if earlier
            // files were removed.
            DELETE_FLAG = false;
            e.printStackTrace();
        }
        return DELETE_FLAG;
    }

    /**
     * Set by the owner before an export is started. It stays 0 until then, and 0 is then passed to
     * TimeUtils.timeStamp2Int.
     */
    public void setExportTime(int time) {
        this.exportTime = time;
    }

    public long time = 0;
    private String TAG = "VideoRecyclerViewAdapter";

    /**
     * Sets up the progress dialog, saves the path and restarts the tick loop, then parses the
     * duration. tRun first runs 100 ms later on the same thread, so num is set before it is read.
     */
    private void export(VideoData item, boolean ifOutVip) {
        // A missing file gets a toast and starts nothing, which leaves the shared export state as
        // it was.
        if (new File(item.getPath()).exists()) {
            ifVip = ifOutVip;
            videoOutingDialog = new VideoOutingDialog(mContext);
            progressBar = videoOutingDialog.findViewById(R.id.loading_progress);
            progressBar.setProgress(0);
            progressText = videoOutingDialog.findViewById(R.id.dialog_video_outing_text2);
            progressText.setText("0%");
            path = item.getPath();
            videoOutingDialog.show();
            // Clears any earlier export's pending ticks and resets progress, so the new run starts
            // from 0%.
            handler.removeCallbacksAndMessages(null);
            progress = 0;
            handler.postDelayed(tRun, 100);
            // Closing the dialog stops the ticks, so the copy never happens for this export.
            videoOutingDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoOutingDialog.dismiss();
                    handler.removeCallbacks(tRun);
                }
            });
            // The duration is taken as three colon-separated fields. The second field loses its
            // first character: "00:01:30" gives minutes "1" and seconds "30", so num is 90. A
            // format that fails to parse leaves num unchanged.
            try {
                String[] time = item.getDuration().split(":");
                String minutes = time[1].substring(1);
                String second = time[2];
                int timer = Integer.parseInt(minutes) * 60 + Integer.parseInt(second);
                num = timer;
                Log.d("Adapter", Integer.parseInt(minutes) + "," + Integer.parseInt(second) + "," + timer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.TheFileNotExist), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Every 100 ms it adds 300/num percent. With num 90 that is about 3.3 per tick, so about 30
     * ticks, or roughly three seconds. On the tick after progress reaches 100 it copies the file
     * and shows the finished dialog.
     */
    Runnable tRun = new Runnable() {
        @Override
        public void run() {
            // The copy runs only once the check fails, that is, on the tick that starts with
            // progress at 100 or more.
            if (progress < 100) {
                // The step is larger for shorter videos. With the default num of 100 it is 3, so
                // 34 ticks give 102, which is then limited to 100.
                progress += (100 / num) * 3;
                progressBar.setProgress((int) progress);
                // The bar has already been given the value before it is limited, but the text and
                // the next check use the limited 100.
                if (progress > 100) {
                    progress = 100;
                }
                progressText.setText((int) progress + "%");
                handler.postDelayed(tRun, 100);
            } else {
                long currentTime = System.currentTimeMillis();
                // The copy goes to the public Pictures directory as "cjlp" plus the current millis
                // plus ".mp4". A failed copy closes the progress dialog and skips the scan, date
                // update and finished dialog.
                File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cjlp" + currentTime + ".mp4");
                // The file is copied 1 KB at a time. The same name is built again for the output
                // stream, so it points to the same file as video.
                try (FileInputStream fileInputStream = new FileInputStream(new File(path));
                     FileOutputStream fileOutputStream = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cjlp" + currentTime + ".mp4"))) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = fileInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileInputStream.close();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    videoOutingDialog.dismiss();
                    ToastHelper.s("导出失败！");
                    return;
                }
                // The new file is scanned so that it shows up in the gallery, and the progress
                // dialog is closed when the scan completes.
                MediaScannerConnection.scanFile(mContext, new String[]{video.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("Adapter", "dao chu finish");
                        videoOutingDialog.dismiss();
                    }
                });
                if (!ifVip) {
                    // Only free exports store exportTime. That stored date is what the free-export
                    // button compares with the date of exportTime on the next try.
                    PreferencesHepler.getInstance().saveInspectingDate(TimeUtils.timeStamp2Int(exportTime));
                }
                // The finished dialog is shown right after the scan starts, without waiting for
                // it. Its two controls only close it.
                videoOutedDialog = new VideoOutedDialog(mContext);
                videoOutedDialog.findViewById(R.id.dialog_image_vo_close).bringToFront();
                SpannableString spannableString2 = new SpannableString(mContext.getResources().getString(R.string.dialog_video_outed_text2));
                // The size 17 (in dip) and white colour cover the whole text except its last two
                // characters.
                spannableString2.setSpan(new AbsoluteSizeSpan(17, true), 0, spannableString2.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString2.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                TextView textView = videoOutedDialog.findViewById(R.id.dialog_vo_text2);
                textView.setText(spannableString2);

                videoOutedDialog.findViewById(R.id.dialog_image_vo_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoOutedDialog.dismiss();
                    }
                });
                videoOutedDialog.findViewById(R.id.dialog_vo_text3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoOutedDialog.dismiss();
                    }
                });
                videoOutedDialog.show();
            }
        }
    };

    /**
     * Does nothing if either path is null or empty. Otherwise it asks File.renameTo to move the
     * file, and the result is not checked.
     */
    private void renameFile(String oldFile, String newFile) {
        if (TextUtils.isEmpty(oldFile)) {
            return;
        }
        if (TextUtils.isEmpty(newFile)) {
            return;
        }
        File f = new File(oldFile);
        File newf = new File(newFile);
        f.renameTo(newf);
    }

    /**
     * The DeleteEntity event with the position is posted whether or not the file existed, so
     * listeners drop the row either way.
     */
    public void deleteFile(File file, int position) {
        if (file.exists()) {
            file.delete();
            Log.e("delete", file.getPath() + "         " + position);

            // Before KitKat a media-mounted broadcast for the whole external storage makes the
            // system rescan. Newer versions scan the storage root and the deleted file's path
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +
                        Environment.getExternalStorageDirectory())));
            } else {
                String[] paths = new String[]{Environment.getExternalStorageDirectory().toString()};
                MediaScannerConnection.scanFile(mContext, paths, null, null);
                MediaScannerConnection.scanFile(mContext, new String[]{
                        file.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
            EventBus.getDefault().post(new DeleteEntity(position));
        } else {
            EventBus.getDefault().post(new DeleteEntity(position));
        }
    }

    /**
     * 通知相册更新
     *
     * @param filePath
     */
    private void updateGallery(String filePath) {
        // Scans one path so the media store adds or updates it, and logs the path and URI it gets
        // back.
        MediaScannerConnection.scanFile(
                mContext,
                new String[]{filePath},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("HUNGER", "Scanned " + path + ":");
                        Log.i("HUNGER", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Sets the ad button label from the ad. Ads that are not app ads, and any status code not
     * listed, get the same label as the default case.
     */
    public static void updateAdAction(Button btn, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            btn.setText("浏览");
            return;
        }
        // The status codes are matched exactly, one label each, and the list is not checked as
        // flags.
        switch (ad.getAppStatus()) {
            case 0:
                btn.setText("下载");
                break;
            case 1:
                btn.setText("启动");
                break;
            case 2:
                btn.setText("更新");
                break;
            case 4:
                // This status shows the download percent from ad.getProgress() in place of a fixed
                // label.
                btn.setText(ad.getProgress() + "%");
                break;
            case 8:
                btn.setText("安装");
                break;
            case 16:
                btn.setText("下载失败，重新下载");
                break;
            default:
                btn.setText("浏览");
                break;
        }
    }
}
