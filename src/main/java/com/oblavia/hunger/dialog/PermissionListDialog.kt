/*
 * Shows a centered dialog that explains which permission one of four request types needs and why,
 * then hands the matching permission names to a listener. onCreate inflates the layout and fills
 * the content text, row data and permission array for mType. It then binds the rows to a
 * RecyclerView and wires the submit and close buttons. Submitting passes the array to
 * OnRequestPermissionListener and dismisses the dialog, so the dialog itself never asks the system
 * for anything. Each row carries a flag saying whether its permission is already granted.
 */
package com.oblavia.hunger.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblavia.R
import com.oblavia.framework.adapter.PermissionAdapter
import com.oblavia.hunger.data.PermissionInfo

/**
 * 权限说明对话框
 */
class PermissionListDialog(val mContext: Context, private val mType: Int,
                           private var mListener: OnRequestPermissionListener?) : Dialog(mContext, R.style.dialog_theme_center_dispay) {
    //用于判断权限说明类型
    companion object {
        /**
         * These are the codes accepted as mType and matched in initDatas. Three of the four select
         * the same pair of storage permissions, and 1002 selects the overlay permission.
         */
        const val PERMISSION_VIDEO_LIST_STORAGE = 1001
        const val PERMISSION_FLOAT_STORAGE = 1002
        const val PERMISSION_CUSTOMER_STORAGE = 1003
        const val PERMISSION_UPDATE_VERSION_STORAGE = 1008
    }

    /**
     * initDatas assigns this array and requestPermission reads it on submit. Because it is
     * lateinit, it must be assigned before the submit button is pressed.
     */
    private lateinit var permissions: Array<String>
    /**
     * initAdapter hands this same list instance to PermissionAdapter, so it must be filled before
     * binding.
     */
    private val mPermissionDatas: MutableList<PermissionInfo> = ArrayList();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_list_layout)
        // The data must be built before initAdapter passes mPermissionDatas to the adapter. The
        // findViewById calls work only because setContentView has already run.
        initDatas();
        initAdapter();
        findViewById<TextView>(R.id.mDialogSubmit).setOnClickListener {
            requestPermission();
        }
        findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            dismiss();
        }
    }

    /**
     * 根据权限类型对数据赋值
     *
     */
    private fun initDatas() {
        // Clearing first keeps rows from being duplicated if initDatas runs again.
        mPermissionDatas.clear();
        when (mType) {
            PERMISSION_VIDEO_LIST_STORAGE -> {
                findViewById<TextView>(R.id.mDialogContent).text = mContext.getString(R.string.per_list_content, "视频列表");
                // The last argument is the granted flag. checkStoragePermission returns true when
                // either storage permission is held, or always below API 23.
                mPermissionDatas.add(PermissionInfo("存储空间", "用于应用刷新获取本地视频，拒绝后无法进行获取视频", R.mipmap.ic_per_storage, checkStoragePermission()));
                permissions = Array(2) { "" };
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            PERMISSION_FLOAT_STORAGE -> {
                findViewById<TextView>(R.id.mDialogContent).text = mContext.getString(R.string.per_list_content, "悬浮窗");
                // Overlay access is granted through a system setting rather than a runtime grant,
                // so it is checked with canDrawOverlays. It counts as granted below Android 6.0
                // (API 23).
                mPermissionDatas.add(PermissionInfo("悬浮框", "用于悬浮窗显示快捷录屏功能，拒绝后将无法使用悬浮框", R.mipmap.ic_per_storage, Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext)));
                permissions = arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
            PERMISSION_CUSTOMER_STORAGE -> {
                findViewById<TextView>(R.id.mDialogContent).text = mContext.getString(R.string.per_list_content, "客服发送文件");
                mPermissionDatas.add(PermissionInfo("存储空间", "用于应用内客服发送文件，拒绝后无法获取文件", R.mipmap.ic_per_storage, checkStoragePermission()));
                permissions = Array(2) { "" };
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            PERMISSION_UPDATE_VERSION_STORAGE -> {
                findViewById<TextView>(R.id.mDialogContent).text = mContext.getString(R.string.per_list_content, "APP升级");
                mPermissionDatas.add(PermissionInfo("存储空间", "用于应用更新至最新版本，拒绝后无法进行应用更新至最新版本", R.mipmap.ic_per_storage, checkStoragePermission()));
                permissions = Array(2) { "" };
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
        }
    }

    /**
     * 检查指定权限,true = 已经允许该权限
     */
    private fun checkPermission(permissionName:String):Boolean{
        // Android 版本小于 23 时直接返回 true，大于或等于 23 需要检查权限
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查存储空间权限
     */
    private fun checkStoragePermission():Boolean{
        // Android 版本小于 23 时直接返回 true，大于或等于 23 需要检查权限
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 初始化适配器
     *
     */
    private fun initAdapter(){
        val manager = LinearLayoutManager(mContext);
        // Rows are stacked vertically, one per PermissionInfo, and each type shown adds exactly
        // one row.
        findViewById<RecyclerView>(R.id.mPermissionList).layoutManager = manager;
        val adapter = PermissionAdapter(mPermissionDatas)
        findViewById<RecyclerView>(R.id.mPermissionList).adapter = adapter;
    }

    /**
     * 执行权限请求
     */
    private fun requestPermission() {
        // With a null listener the dialog only closes. Otherwise the listener gets the array built
        // for mType, for example the write and read storage names for type 1001.
        mListener?.requestPermission(permissions);
        dismiss();
    }

    /**
     * 权限请求回调
     */
    interface OnRequestPermissionListener {
        /**
         * The implementer receives the names chosen by type and performs the actual request.
         */
        fun requestPermission(permissions:Array<String>)
    }
}
