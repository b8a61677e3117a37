/*
 * Lists recorded .mp4 videos from the app's storage directories, with a VIP banner, multi-select
 * deletion, pull-to-refresh rescanning and an ad row. initData loads list from SQLite. A refresh
 * runs SwipeAsyncTask, which clears the table, rebuilds list from the old and current base
 * directories via getData, sorts it newest first and posts SwipeEntity(false); the main-thread
 * handler for that event reinserts the ad row and hands list to the adapter. A posted VideoData
 * adds one file the same way. tRun ticks each second on handler and, after 30 ticks without a
 * reset, shows a timeout toast and ends the refresh.
 */
package com.oblavia.hunger.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.FileUtils;
import com.oblavia.framework.fragment.BaseFragment;
import com.oblavia.hunger.activity.MainActivity;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.data.VideoData;
import com.oblavia.hunger.data.entity.DeleteEntity;
import com.oblavia.hunger.data.entity.PayEntity;
import com.oblavia.hunger.data.entity.RenameEntity;
import com.oblavia.hunger.data.entity.ServiceTimeEntity;
import com.oblavia.hunger.data.entity.SwipeEntity;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.hunger.dialog.PermissionListDialog;
import com.oblavia.hunger.dialog.VideoDeleteDialog;
import com.oblavia.hunger.fragment.adapter.VideoRecyclerViewAdapter;
import com.oblavia.hunger.helper.NetworkUtil;
import com.oblavia.hunger.helper.RetrofitHelper;
import com.oblavia.hunger.helper.SQLiteHelper;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.view.RecyclerLinearLayoutManager;
import com.oblavia.utils.BitmapHelper;
import com.oblavia.utils.BitmapUtils;
import com.oblavia.utils.ScreenUtils;
import com.oblavia.utils.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */

public class Fragment_video extends BaseFragment {

    /**
     * Fields without an access modifier are set by the generated view binder. They are null before
     * binding and after unbind.
     */
    RecyclerView video_RecyclerView;
    ImageView vip_image;
    TextView textView;
    TextView select_1;
    TextView select_0;
    TextView select_2;
    LinearLayout vipLinearLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout noVideoL;
    private PermissionListDialog mPermissionListDialog;


    /**
     * Read and written on the main thread, by the background scan and by the ASYNC VideoData
     * handler. The scan replaces it with a new instance, so the adapter keeps showing the old list
     * until setNewData hands the new one over.
     */
    private List<VideoData> list = new ArrayList<>();

    /**
     * Scratch values written by getData for each file. getData is synchronized, so only one call
     * writes them at a time.
     */
    String date;
    String duration;

    private String path;
    private String[] filesName;
    private VideoDeleteDialog videoDeleteDialog;

    private VideoRecyclerViewAdapter videoRecyclerViewAdapter;
    /**
     * Once a "closeAd" message sets this, it stays true, so reFreshListByAd only removes the ad
     * row and never adds it back.
     */
    private boolean isDeleteAd = false;

    private int adPosition;

    private SwipeAsyncTask swipeAsyncTask;
    /**
     * Seconds since the last progress. tRun increments it, while getData and each refresh start
     * reset it to 0, so the timeout counts from the last processed file rather than from the start
     * of the scan.
     */
    int num=0;
    Runnable tRun = new Runnable() {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {//1000毫秒了执行
            // Example: a refresh posts tRun after 1 s. With no file processed, num climbs from 0
            // to 30 over about 31 s, and the next run takes the else branch.
            if(num<30){
                num++;
                handler.postDelayed(this,1000);
            }else{
                Toast.makeText(getContext(),"加载超时！！",0).show();
                // Posting SwipeEntity(false) reuses the normal completion path: it stops the
                // spinner and publishes whatever list currently holds.
                EventBus.getDefault().post(new SwipeEntity(false));
                // Removes every pending callback on handler, including this runnable and the
                // refresh runnable if it is queued.
                handler.removeCallbacksAndMessages(null);
                num=0;
            }
        }
    };

    @Override
    protected int getCreateView() {
        return R.layout.fragment_video;
    }

