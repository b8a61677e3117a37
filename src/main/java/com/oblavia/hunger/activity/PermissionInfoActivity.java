/*
 * Shows a list of six permissions, each with a title, the effect of refusing it, and whether it is
 * granted now. initList fills the shared datas list, and the inner Adapter renders each row by
 * checking its grant state. The overlay and write-settings rows are checked through Settings; the
 * others go through checkSelfPermission. The position field links a request to its callback:
 * requestPermission stores the row index, then onRequestPermissionsResult or onActivityResult
 * redraws only that row and resets the index to -1. onResume redraws every row, so changes made in
 * system settings show on return.
 */
package com.oblavia.hunger.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.PermissionData;
import com.oblavia.hunger.fragment.adapter.BaseArrayAdapter;
import com.oblavia.hunger.view.ListViewY1;

import java.util.ArrayList;
import java.util.List;

public class PermissionInfoActivity extends TBaseActivity {
    /**
     * Key used for the overlay row instead of a real permission string; setItem matches it so that
     * row is checked with canDrawOverlays rather than checkSelfPermission.
     */
    private static final String SYSTEM_OVERLAY_WINDOW = "SYSTEM_OVERLAY_WINDOW";
    private ListViewY1 listViewY1;
    private List<PermissionData> datas = new ArrayList<>();
    private Adapter adapter;
    /**
     * One request code shared by requestPermissions and both result callbacks; a callback with any
     * other code leaves the rows alone.
     */
    private int mRequestCode = 2;
    /**
     * Index of the row waiting to be redrawn after a request; -1 means no row is waiting.
     */
    private int position = -1;

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    @Override
    public void initView() {
        super.initView();
        TextView tv = findViewById(R.id.same_menu_top_title);
        ImageView im = findViewById(R.id.same_menu_top_back);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this,false);
        }
        tv.setText(getString(R.string.permission_we_got));



        // datas must be filled before the adapter is built, because the adapter is given this same
        // list instance.
        initList();
        listViewY1 = findViewById(R.id.permission_info_listview);
        adapter = new Adapter(this, datas, listViewY1);
        listViewY1.setAdapter(adapter);
    }

    /**
     * Clearing first keeps a repeated call from adding duplicate rows; rows appear in the order
     * they are added below.
     */
    private void initList() {

        datas.clear();
        PermissionData data;

        data = new PermissionData();
        data.setTitle("读取内部存储");
        data.setContent("拒绝后录屏文件无法正常生成");
        data.setPermission("android.permission.READ_EXTERNAL_STORAGE");
        datas.add(data);

        data = new PermissionData();
        data.setTitle("修改或删除内部存储");
        data.setContent("拒绝后录屏文件无法正常生成");
        data.setPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        datas.add(data);

        data = new PermissionData();
        data.setTitle("读取手机状态和身份");
        data.setContent("拒绝后友盟无法统计app数据");
        data.setPermission("android.permission.READ_PHONE_STATE");
        datas.add(data);

        data = new PermissionData();
        data.setTitle("录音");
        data.setContent("拒绝后无法录音");
        data.setPermission("android.permission.RECORD_AUDIO");
        datas.add(data);

        data = new PermissionData();
        data.setTitle("修改系统设置");
        data.setContent("拒绝后视频文件无法生成");
        // setItem matches this exact string and checks it with Settings.System.canWrite instead of
        // a runtime grant.
        data.setPermission("android.permission.WRITE_SETTINGS");
        datas.add(data);

        data = new PermissionData();
        data.setTitle("在其它应用之上显示内容");
        data.setContent("拒绝后无法显示悬浮窗或对话框内容");
        // Same text as SYSTEM_OVERLAY_WINDOW, so the equals check in setItem sends this row to
        // checkActivityPer.
        data.setPermission("SYSTEM_OVERLAY_WINDOW");
        datas.add(data);
    }

    /******
     * Build.VERSION.SDK_INT < 23 这时候不需要权限判断
     * Settings.canDrawOverlays(context) 返回true 说明授权了
     *****/
    public static boolean checkActivityPer(Context context) {
        // Below API 23 overlays need no runtime grant, so they count as granted; the short-circuit
        // also avoids calling canDrawOverlays, which exists only from API 23.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)) {
            return true;
        }
        return false;
    }

    public boolean checkSysSetting(Context context) {
        // Same pattern as checkActivityPer: before API 23 writing settings counts as granted, and
        // canWrite is never reached there.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)) {
            return true;
        }
        return false;
    }

    /**
     * 权限申请
     */
    private void requestPermission(String which, int pos) {
        // Stored so the result callback knows which row to redraw.
        position = pos;
        List<String> deniedPermissions = new ArrayList<>();
        String[] requestArr = new String[1];
        requestArr[0] = which;
        for (String deniedPermission : requestArr) {
            if (ActivityCompat.checkSelfPermission(this, deniedPermission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(requestArr[0]);
            }
        }
        // If the permission is already granted, no request is made, no callback follows, and
        // position stays set until a later callback clears it.
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, requestArr, mRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // flag becomes true if any result is a denial, and then the row is left unchanged. An
        // empty grantResults array leaves flag false, so the stored row is still redrawn.
        if (mRequestCode == requestCode) {
            boolean flag = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    flag = true;
                }
            }
            if (!flag && position != -1) {
                adapter.updateItem(position);
                position = -1;
            }
        }
    }

    private void goIntentSetting() {
        // Opens this app's details page in system settings; a failure to start it is caught and
        // only printed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is re-checked 500 ms after returning rather than at once, and only for the
        // shared request code with a row pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (requestCode == mRequestCode && position != -1) {
                    adapter.updateItem(position);
                    position = -1;
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView runs; redrawing all rows shows grants changed outside the
        // app.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class Adapter extends BaseArrayAdapter<PermissionData> {
        private ListViewY1 listView;

        public Adapter(Context context, List<PermissionData> list, ListViewY1 listView) {
            super(context, R.layout.adapter_permission_info, list);
            this.listView = listView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_permission_info, null);
                mHolder.title = convertView.findViewById(R.id.permission_top);
                mHolder.content = convertView.findViewById(R.id.permission_bottom);
                mHolder.agreement = convertView.findViewById(R.id.permission_boolean);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            setItem(mHolder, position);
            return convertView;

        }

        private void setItem(ViewHolder mHolder, final int position) {
            PermissionData data = getItem(position);
            mHolder.title.setText(data.getTitle());
            mHolder.content.setText(data.getContent());
            boolean agreement;
            // Picks the check by permission key: overlay, write-settings, or a normal runtime
            // grant.
            if (data.getPermission().equals(SYSTEM_OVERLAY_WINDOW)) {
                agreement = checkActivityPer(getContext());
            } else if (data.getPermission().equals("android.permission.WRITE_SETTINGS")) {
                agreement = checkSysSetting(getContext());
            } else {
                agreement = ActivityCompat.checkSelfPermission(getContext(), data.getPermission()) == PackageManager.PERMISSION_GRANTED;
            }
            mHolder.agreement.setText(agreement ? getString(R.string.agree2) : getString(R.string.disagree2));
            mHolder.agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Redraws one visible row in place without a full notifyDataSetChanged. For example, pos 4
         * with first visible 2 gives child 2; a negative offset means the row has scrolled off the
         * top, and getView will draw it fresh later.
         */
        private void updateItem(int pos) {
            if (listView == null) return;
            int offset = pos - listView.getFirstVisiblePosition();
            if (offset < 0) return;
            View view = listView.getChildAt(offset);
            ViewHolder mHolder = (ViewHolder) view.getTag();
            setItem(mHolder, pos);
        }

        class ViewHolder {
            TextView title;
            TextView content;
            TextView agreement;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_permission_info;
    }
}
