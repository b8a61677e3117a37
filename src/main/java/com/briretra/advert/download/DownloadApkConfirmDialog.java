/*
 * Dialog that asks the user to confirm an app download by showing the app's details, fetched from
 * a URL given at construction. The constructor records the screen orientation and binds all views.
 * show() starts loadUrl, which runs NetworkRequestAsyncTask on the URL and parses the response
 * with DownloadConfirmHelper into an ApkInfo that fills the views. onStart sizes and places the
 * window according to the recorded orientation. Button clicks and cancel report to the
 * DownloadConfirmCallBack as onCancel or onConfirm.
 */
package com.briretra.advert.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.briretra.advert.R;
import com.briretra.advert.util.MyImageLoader;
import com.briretra.advert.util.PxUtil;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadApkConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private static final String TAG = "ConfirmDialog";
    private DownloadConfirmCallBack callBack;
    /**
     * Read once in the constructor; initView and onStart both branch on it, so later rotations are
     * not picked up.
     */
    private int orientation;
    private String url;
    private Button reloadButton;
    private Button confirm;
    private ProgressBar loadingBar;
    private static final String RELOAD_TEXT = "重新加载";
    private static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    private ViewGroup contentHolder;
    private FrameLayout contentLayout;
    private NestedScrollView scrollView;
    private ImageView iconView;
    private TextView appName;
    private TextView appVersion;
    private TextView appAuthor;
    private TextView appSize;
    private TextView appTime;
    private TextView appPriUrl;
    private TextView appPermission;
    private ImageView close;

    public DownloadApkConfirmDialog(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context, R.style.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callBack = callBack;
        this.url = url;
        Log.e(TAG, "url:" + this.url);
        orientation = context.getResources().getConfiguration().orientation;
        // Must come before setContentView in initView, because Android rejects window feature
        // requests after content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        setContentView(R.layout.download_confirm_dialog);
        View contentView = findViewById(R.id.download_confirm_root);
        // Orientations other than portrait and landscape leave the root without a background.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentView.setBackgroundResource(R.drawable.download_confirm_background_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentView.setBackgroundResource(R.drawable.download_confirm_background_landscape);
        }
        close = findViewById(R.id.download_confirm_close);
        close.setOnClickListener(this);
        reloadButton = findViewById(R.id.download_confirm_reload_button);
        reloadButton.setOnClickListener(this);
        confirm = findViewById(R.id.download_confirm_confirm);
        confirm.setOnClickListener(this);
        loadingBar = findViewById(R.id.download_confirm_progress_bar2);
        contentHolder = findViewById(R.id.download_confirm_content);
        iconView = findViewById(R.id.download_icon);
        appName = findViewById(R.id.download_name);
        appVersion = findViewById(R.id.app_version);
        appAuthor = findViewById(R.id.app_author);
        appSize = findViewById(R.id.app_size);
        appTime = findViewById(R.id.app_time);
        appPriUrl = findViewById(R.id.app_pri_url);
        appPermission = findViewById(R.id.app_permission);
        scrollView = findViewById(R.id.download_scroll_view);
        contentLayout = findViewById(R.id.download_confirm_holder);
    }

    @Override
    public void show() {
        super.show();
        try {
            loadUrl(url);
        } catch (Exception e) {
            Log.e(TAG, "load error url:" + url, e);
        }
    }

    /**
     * Changes only the confirm button's label; it can be called any time after construction, since
     * the views are bound in the constructor.
     */
    public void setInstallTip() {
        confirm.setText("立即安装");
    }

    private void loadUrl(String url) {
        // With a null or empty URL there is nothing to retry, so the reload button shows the error
        // text and is disabled.
        if (TextUtils.isEmpty(url)) {
            loadingBar.setVisibility(View.GONE);
            contentHolder.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(LOAD_ERROR_TEXT);
            reloadButton.setEnabled(false);
            return;
        }
        NetworkRequestAsyncTask task = new NetworkRequestAsyncTask() {
            @Override
            protected void onPostExecute(String s) {
                loadingBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                contentHolder.setVisibility(View.VISIBLE);
                DownloadConfirmHelper.ApkInfo apkInfo = DownloadConfirmHelper.getAppInfoFromJson(s);
                // An unparseable response swaps the content for the reload button, whose click
                // calls loadUrl again.
                if (null == apkInfo) {
                    loadingBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.VISIBLE);
                    contentHolder.setVisibility(View.GONE);
                    return;
                }
                // Replaces the placeholder holder with the scrollable details view.
                contentLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                Log.e("NetworkRequestAsyncTask", "apkInfo:" + apkInfo.toString());
                MyImageLoader.loadImageNormal(context, apkInfo.iconUrl, iconView);
                appName.setText(apkInfo.appName);
                appVersion.setText(apkInfo.versionName);
                appAuthor.setText(apkInfo.authorName);
                appSize.setText(DownloadApkConfirmDialog.readableFileSize(apkInfo.fileSize));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The publish time is treated as milliseconds since the epoch and formatted as
                // yyyy-MM-dd HH:mm in the default time zone.
                appTime.setText(simpleDateFormat.format(new Date(apkInfo.apkPublishTime)));
                appPriUrl.setText(apkInfo.privacyAgreementUrl);
                // Adds one tab-indented line per permission to whatever text the view already
                // holds.
                for (String permission : apkInfo.permissions) {
                    appPermission.append("\t" + permission + "\n");
                }
                loadingBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                contentHolder.setVisibility(View.VISIBLE);
            }
        };
        task.execute(url);
    }

    @Override
    protected void onStart() {
        // Portrait gives a full-width panel at the bottom with 60% of the screen height, e.g. 2000
        // px tall gives 1200 px. Landscape gives a full-height panel on the right with half the
        // width, e.g. 1920 px wide gives 960 px.
        int screenHeight = PxUtil.getDeviceHeightInPixel(context);
        int screenWidth = PxUtil.getDeviceWidthInPixel(context);
        Window dialogWindow = getWindow();
        View decor = dialogWindow.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (screenHeight * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (screenWidth * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationRight;
        }
        // Dims the activity behind the dialog to half.
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        // Once the dialog is shown, its window animations are reset to none, so the enter
        // animation set above plays but later transitions use no animation. Any failure is
        // ignored.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable tr) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close reports onCancel and confirm reports onConfirm, each then dismissing; dismiss does
        // not go through cancel, so the callback fires only once per click.
        if (v == close) {
            if (null != callBack) {
                callBack.onCancel();
            }
            dismiss();
        } else if (v == confirm) {
            if (null != callBack) {
                callBack.onConfirm();
            }
            dismiss();
        } else if (v == reloadButton) {
            loadUrl(url);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (null != callBack) {
            callBack.onCancel();
        }
    }

    /**
     * The unit index is floor(log base 1024 of size). For example 1536 gives 1.058, so index 1 and
     * 1536/1024 = 1.5, printed as "1.5 kB". Zero or negative sizes return "0".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