    public Fragment_video() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the server time on each resume. The answer arrives as a ServiceTimeEntity and
        // is passed to the adapter as its export time.
        DataManager.getServiceTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ServiceTimeEntity serviceTimeEntity) {
        // The adapter is null until initView has run initData, so an event that arrives earlier is
        // dropped.
        if (serviceTimeEntity != null && videoRecyclerViewAdapter != null) {
            videoRecyclerViewAdapter.setExportTime(serviceTimeEntity.getTimestamp());
        }
    }

    private void checkPermission() {
        // A missing read or write storage permission both lead to the same dialog with request
        // code 1001. When both are granted, nothing happens.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(1001);
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(1001);
        }
    }

    private void showPermissionDialog(int REQUEST_CODE_ASK_PERMISSIONS) {
        if (getActivity() != null) {
            mPermissionListDialog = new PermissionListDialog(getActivity(), REQUEST_CODE_ASK_PERMISSIONS, new PermissionListDialog.OnRequestPermissionListener() {
                @Override
                public void requestPermission(String[] permission) {
                    // Activity.requestPermissions exists only from API 23, so older versions get
                    // no request from this dialog. The cast requires the host activity to be a
                    // MainActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((MainActivity)getActivity()).requestPermissions(permission,10);
                    }
                }
            });
            mPermissionListDialog.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are raw pixels scaled by
        // ScreenUtils.
        select_1.setTextSize(0,ScreenUtils.getScaleValue(26));
        select_0.setTextSize(0,ScreenUtils.getScaleValue(26));
        select_2.setTextSize(0,ScreenUtils.getScaleValue(26));
        vip_image.getLayoutParams().width = ScreenUtils.getScaleValue(90);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#29d728"));
        // The refresh listener is registered only if the layout is not already refreshing when the
        // view is set up.
        if (!swipeRefreshLayout.isRefreshing()) {
            // 手指滑动
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    refreshList();
                }
            });
        }
        // Creates the adapter that the later event handlers use.
        initData();
        Log.e("vipImage", "start");
        try {
            // If getData() returns null, the call on it throws and control goes to the catch,
            // which fetches or replays the member info.
            if (VipDataEntity.getInstance().isResult() && VipDataEntity.getInstance().getData().getValid().equals("1")) {// 有vip
                Log.e("vipImage", "1");
                vip_image.setImageResource(R.drawable.havevip);
                Log.e("vipImage", "2");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                Log.e("vipImage", "3"+VipDataEntity.getInstance().getData().getEnd_time());
                // The end time is treated as seconds and multiplied by 1000 to give the
                // milliseconds the formatter expects; for example, 1700000000 becomes
                // 1700000000000.
                String time = simpleDateFormat.format(Long.valueOf(VipDataEntity.getInstance().getData().getEnd_time()) * 1000L);
                // When is_v is "1", the permanent-VIP label is shown instead of the end date,
                // although the date is formatted either way.
                if ("1".equals(VipDataEntity.getInstance().getData().getIs_v())) {
                    textView.setText(R.string.permanent_vip);
                } else {
                    textView.setText(time + "到期");
                }
                Log.e("vipImage", "4");
            } else if (VipDataEntity.getInstance().isResult() && VipDataEntity.getInstance().getData().getValid().equals("0")) {// 已过期
                Log.e("vipImage", "2");
                vip_image.setImageResource(R.drawable.havenotvip);
                textView.setText("您的会员已到期");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // VIP数据为空，则发起请求
            if (!StringUtil.isNull(PreferencesHepler.getInstance().getMember_id())) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {// 网络可用，发起请求
                    RetrofitHelper.getInstance().getMemberVIPInfo(PreferencesHepler.getInstance().getMember_id());
                } else {// 网络不可用，从缓存读取
                    // When offline, the cached member info is posted on EventBus, where the
                    // subscriber matching its type handles it.
                    EventBus.getDefault().post(PreferencesHepler.getInstance().getMember_info());
                }
            }
        }
    }

    private void deleteMore() {
        // Collects the selected non-ad items. With none selected, the method returns without
        // showing the dialog.
        final List<VideoData> needDelete = new ArrayList<>();
        for (VideoData aList : list) {
            if (aList.isSelected() && !aList.isAd()) {
                needDelete.add(aList);
            }
        }
        if (needDelete.size() > 0) {
            // The dialog is created once and reused. Its listeners are set again on every call, so
            // the confirm button acts on the current needDelete.
            if (videoDeleteDialog == null) {
                videoDeleteDialog = new VideoDeleteDialog(getContext());
            }
            TextView content = videoDeleteDialog.findViewById(R.id.content);
            content.setText("您确定是否删除视频文件？");
            videoDeleteDialog.findViewById(R.id.dialog_vo_text1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoDeleteDialog.dismiss();
                }
            });
            videoDeleteDialog.findViewById(R.id.dialog_vo_text2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 确认后才删除文件和数据库记录
                    for (VideoData aList : needDelete) {
                        File file = new File(aList.getPath());
                        // Files already gone from disk are skipped and keep their database rows.
                        // removeAll below still drops them from list.
                        if (file.exists()) {
                            file.delete();
                            SQLiteHelper.getInstance(getContext()).deleteData(file.getAbsolutePath());
                        }
                    }
                    list.removeAll(needDelete);
                    // Removing items can shift the ad row, so it is removed and inserted again at
                    // index 2, or at the end when fewer than two items remain.
                    reFreshListByAd();
                    videoRecyclerViewAdapter.notifyDataSetChanged();
                    // The empty-state rule used throughout: the placeholder shows when list is
                    // empty or holds only the ad row.
                    if (list.size() == 0 || (list.size() == 1 && list.get(0).isAd())) {
                        noVideoL.setVisibility(View.VISIBLE);
                    } else {
                        noVideoL.setVisibility(View.GONE);
                    }
                    videoDeleteDialog.dismiss();
                }
            });
            videoDeleteDialog.show();
        }
    }

    private void refreshList() {
        // Restarts the timeout: clears handler, schedules tRun in 1 s and resets num before the
        // scan starts on a background thread. A new task starts on every call, whether or not one
        // is already running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(tRun, 1000);
        num=0;
        swipeAsyncTask = new SwipeAsyncTask();
        swipeAsyncTask.execute();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.vipLinearLayout:
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;
            case R.id.select_1:
                // The visibility of select_2 marks whether selection mode is on. The first tap
                // turns the mode on and shows the delete and cancel buttons.
                if (select_2.getVisibility() != View.VISIBLE) {
                    select_2.setVisibility(View.VISIBLE);
                    select_0.setVisibility(View.VISIBLE);
                    select_1.setText("全选");
                    videoRecyclerViewAdapter.setSelectedMode(true);
                    videoRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    //判断是否为全选
                    if (select_1.getText().toString().equals("全选")) {
                        // The label text itself holds the toggle state. The select-all label
                        // selects every item and switches to the other label, and that label
                        // deselects every item and switches back.
                        selectAll(true);
                        select_1.setText("反选");
                    } else {
                        selectAll(false);
                        select_1.setText("全选");
                    }
                }
                break;
            case R.id.select_0:
                // Leaving selection mode also clears every selection, so no item stays marked the
                // next time the mode is entered.
                select_0.setVisibility(View.GONE);
                select_2.setVisibility(View.GONE);
                select_1.setText("多选");
                videoRecyclerViewAdapter.setSelectedMode(false);
                selectAll(false);
                break;
            case R.id.select_2:
                deleteMore();
                break;
        }
    }

    private void selectAll(boolean isSelect) {
        // Acts on the adapter's data. After a background scan, this can be a different list object
        // from list until setNewData runs.
        List<VideoData> data = videoRecyclerViewAdapter.getData();
        for (VideoData components : data) {
            components.setSelected(isSelect);
        }
        videoRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void reFreshListByAd() {
        // On the "huawei" channel, the ad row is neither removed nor added.
        if (!UmengAnalyticsHelper.getChannel2().equals("huawei")) {
            //删掉先前的广告item
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isAd()) {
                    list.remove(i);
                    break;
                }
            }
            // 再添加广告
            if (!isDeleteAd) {
                VideoData videoData = new VideoData();
                videoData.setAd(true);
                if (list != null && list.size() >= 2) {
                    list.add(2, videoData);
                    adPosition = 2;
                } else {
                    list.add(list.size(), videoData);
                    adPosition = list.size();
                }
            }
        }
    }

    private void initData() {
        try {
            // If the query throws, list keeps its previous contents (empty at first) and the view
            // is still built.
            list = SQLiteHelper.getInstance(getContext()).selectData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reFreshListByAd();
        videoRecyclerViewAdapter = new VideoRecyclerViewAdapter(getActivity(), list, this);
        video_RecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        video_RecyclerView.setAdapter(videoRecyclerViewAdapter);
        //recyclerview嵌套严生的滑动冲突
        video_RecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (swipeRefreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
        if (list.size() == 0 || (list.size() == 1 && list.get(0).isAd())) {
            noVideoL.setVisibility(View.VISIBLE);
        } else {
            noVideoL.setVisibility(View.GONE);
        }
    }

    private void getPermission() {
        // Requests only the write permission, with request code 1, and only when it is missing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Converts milliseconds to mm:ss, zero-padding each part below 10. Example: 75000 gives 75 s,
     * so minute 1 and second 15 produce "01:15". Minutes are not capped at 59, so 3700000 gives
     * "61:40".
     */
    private String intToString(int duration) {
        String res = "";
        duration /= 1000;
        int minute = duration / 60;
        int second = duration % 60;
        if (minute < 10 && second < 10) {
            res = "0" + minute + ":0" + second;
        } else if (minute < 10) {
            res = "0" + minute + ":" + second;
        } else if (second < 10) {
            res = minute + ":0" + second;
        } else {
            res = minute + ":" + second;
        }
        return res;
    }

    /**
     * Receives the last four characters of a path. Only an exact, case-sensitive ".mp4" counts as
     * a video.
     */
    private boolean isVideo(String id) {// 判断后缀是否为.mp4
        Log.d("HUNGER", "" + id);
        boolean isVideo = true;
        if (!id.equals(".mp4")) {
            isVideo = false;
        }
        return isVideo;
    }

    private boolean isShowSwipeToast = false;
    private boolean isNeedRefresh = false;

    /**
     * Synchronized on the fragment, the same lock the scan holds while replacing list, so adding
     * to list and reassigning it don't interleave. The lock also serializes use of the shared
     * retriever, the formatter and the date and duration fields. A missing file returns silently,
     * and any exception skips the file.
     */
    private synchronized void getData(String path, String fileName) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            long time = file.lastModified();
            date = simpleDateFormat.format(time);
            mediaMetadataRetriever.setDataSource(path);//设置录制视频路径
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds. When it is absent or empty, "00:00" is
            // shown.
            duration = "时长: " + (!StringUtil.isNull(durationStr) ? intToString(Integer.parseInt(durationStr)) : "00:00");

            VideoData videoData = new VideoData();
            // The title drops the first character and the last four (".mp4"); for example,
            // "xtest.mp4" gives "test". A name shorter than five characters makes substring throw,
            // and the catch skips the file.
            videoData.setTitle(fileName.substring(1, fileName.length() - 4));
            videoData.setDate(date);
            videoData.setDuration(duration);
            videoData.setTime(file.lastModified());
            videoData.setPath(path);
            // A frame taken from the video is compressed and saved under fileName, and the saved
            // image's path becomes the thumbnail path.
            videoData.setPic_path(BitmapUtils.getInstance().saveBitmapToLocal2(BitmapHelper.comp(mediaMetadataRetriever.getFrameAtTime()), fileName));
            list.add(videoData);
            saveToSQLite(videoData);
            // Resetting the counter after each file means a scan that keeps making progress never
            // times out.
            num=0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
       对视频列表按时间进行排序
     */
    public synchronized void sortVideoList() {// 冒泡排序
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - i - 1; j++) {
                if (list.get(j).getTime() < list.get(j + 1).getTime()) {
                    VideoData temp = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * 将获取的视频数据保存到数据库中
     *
     * @param videoData 视频数据
     */
    private void saveToSQLite(VideoData videoData) {
        SQLiteHelper.getInstance(getContext()).insertData(videoData);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(RenameEntity renameEntity) {
        videoRecyclerViewAdapter.notifyDataSetChanged();
        Log.d("Rate", "Fragment_video");
        SQLiteHelper.getInstance(getContext()).modifyData(renameEntity);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(String messageEntity) {
        if (messageEntity.equals("reFreshVideoList")) {
            refreshList();
        }
        if (messageEntity.equals("closeAd")) {
            isDeleteAd = true;
            VideoRecyclerViewAdapter.isDeleteAd = true;
            reFreshListByAd();
            videoRecyclerViewAdapter.setNewData(list);
            videoRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(VideoData videoData) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(tRun, 1000);
        swipeAsyncTask = null;
        num=0;
        long start=System.currentTimeMillis();
        Log.d("time","?"+(System.currentTimeMillis()-start));
        // The file name is the part of the path after the base directory and its separator; for
        // example, base "/x" and path "/x/clip.mp4" give "clip.mp4".
        getData(videoData.getPath(),videoData.getPath().substring(FileUtils.getBasePath().length()+1,videoData.getPath().length()));
        sortVideoList();
        Log.d("time","?"+(System.currentTimeMillis()-start));
        Log.d("time","?"+(System.currentTimeMillis()-start));
        // Marks the next completion to show the synthesized-video toast.
        isShowSwipeToast = true;
        EventBus.getDefault().post(new SwipeEntity(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwipeEntity swipeEntity) {
        // A true tag only turns the spinner on; false finishes a refresh.
        if (swipeEntity.isTag()) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            reFreshListByAd();
            // The adapter is given the current list object, which is needed because a scan
            // replaces list with a new instance.
            videoRecyclerViewAdapter.setNewData(list);
            // While the fragment is hidden, the redraw is deferred: isNeedRefresh makes
            // onHiddenChanged redraw when the fragment is next shown.
            if (isHidden()) {
                swipeRefreshLayout.setRefreshing(false);
                isNeedRefresh = true;
            } else {
                swipeRefreshLayout.setRefreshing(false);
                videoRecyclerViewAdapter.notifyDataSetChanged();
            }
            if (isShowSwipeToast) {
                isShowSwipeToast = false;
                handler.removeCallbacksAndMessages(null);
                Toast.makeText(getContext(), getString(R.string.VideoHasBeenSynthesized), Toast.LENGTH_SHORT).show();
            }
            // The empty-state check runs 100 ms later on noVideoL's message queue, after the
            // adapter update.
            noVideoL.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (list.size() == 0 || (list.size() == 1 && list.get(0).isAd())) {
                        noVideoL.setVisibility(View.VISIBLE);
                    } else {
                        noVideoL.setVisibility(View.GONE);
                    }
                }
            }, 100);
            // Completion cancels the pending tRun, so no timeout toast follows a finished refresh.
            handler.removeCallbacksAndMessages(null);
            num=0;
        }
    }

    /**
     * Posted 1 s after the fragment is shown again. If the fragment is still hidden by then, the
     * inner runnable reposts itself every second until it is visible, then stops the spinner and
     * redraws.
     */
    Runnable refresh = new Runnable() {
        @Override
        public void run() {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isHidden()) {
                        swipeRefreshLayout.setRefreshing(false);
                        videoRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        handler.postDelayed(this, 1000);
                        if (!swipeRefreshLayout.isRefreshing() && !isHidden()) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when a refresh completed while the fragment was hidden.
        if (!hidden && isNeedRefresh) {
            isNeedRefresh = false;
            if (!swipeRefreshLayout.isRefreshing() && !isHidden()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            handler.postDelayed(refresh, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteEntity deleteEntity) {
        // The event's position indexes list directly, so it must match list's current order, ad
        // row included. Only the list item and the database row are removed here; the file on disk
        // is not touched.
        String path = list.get(deleteEntity.getPosition()).getPath();
        list.remove(deleteEntity.getPosition());
        videoRecyclerViewAdapter.notifyItemRemoved(deleteEntity.getPosition());
        Log.d("DeleteEntity", "deleteEntity");
        SQLiteHelper.getInstance(getContext()).deleteData(path);
        if (list.size() == 0 || (list.size() == 1 && list.get(0).isAd())) {
            noVideoL.setVisibility(View.VISIBLE);
        } else {
            noVideoL.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户VIP信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VipDataEntity vipDataEntity) {
        try {
            // Reads the VipDataEntity singleton, not the received event object. Unlike initView,
            // this checks for null data and has a third branch that shows the no-VIP state.
            if (VipDataEntity.getInstance().isResult() && VipDataEntity.getInstance().getData() != null && "1".equals(VipDataEntity.getInstance().getData().getValid())) {// 有vip
                Log.e("vipImage", "1");
                vip_image.setImageResource(R.drawable.havevip);
                Log.e("vipImage", "2");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                Log.e("vipImage", "3"+VipDataEntity.getInstance().getData().getEnd_time());
                String time = simpleDateFormat.format(Long.valueOf(VipDataEntity.getInstance().getData().getEnd_time()) * 1000L);
                Log.e("vipImage", "4");
                if ("1".equals(VipDataEntity.getInstance().getData().getIs_v())) {
                    textView.setText(R.string.permanent_vip);
                } else {
                    textView.setText(time + "到期");
                }
            } else if (VipDataEntity.getInstance().isResult() && "0".equals(VipDataEntity.getInstance().getData().getValid())) {// 已过期
                Log.e("vipImage", "2");
                vip_image.setImageResource(R.drawable.havenotvip);
                textView.setText("您的会员已到期");
            } else {
                vip_image.setImageResource(R.drawable.havenotvip);
                textView.setText(R.string.have_not_vip_text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayEntity payEntity) {
        // Only a payment with valid "1" updates the banner. The end time comes from payEntity,
        // while the permanent check still reads the VipDataEntity singleton.
        if (payEntity.getValid().equals("1")) {
            vip_image.setImageResource(R.drawable.havevip);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String time = simpleDateFormat.format(Long.valueOf(payEntity.getEnd_time()) * 1000L);
            if ("1".equals(VipDataEntity.getInstance().getData().getIs_v())) {
                textView.setText(R.string.permanent_vip);
            } else {
                textView.setText(time + "到期");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tRun=null;
        if (swipeAsyncTask != null) {
            swipeAsyncTask = null;
        }
        try {
            // release is wrapped in a try so that an exception from it does not stop the cleanup
            // below.
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaMetadataRetriever = null;
        simpleDateFormat = null;
        SQLiteHelper.onDestory();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Takes no parameters and returns no result. Its only output is the SwipeEntity event posted
     * when it finishes.
     */
    private class SwipeAsyncTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            String oldPath = FileUtils.getOldBasePath();
            // Scans the old base directory first and then the current one. A new list is started
            // only at the first directory that can be listed, so files from both directories add
            // up in one list; the adapter keeps the old one until the main thread hands it over.
            path = FileUtils.getBasePath();
            String[] file = new String[]{oldPath, path};
            int flag = 0;
            for (String basePath : file) {
                File basefile = new File(basePath);
                // Missing directories are created first.
                if (!basefile.exists()) {
                    basefile.mkdirs();
                }
                filesName = null;
                filesName = basefile.list();
                if (filesName != null) {
                    if (flag == 0) {
                        // Holds the same lock as getData and sortVideoList, so list can't be
                        // replaced while a getData call is adding to it.
                        synchronized (Fragment_video.this) {
                            list = new ArrayList<>();
                        }
                        // The table is dropped before the rescan, and each file is inserted again
                        // through getData. If neither directory can be listed, both list and the
                        // table are left untouched.
                        SQLiteHelper.getInstance(getContext()).dropTable();
                        flag = 1;
                    }
                    for (String fileName : filesName) {
                        String path = basePath + File.separator + fileName;
                        // Skips the record index file at getRecordFilePath and any name not ending
                        // in ".mp4".
                        boolean isNotIndex = !FileUtils.getInstance().getRecordFilePath().equals(path);
                        boolean isVideoType = isVideo(path.substring(path.length() - 4));
                        if (isNotIndex && isVideoType) {
                            getData(path, fileName);
                        }
                    }
                }
            }
            // Sorts once after both directories are scanned, then posts completion. The
            // main-thread handler reinserts the ad row and publishes the list.
            sortVideoList();
            EventBus.getDefault().post(new SwipeEntity(false));
            return null;
        }
    }
}
