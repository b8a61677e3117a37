/*
 * Account-deletion screen: it shows the deletion notices, lets the user request deletion after
 * ticking a checkbox, and lets them withdraw a pending request. loadData fires two requests
 * through DataManager, one for the notice text and one for the member's status. The replies, along
 * with those for logout and cancel requests, come back as EventBus events that the onMessage
 * overloads handle on the main thread. The confirm button's label doubles as the screen's state
 * and decides which request a tap sends.
 */
package com.oblavia.hunger.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.TimeHelper;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.entity.LogoutCancelEntity;
import com.oblavia.hunger.data.entity.LogoutEntity;
import com.oblavia.hunger.data.entity.LogoutInfoEnvity;
import com.oblavia.hunger.data.entity.LogoutStatusEntity;
import com.oblavia.utils.ScreenUtils;
import com.oblavia.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoutCountActivity extends TBaseActivity implements View.OnClickListener {

    /**
     * 复选框
     */
    CheckBox checkBox;
    /**
     * 按钮
     */
    Button btn_confirm;
    /**
     * 注销须知文本的容器
     */
    LinearLayout linearLayout;
    /**
     * Shown, together with the tips and an unchecked checkbox, while no deletion is pending, and
     * hidden once one is.
     */
    LinearLayout linearLayout2;
    /**
     * 删除时间
     */
    LinearLayout linearLayout3;
    /**
     * 温馨提示
     */
    LinearLayout tips;
    /**
     * Holds the deadline sentence that both pending-state handlers build from the reply's
     * deadline.
     */
    TextView tv_deline;

    @Override
    public int getContentView() {
        return R.layout.activity_logout_count;
    }

    @Override
    public void refreshIntent() {
        super.refreshIntent();
    }

    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        // 更改状态栏颜色(只适用于4.4以上的机器)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)  {
            setTranslucentStatus(this , false);
        }

        TextView textView3 = findViewById(R.id.same_menu_top_title);
        textView3.setText(this.getString(R.string.delete_count));
    }


    @Override
    public void loadData() {
        super.loadData();
        // Both requests go out at once and their replies may arrive in either order. The notice
        // handler only appends to linearLayout, while the status handler works on the other views.
        DataManager.getLogoutInfo();
        DataManager.getLogoutStatus(getMember_id());
    }

    @Override
    public void initView() {
        super.initView();

        btn_confirm.setOnClickListener(this);
        // COMPLEX_UNIT_PX makes 30 a raw pixel size, not scaled through ScreenUtils the way the
        // margins below are.
        btn_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches set the same confirm label and only the background differs. The
                // click handler therefore checks isChecked again before it sends anything.
                if(isChecked){
                    btn_confirm.setText(R.string.logout_confirm);
                    btn_confirm.setBackground(getResources().getDrawable(R.drawable.confirm_true));
                }
                else{
                    btn_confirm.setText(R.string.logout_confirm);
                    btn_confirm.setBackground(getResources().getDrawable(R.drawable.confirm_false));
                }
            }
        });


        /*****************************屏幕适配***************************/
        TextView textView = findViewById(R.id.logout_textView2);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.setMargins(ScreenUtils.getScaleX(40f),
                ScreenUtils.getScaleY(60f),
                0,
                0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38f);
        textView.setLayoutParams(textViewLayoutParams);


        // The cast requires the checkbox's parent to be a LinearLayout. The margins are changed in
        // place on its existing params.
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
        layoutParams3.setMargins(ScreenUtils.getScaleX(40f), 0, 0, 0);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) btn_confirm.getLayoutParams();
        layoutParams4.setMargins(ScreenUtils.getScaleX(40f), ScreenUtils.getScaleY(24f), ScreenUtils.getScaleX(40f), ScreenUtils.getScaleY(40f));

        ((View)findViewById(R.id.same_menu_top_back)).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logout_confirm:
                // The label decides the action. The confirm label sends a logout request only
                // while the box is ticked, and the cancel label sends a withdrawal. Any other
                // label does nothing.
                if(btn_confirm.getText().toString().equals(getString(R.string.logout_confirm))) {
                    if (checkBox.isChecked()) {
                        DataManager.logoutMember(getMember_id());
                    }
                }
                else if(btn_confirm.getText().toString().equals(getString(R.string.logout_cancel))) {
                    DataManager.logoutCancel(getMember_id());
                }
                break;
            case R.id.same_menu_top_back:
                onBackPressed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutInfoEnvity e) {
        // Each entry becomes one appended line, in order, and only index 0 is red. Three entries
        // give one red line and then two grey ones. If entry 0 is blank, addView skips it and no
        // line is red.
        if (e != null && e.isResult()) {
            if (e.getData() != null && e.getData().size( ) > 0) {
                for (int i = 0; i < e.getData().size(); i++) {
                    addView(e.getData().get(i), i == 0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutStatusEntity e) {
        if(e.isResult()){
            // Only "00" and "01" change the screen; any other status leaves the views as they
            // were.
            switch (e.getStatus()){
                // Gives the same state as a successful logout reply: the checkbox row and tips are
                // hidden, the deadline row is shown and the button gets the cancel label.
                case "00":
                    linearLayout2.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.VISIBLE);
                    btn_confirm.setText(R.string.logout_cancel);
                    btn_confirm.setBackground(getResources().getDrawable(R.drawable.confirm_true));
                    String time = "";
                    // If formatting throws, the stack trace is printed and the sentence is built
                    // with no time between its two parts.
                    try {
                        time = TimeHelper.getWholeTimeFormat_Str(e.getDeadline());
                    } catch (Exception et){
                        et.printStackTrace();
                    }
                    tv_deline.setText(getString(R.string.that_member)+time + getString(R.string.delete2));
                    break;
                case "01":
                    linearLayout2.setVisibility(View.VISIBLE);//未注销-显示复选框
                    linearLayout3.setVisibility(View.GONE);
                    tips.setVisibility(View.VISIBLE);
                    // If the box was ticked, unticking it also fires the listener, which again
                    // sets the confirm label with the inactive background.
                    checkBox.setChecked(false);
                    btn_confirm.setText(R.string.logout_confirm);
                    btn_confirm.setBackground(getResources().getDrawable(R.drawable.confirm_false));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutEntity e) {
        // Mirrors the "00" branch of the status handler, so keep the two in step.
        if (e.isResult()) {
            linearLayout2.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.VISIBLE);
            btn_confirm.setText(R.string.logout_cancel);
            btn_confirm.setBackground(getResources().getDrawable(R.drawable.confirm_true));
            String time = "";
            try {
                time = TimeHelper.getWholeTimeFormat_Str(e.getDeadline());
            } catch (Exception et){
                et.printStackTrace();
            }
            tv_deline.setText(getString(R.string.that_member)+time + getString(R.string.delete2));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutCancelEntity e){
        if(e.isResult()) {
            // The dialog's click listener does nothing. The screen is updated by asking for the
            // status again, and that reply runs through the status handler.
            DialogManager.showDownTipsDialog(this, "撤回注销成功!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, false);
            DataManager.getLogoutStatus(getMember_id());
        }
    }



    /**
     * Appends one notice line to linearLayout: str is parsed as HTML, coloured red or dark grey,
     * 26 raw pixels tall, full width, with scaled 40/60/40 margins. Strings that StringUtil.isNull
     * flags add nothing.
     */
    private void addView(String str, boolean isRed) {
        if (!StringUtil.isNull(str)) {
            TextView textView = new TextView(this);
            textView.setText(Html.fromHtml(str));
            if (isRed) {
                textView.setTextColor(getResources().getColor(R.color.red));
            }else {
                textView.setTextColor(Color.rgb(51, 51, 51));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f);
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.setMargins(ScreenUtils.getScaleX(40f),
                    ScreenUtils.getScaleY(60f),
                    ScreenUtils.getScaleX(40f),
                    0);
            linearLayout.addView(textView, textViewLayoutParams);
        }
    }

}
