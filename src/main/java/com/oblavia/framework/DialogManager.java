/*
 * Static helpers that each build a new dialog from caller-supplied text and click listeners and,
 * in most cases, show it at once. Nothing is stored between calls, so repeated calls create
 * separate dialog instances rather than reusing one. Four methods adjust cancel behaviour before
 * showing. One checks a stored initialization setting first and records an analytics event. Two
 * return the dialog without showing it, leaving display to the caller.
 */
package com.oblavia.framework;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;

import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.hunger.dialog.AboutQQDialog;
import com.oblavia.hunger.dialog.ConfirmDialog;
import com.oblavia.hunger.dialog.CustomerDialog;
import com.oblavia.hunger.dialog.CycleDialog;
import com.oblavia.hunger.dialog.DeleteApkDialog;
import com.oblavia.hunger.dialog.FileDownloaderDialog;
import com.oblavia.hunger.dialog.IsSaveAudioDialog;
import com.oblavia.hunger.dialog.LpjjUpDialog;
import com.oblavia.hunger.dialog.MessageGoDialog;
import com.oblavia.hunger.dialog.PermissionDialog;
import com.oblavia.hunger.dialog.PermissionMainShowDialog;
import com.oblavia.hunger.dialog.RecordPermissionDialog;
import com.oblavia.hunger.dialog.SplashPermissionConfirmDialog;
import com.oblavia.hunger.dialog.SubtitleDialog;
import com.oblavia.hunger.dialog.TipsDialog;
import com.oblavia.hunger.dialog.VipTipsDialog;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;

/**
 * The class has no fields or instance members. Each method is static and takes the Context the
 * dialog is built with, so callers must pass one that can host a window, typically an Activity.
 */
public class DialogManager {

    /**
     * This method and showSubtitleDialog take DialogInterface.OnClickListener, unlike the
     * View.OnClickListener used elsewhere here, so their handlers receive the dialog and a button
     * index rather than the clicked View.
     */
    public static void showAboutQQDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        AboutQQDialog aboutQQDialog = new AboutQQDialog(context, onClickListener);
        aboutQQDialog.show();
    }

    public static void showSubtitleDialog(Context context, DialogInterface.OnClickListener leftClick, DialogInterface.OnClickListener rightClick) {
        SubtitleDialog dialog = new SubtitleDialog(context, leftClick, rightClick);
        dialog.show();
    }

    public static void showIsSaveAudioDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        IsSaveAudioDialog dialog = new IsSaveAudioDialog(context, leftClick, rightClick);
        dialog.show();
    }

    public static void showMessageGoDialog(Context context, String msg) {
        // Only shown when the server-side global switch is enabled
        if(PreferencesHepler.getInstance().getInitializationSetting().getData().getSys_global_controller().getIs_up_down()!=0){
            // The dialog is built only inside this branch, so when the switch reads 0 the call
            // does nothing at all: no dialog appears and no event is sent.
            MessageGoDialog dialog = new MessageGoDialog(context, msg);
            dialog.show();

            // The event is logged after show() and inside the same branch, so the count tracks
            // displays that passed the switch check, not calls to this method.
            UmengAnalyticsHelper.onEvent(context, "210_videoApplication");
        }
    }

    public static void showFileDownloaderDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        FileDownloaderDialog dialog = new FileDownloaderDialog(context, leftClick, rightClick);
        dialog.show();
    }

    public static void showDeleteApkDialog(Context context, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        DeleteApkDialog dialog = new DeleteApkDialog(context, leftClick, rightClick);
        dialog.show();
    }
    public static void showCustomerDialog(Context context) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.show();
    }


    public static void showDownTipsDialog(Context context, String tips, View.OnClickListener rightClick) {
        TipsDialog dialog = new TipsDialog(context, tips, rightClick);
        // Under the Android Dialog contract, setting outside-touch cancel to true also makes the
        // dialog cancelable, so both the back key and a tap outside dismiss it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * This overload behaves like the three-argument one except that needToCancel is passed to the
     * TipsDialog constructor. Outside-touch cancel is still forced on afterwards, whatever the
     * flag does inside the dialog.
     */
    public static void showDownTipsDialog(Context context, String tips, View.OnClickListener rightClick,boolean needToCancel) {
        TipsDialog dialog = new TipsDialog(context, tips, rightClick,needToCancel);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showConfirmDialog(Context context, SpannableString message, String btnLeft, String btnRight, View.OnClickListener rightClick) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, message, btnLeft, btnRight, rightClick);
        // Both flags are cleared, so neither the back key nor an outside tap can dismiss the
        // dialog and the user must answer through the dialog itself. Only the right button gets a
        // listener from the caller.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    public static void showSplashDialog(Context context, View.OnClickListener rightClick) {
        Dialog dialog = new SplashPermissionConfirmDialog(context,rightClick);
        // The same non-dismissable setup as showConfirmDialog. The variable is typed as plain
        // Dialog because only base Dialog methods are called on it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showPermissionDialog(Context context, String title, String message, String btnLeft, String btnRight, View.OnClickListener rightClick) {
        PermissionDialog dialog = new PermissionDialog(context, title, message, btnLeft, btnRight, rightClick);
        dialog.show();
    }

    public static void showRecordPermissionDialog(Context context, String title, String tip, String img, String msg, String content, View.OnClickListener rightClick) {
        RecordPermissionDialog dialog = new RecordPermissionDialog(context, title, tip, img, msg, content, rightClick);
        dialog.show();
    }

    public static void showConfirmCycleDialog(Context context, String title, String countTime, String msg, View.OnClickListener rightClick) {
        CycleDialog dialog = new CycleDialog(context, title, countTime, msg, rightClick);
        dialog.show();
    }

    public static void showVipTips(Context context,String tips, VipTipsDialog.OnVipTipsClickListener onVipTipsClickListener){
        VipTipsDialog vipTipsDialog=new VipTipsDialog(context,tips,onVipTipsClickListener);
        vipTipsDialog.show();
    }

    // Only creates the dialog; the caller is responsible for showing it
    public static PermissionMainShowDialog showMainPermissionDialog(Context context,String tips){
        // Returns the dialog unshown, so the caller keeps the reference and can call show() once
        // its own setup is done, or dismiss it later.
        return new PermissionMainShowDialog(context,tips);
    }

    // Only creates the dialog; the caller is responsible for showing it
    public static Dialog showLpjjUpDialog(Context context, LpjjUpDialog.CallBack callback){
        // The return type is widened to Dialog, so callers can reach only base Dialog methods
        // unless they cast back to LpjjUpDialog.
        return new LpjjUpDialog(context,callback);
    }

}
