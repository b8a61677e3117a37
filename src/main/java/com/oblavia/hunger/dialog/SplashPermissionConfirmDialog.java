/*
 * Consent dialog that shows the privacy-policy and service-agreement text with tappable links,
 * plus agree and disagree buttons. afterContentView looks up the buttons and text views. init then
 * reads those fields, so they must be assigned before the constructor calls init. Both buttons
 * close the dialog and pass the tapped view to the caller's listener, which decides what agreeing
 * or declining does.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.hunger.helper.UmengAnalyticsHelper;
import com.oblavia.hunger.view.MyClickText;
import com.oblavia.utils.UrlOutsideHelper;

public class SplashPermissionConfirmDialog extends BaseOverShootDialog implements View.OnClickListener {
    private View.OnClickListener mListener;
    private TextView tv_explain_for_you;
    private TextView tv_read_all_policy;
    private TextView tv_three_detail_tips;
    private TextView agree, disagree;

    public SplashPermissionConfirmDialog(Context context, View.OnClickListener mListener) {
        super(context);
        init(context, mListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the dialog before forwarding, so the listener receives the tapped agree or disagree
     * view and can branch on its id.
     */
    @Override
    public void onClick(View view) {
        cancel();
        if (mListener != null) {
            mListener.onClick(view);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_splash_permission_confirm;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        agree = findViewById(R.id.tv_permission_agree);
        disagree = findViewById(R.id.tv_permission_disagree);
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);

        tv_explain_for_you = findViewById(R.id.tv_explain_for_you);
        tv_read_all_policy = findViewById(R.id.tv_read_all_policy);
        tv_three_detail_tips = findViewById(R.id.tv_three_detail_tips);

    }


    private void init(final Context context, View.OnClickListener mListener) {
        this.mListener = mListener;
        // Each link URL is built once from the server's base URL, a fixed target and the current
        // channel. Both texts' click handlers capture the same two strings.
        final String zhengCeUrl = RequestUrl.getInstance().yinShiZhengChe() + "&target=a_cjlp" + "&channel=" + UmengAnalyticsHelper.getChannel2();
        Log.e("url",zhengCeUrl);
        final String xieYiUrl = RequestUrl.getInstance().fuWuXieYi() + "&target=a_cjlp" + "&channel=" + UmengAnalyticsHelper.getChannel2();

        SpannableString spannableString = new SpannableString(context.getString(R.string.privacy_title_content));
        MyClickText myClickText1 = new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                startUrl(context, zhengCeUrl);
            }
        });
        // These offsets are character positions in the privacy_title_content string resource. If
        // that text changes, the ranges must move with it, or the links will cover the wrong
        // characters or setSpan will throw when a range is out of bounds.
        spannableString.setSpan(myClickText1, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        MyClickText myClickText2 = new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                startUrl(context, xieYiUrl);
            }
        });
        spannableString.setSpan(myClickText2, 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_explain_for_you.setText(spannableString);
        // LinkMovementMethod routes taps to the clickable spans; without it the links would not
        // respond.
        tv_explain_for_you.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the background colour shown on a link while it is tapped.
        tv_explain_for_you.setHighlightColor(Color.parseColor("#eeeeee"));


        tv_three_detail_tips.setText(getContext().getString(R.string.three_detail_tips));


        SpannableString techerThink = new SpannableString(context.getString(R.string.permission_confirm_tips1));
        MyClickText myClickText21 = new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                startUrl(context, zhengCeUrl);
            }
        });
        // Offsets into permission_confirm_tips1 follow the same rule: they must match the resource
        // text. This text links to the same two URLs.
        techerThink.setSpan(myClickText21, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        MyClickText myClickText22 = new MyClickText(getContext(), new MyClickText.OnTextClickListener() {
            @Override
            public void onTextClick() {
                startUrl(context, xieYiUrl);
            }
        });
        techerThink.setSpan(myClickText22, 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        tv_read_all_policy.setText(techerThink);
        tv_read_all_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_read_all_policy.setHighlightColor(Color.parseColor("#eeeeee"));


    }

    private void startUrl(Context context, String url){
        UrlOutsideHelper.getInstance().startUrl(context,url);
    }
    public void showCancel(){
    }
}
