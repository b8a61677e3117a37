/*
 * Shows a privacy and permission consent screen and reports the user's agreement to whoever
 * registered an onCallBack. initView fills four spanned texts with links to the privacy policy and
 * service agreement pages, scales margins to the screen and wires the agree and disagree buttons.
 * It also opens a splash dialog at once, with its own agree and exit choices. Agreeing through
 * either path calls onSure on the callback; declining ends with AppManager finishing all
 * activities, and the main screen's disagree button first asks again through a confirm dialog that
 * reuses the prepared dialog text. A runtime-permission path for storage and phone state leads, on
 * denial, to the app's system settings page.
 */
package com.oblavia.hunger.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.oblavia.R;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.fragment.TBaseFragment;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.view.MyClickText;
import com.oblavia.utils.AppManager;
import com.oblavia.utils.ScreenUtils;
import com.oblavia.utils.UrlOutsideHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionConfirmFragment extends TBaseFragment implements View.OnClickListener {
    ImageView permission_icon;
    TextView permission_welcome;
    RelativeLayout rl_icon;
    TextView tv3;
    TextView tv2;
    AppCompatCheckBox checkBox;
    ScrollView rl_info;
    TextView textView;
    TextView disagree;
    TextView agree;
    LinearLayout ll_power_tips;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private int mRequestCode = 17;
    /**
     * Permissions checked one by one in requestPermission; when at least one is missing, this full
     * array is passed to requestPermissions.
     */
    private String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Collects the permissions found not granted. It is cleared in initView and again whenever a
     * permission result arrives.
     */
    private List<String> mPermissionList = new ArrayList<>();

    /**
     * Receiver of onSure. It may stay null, in which case both agree paths do nothing when
     * clicked.
     */
    private onCallBack onCallBack;

    /**
     * Text for the confirm dialog opened by the disagree button. It is built in initText, so it
     * stays null until initView has run.
     */
    private SpannableString dialog;

    public void setOnCallBack(PermissionConfirmFragment.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Creates the fragment with an empty arguments bundle; the callback must still be attached
     * with setOnCallBack.
     */
    public static PermissionConfirmFragment newInstance() {
        PermissionConfirmFragment permissionConfirmFragment = new PermissionConfirmFragment();
        Bundle bundle = new Bundle();
        permissionConfirmFragment.setArguments(bundle);
        return permissionConfirmFragment;
    }

    /**
     * Builds both page addresses once from RequestUrl, adding a fixed target parameter and the
     * channel, and every link span in this method captures them. Span offsets are character
     * indices into the string resources with an exclusive end, so 19 to 25 covers six characters.
     * Each resource must be at least as long as its largest end offset, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void initText() {
        String zhengceUrl = RequestUrl.getInstance().yinShiZhengChe() + "&target=a_cjlp&channel=" + UmengAnalyticsHelper.getChannel2();
        String xieyiUrl = RequestUrl.getInstance().fuWuXieYi() + "&target=a_cjlp&channel=" + UmengAnalyticsHelper.getChannel2();
        SpannableString ss1 = new SpannableString(getString(R.string.privacy_small_content));
        // The first span opens the privacy page and the second, starting one character after the
        // first ends, opens the agreement page; changing the resource text requires moving these
        // offsets.
        ss1.setSpan(new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                UrlOutsideHelper.getInstance().startUrl(getActivity(), zhengceUrl);
            }
        }), 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                UrlOutsideHelper.getInstance().startUrl(getActivity(), xieyiUrl);
            }
        }), 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss1);
        //设置部分文字点击事件
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置部分文字颜色
        textView.setHighlightColor(Color.parseColor("#eeeeee"));

        // The same pair of links for the tips text, at offsets shifted by four (23 to 29 and 30 to
        // 36) to fit that string.
        SpannableString ss2 = new SpannableString(getString(R.string.permission_confirm_tips1));
        ss2.setSpan(new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                UrlOutsideHelper.getInstance().startUrl(getActivity(), zhengceUrl);
            }
        }), 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                UrlOutsideHelper.getInstance().startUrl(getActivity(), xieyiUrl);
            }
        }), 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv3.setText(ss2);
        //设置部分文字点击事件
        tv3.setMovementMethod(LinkMovementMethod.getInstance());
        //设置部分文字颜色
        tv3.setHighlightColor(Color.parseColor("#eeeeee"));

        // The read-and-agree label gets spans at 10 to 16 and 17 to 23 but no listeners. Unlike
        // the texts above, it is given no LinkMovementMethod and is made non-clickable.
        SpannableString ss3 = new SpannableString(getString(R.string.read_and_agree));
        ss3.setSpan(new MyClickText(getContext(), null), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new MyClickText(getContext(), null), 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(ss3);
        tv2.setLinksClickable(false);
        tv2.setClickable(false);

        // This text is stored rather than shown: onClick passes it to the disagree confirm dialog.
        // It uses the same offsets as the label above.
        dialog = new SpannableString(getString(R.string.agree_dialog_tips));
        dialog.setSpan(new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                UrlOutsideHelper.getInstance().startUrl(getActivity(), zhengceUrl);
            }
        }), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setSpan(new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                UrlOutsideHelper.getInstance().startUrl(getActivity(), xieyiUrl);
            }
        }), 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * initText runs first because it needs the bound text views and fills dialog before any button
     * can be clicked.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        initText();

        // Each cast must match the parent layout type in the XML, or it throws ClassCastException.
        // The margins, in screen-scaled units, are written into the existing params objects; only
        // textView's params are set back explicitly.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_icon.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.getScaleX(60), ScreenUtils.getScaleY(60), ScreenUtils.getScaleX(60), ScreenUtils.getScaleY(40));

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) permission_welcome.getLayoutParams();
        layoutParams1.setMargins(ScreenUtils.getScaleX(30), 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) permission_icon.getLayoutParams();
        layoutParams2.setMargins(0, 0, 0, ScreenUtils.getScaleY(59));

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) rl_info.getLayoutParams();
        layoutParams3.setMargins(0, ScreenUtils.getScaleY(40), 0, ScreenUtils.getScaleY(80));

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams4.setMargins(ScreenUtils.getScaleX(60), 0, ScreenUtils.getScaleX(60), 0);
        textView.setLayoutParams(layoutParams4);

        // The bottom bar is not a bound field, so it is looked up directly in the inflated view.
        View bottom = view.findViewById(R.id.permission_rl_bottom);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) bottom.getLayoutParams();
        layoutParams5.setMargins(ScreenUtils.getScaleX(60), 0, ScreenUtils.getScaleX(60), 0);

        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);

        mPermissionList.clear();

        //同意隐私协议
        view.findViewById(R.id.rl_read_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the checkbox. The agree handlers in this class
                // do not read the checkbox state.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // The splash dialog opens on every initView call, before the user touches the main screen.
        // Its agree button behaves like the main agree button, while its disagree button exits at
        // once without a second confirmation.
        DialogManager.showSplashDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_permission_agree:
                        if (onCallBack != null) {
                            onCallBack.onSure();
                        }
                        break;
                    case R.id.tv_permission_disagree:
                        AppManager.getAppManager().finishAllActivity();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles only the two bottom buttons registered in initView; any other id falls through with
     * no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_disagree:
                // Only the button with id tv_confirm_dialog_no ends the app. The other button's id
                // is not matched here, so this listener does nothing for it.
                DialogManager.showConfirmDialog(getContext(), dialog, "再想想", "直接退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_confirm_dialog_no:
                                AppManager.getAppManager().finishAllActivity();
                                break;
                        }
                    }
                });
                break;
            case R.id.permission_agree:
                if (onCallBack != null) {
                    onCallBack.onSure();
                }
                break;
        }
    }

    /**
     * Adds each permission whose check is not PERMISSION_GRANTED to mPermissionList. For example,
     * with storage granted and phone state not, the list holds one entry and requestPermissions is
     * still called with both.
     */
    private void requestPermission() {
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(getContext(), permission[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission[i]);
            }
        }

        if (mPermissionList.size() > 0) {
            requestPermissions(permission, mRequestCode);
        }
    }

    /**
     * A single denial in grantResults is enough. For results [GRANTED, DENIED], explain becomes
     * true and the dialog appears, while an empty result array shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionList.clear();
        if (mRequestCode == requestCode) {
            boolean explain = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    explain = true;
                }
            }
            if (explain) {
                DialogManager.showPermissionDialog(getContext(), "请允许获取存储和电话权限", "为了您安全正常使用，需要您授权我们使用本机存储和读取本机识别码。",
                        "拒绝后超级录屏将无法正常运行。", "去允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goIntentSetting();
                            }
                        });
            }
        }
    }

    /**
     * Opens this app's details page in system settings, using a package URI built from the
     * context's package name. Any exception from startActivity is printed and otherwise ignored,
     * leaving the user on this screen.
     */
    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-method listener the host sets to learn that the user agreed.
     */
    public interface onCallBack {
        void onSure();
    }

    @Override
    protected int getCreateView() {
        return R.layout.layout_permission_confirm;
    }

    //拦截返回键
    @Override
    public void onBackPressed() {

    }

}
