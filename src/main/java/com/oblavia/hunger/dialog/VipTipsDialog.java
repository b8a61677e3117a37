/*
 * Shows a membership tip dialog from the dialog_vip_tips layout. The constructor wires the views,
 * sets the message and passes confirm clicks to the caller's listener. When StringUtil.isNull
 * flags the text, a default sentence is shown instead, partly tinted via matcherSearchText. The
 * close view cancels the dialog without notifying the listener.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.utils.StringUtil;

public class VipTipsDialog extends BaseDialog {

    public interface OnVipTipsClickListener {
        void onItemClick(VipTipsDialog dialog, View view);
    }

    private TextView content,sure;
    private Context context;
    private ImageView cancel;

    public VipTipsDialog(Context _context, String text, final OnVipTipsClickListener clickListener) {
        super(_context);
        context=_context;
        content = findViewById(R.id.content);
        sure= findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the confirm click then does nothing here.
                if (clickListener != null) {
                    clickListener.onItemClick(VipTipsDialog.this, view);
                }
            }
        });

        if (!StringUtil.isNull(text)) {
            content.setText(text);
        }else {
            // Tints characters 6 through 12 of the default sentence, since the span's end index 13
            // is exclusive.
            content.setText(matcherSearchText(context.getResources().getColor(R.color.vip_color_yellow_4),
                    "成为会员就能 尊享分享特权哦~",6,13));
        }
        
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });


    }
    /**
     * Colors the half-open range [first, last) of text; a range outside the string makes setSpan
     * throw IndexOutOfBoundsException.
     */
    public SpannableString matcherSearchText(int color, String text, int first,int last) {
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan span = new ForegroundColorSpan(color);

        spannableString.setSpan(span, first, last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
    @Override
    protected int getContentView() {
        return R.layout.dialog_vip_tips;
    }

}
