/*
 * Lists app downloads tracked by DownLoadManager and can start the APK download of an ad passed in
 * the intent. refreshIntent reads the "entity" extra into either bannerEntity or ad by runtime
 * type. initView hides both sections, attaches adapter1st to data1st and registers it as a
 * listener for all downloads until onDestroy. loadData and each FileDownloaderEvent received
 * re-sync data1st, choose whether a section or the empty tip shows, and call updateInstall for
 * both entities until the user cancels the mobile-data dialog; an InstallApkSuccessEvent only
 * re-syncs the view.
 */
package com.oblavia.hunger.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.storage.LPDSStorageUtil;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.DownLoadManager;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.entity.Ad;
import com.oblavia.hunger.data.entity.FileDownloaderEntity;
import com.oblavia.hunger.data.entity.FileDownloaderEvent;
import com.oblavia.hunger.data.entity.IAdExpression;
import com.oblavia.hunger.data.entity.InstallApkSuccessEvent;
import com.oblavia.hunger.fragment.adapter.ApplicationDownloadAdapter;
import com.oblavia.hunger.helper.OverscrollDecorHelper;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.hunger.view.ListViewY1;
import com.oblavia.utils.NetUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplicationDownloadActivity extends TBaseActivity {
    ListViewY1 listView1st;
    ListViewY1 listView3th;

    LinearLayout layout1st;
    LinearLayout layout3th;

    ScrollView scrollView;

    TextView id_tip;

    /**
     * The adapter is built on this exact list, so updates must go into it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<FileDownloaderEntity> data1st = new ArrayList<>();

    private ApplicationDownloadAdapter adapter1st;


    /**
     * refreshIntent sets at most one of these and tests IAdExpression first, so an object of both
     * types lands in bannerEntity; updateInstall returns at once for whichever stays null.
     */
    private Ad ad;
    private IAdExpression bannerEntity;
    private boolean downloadSYSJ = false;
    /**
     * Set only by the cancel button of the mobile-data dialog and never reset, so after one cancel
     * onMessage stops calling updateInstall for the rest of this activity's life.
     */
    private boolean installCancelled = false;
    @Override
    public void refreshIntent() {
        super.refreshIntent();
        Serializable object = null;
        // A failed read of the extra is logged and leaves object null, so neither entity is set.
        try {
            object = getIntent().getSerializableExtra("entity");
            Log.d(tag, "refreshIntent: object="+object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(object!=null){
            if(object instanceof IAdExpression){
                bannerEntity = (IAdExpression) object;
            }else if(object instanceof Ad){
                ad = (Ad) object;
            }
        }
        try {
            downloadSYSJ = getIntent().getBooleanExtra("downloadSYSJ",false);
        } catch (Exception e) {
            e.printStackTrace();
            downloadSYSJ = false;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_applicationdownload;
    }

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        setSystemBar(true);
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();

        setAbTitle(R.string.applicationdownload_title);
        setStatusBar(Color.WHITE,true);
    }

    @Override
    public void initView() {
        super.initView();


        // Both sections start hidden; updateListView2 shows the first only once data1st has
        // entries.
        layout1st.setVisibility(View.GONE);
        layout3th.setVisibility(View.GONE);
        OverscrollDecorHelper.scrollView(scrollView);

        adapter1st = new ApplicationDownloadAdapter(this, data1st);
        listView1st.setAdapter(adapter1st);
        adapter1st.notifyDataSetChanged();
        // Registers the adapter for all downloads; paired with the removal in onDestroy.
        DownLoadManager.getInstance().addAllDownLoadListener(adapter1st);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The cast selects the FileDownloaderEvent overload, since a bare null would be ambiguous
        // between the two onMessage methods; the handler never reads its argument, so null is
        // accepted.
        onMessage((FileDownloaderEvent)null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownLoadManager.getInstance().removeAllDownLoadListener(adapter1st);
    }


    /**
     * Fetches DownLoadManager's current advertisement downloads, passes them with data1st to
     * updateToView, then tells the adapter to redraw.
     */
    public void updateListView() {
        List<FileDownloaderEntity> fileDownloaderEntities = DownLoadManager.getInstance()
                .getAllAdvertisement();

        DownLoadManager.getInstance().updateToView(data1st, fileDownloaderEntities);
        adapter1st.notifyDataSetChanged();

    }

    /**
     * Because layout3th is always hidden here, the outcome rests on data1st alone. Example: with 2
     * entries, layout1st and the scroll view show and id_tip hides; with 0 entries, both sections
     * are GONE, so the scroll view hides and id_tip shows instead.
     */
    public void updateListView2() {
        if (data1st.size() > 0) {
            layout1st.setVisibility(View.VISIBLE);
        } else {
            layout1st.setVisibility(View.GONE);
        }
        layout3th.setVisibility(View.GONE);

        if (layout3th.getVisibility() == View.GONE && layout1st.getVisibility() == View.GONE) {
            scrollView.setVisibility(View.GONE);
            id_tip.setVisibility(View.VISIBLE);
        }else{
            scrollView.setVisibility(View.VISIBLE);
            id_tip.setVisibility(View.GONE);
        }

    }


    /**
     * Runs on the main thread because it changes views; only the event's arrival matters, not its
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FileDownloaderEvent fileDownloaderEvent) {
        Log.d(tag, "onMessage: ");

        DownLoadManager.getInstance().addAllDownLoadListener(adapter1st);

        updateListView();
        updateListView2();
        // Both overloads are tried each time, and the one whose entity is null returns at once.
        // Since events repeat, updateInstall's file and in-progress checks are what prevent a
        // second start for the same URL.
        if (!installCancelled) {
            updateInstall(bannerEntity,this);
            updateInstall(ad,this);
        }
        

    }

    /**
     * Does nothing when there is no download URL, the APK is already on disk, or a download for
     * that URL is running. Offline, it only shows a toast. On Wi-Fi it starts at once; otherwise
     * the user confirms in a dialog, and cancel stops this activity from asking again.
     */
    public static void updateInstall(IAdExpression entity,Context context) {
        if (entity == null) {
            return;
        }
        if (entity.getDownload_android() == null) {
            return;
        }

        // The APK path comes from the download URL, so a file already there means this URL has
        // been fetched and nothing is started.
        File file = LPDSStorageUtil.createApkPath(entity.getDownload_android());
        if (file != null && file.exists()) {
            return;
        }

        // Returns while DownLoadManager reports this URL in progress, so repeated onMessage calls
        // do not start it again.
        if (DownLoadManager.getInstance().isDownLoading(entity.getDownload_android())) {
            return;
        }
        if (!NetUtil.isConnected()) {
            ToastHelper.s(R.string.connectivity_disabled);
            return;
        }


        if (NetUtil.isWIFI()) {
            DownLoadManager.getInstance().startDownLoader(entity.getDownload_android(),entity.getAd_id());
        } else {
            // Only cancel sets installCancelled, and only when the context is this activity; any
            // other context is asked again on its next call, and confirming does not stop later
            // prompts by itself.
            DialogManager.showFileDownloaderDialog(context,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DownLoadManager.getInstance().startDownLoader(entity.getDownload_android(),entity.getAd_id());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (context instanceof ApplicationDownloadActivity) {
                                ((ApplicationDownloadActivity) context).installCancelled = true;
                            }
                        }
                    });
        }
    }
    /**
     * Repeats the IAdExpression overload's checks and flow for an Ad: the same file, in-progress,
     * network and dialog steps, using the Ad's download URL and ad id.
     */
    public static void updateInstall(Ad entity,Context context) {
        if (entity == null) {
            return;
        }
        if (entity.getDownload_android() == null) {
            return;
        }

        File file = LPDSStorageUtil.createApkPath(entity.getDownload_android());
        if (file != null && file.exists()) {
            return;
        }

        if (DownLoadManager.getInstance().isDownLoading(entity.getDownload_android())) {
            return;
        }
        if (!NetUtil.isConnected()) {
            ToastHelper.s(R.string.connectivity_disabled);
            return;
        }


        if (NetUtil.isWIFI()) {
            DownLoadManager.getInstance().startDownLoader(entity.getDownload_android(),entity.getAd_id());
        } else {
            DialogManager.showFileDownloaderDialog(context,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DownLoadManager.getInstance().startDownLoader(entity.getDownload_android(),entity.getAd_id());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (context instanceof ApplicationDownloadActivity) {
                                ((ApplicationDownloadActivity) context).installCancelled = true;
                            }
                        }
                    });
        }
    }


    /**
     * After an install finishes, refreshes the list and visibility only; no new download is
     * attempted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InstallApkSuccessEvent installApkSuccessEvent) {
        updateListView();
        updateListView2();
    }
}
