/*
 * Customer-service dialog with two actions. One opens the stored service URL in an in-app web
 * page; the other opens AboutQQDialog and, when that dialog is confirmed, launches a deep link
 * built from the group key. The group number from the initialization settings is shown underlined,
 * and a tap on either action also dismisses this dialog.
 */
package com.oblavia.hunger.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavia.R;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.DialogManager;
import com.oblavia.framework.dialog.BaseDialog;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.WebActivityJS;

public class CustomerDialog extends BaseDialog implements View.OnClickListener {

	private LinearLayout service_btn, feedback_btn;
	private TextView service_text;
	private Context context;
	private final TextView service_qq;
	private String qq_online = "123456789";

	public CustomerDialog(Context context) {
		super(context);
		this.context = context;
		service_btn = findViewById(R.id.service_btn_dialog);
		feedback_btn = findViewById(R.id.feedback_btn_dialog);
		service_text = findViewById(R.id.service_text_dialog);

		service_qq = findViewById(R.id.service_qq);

		showQQGroup();
		service_btn.setOnClickListener(this);
		feedback_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_btn_dialog:
			String url = PreferencesHepler.getInstance().getServiceUrl();
			// A null URL skips opening the page, but the dialog is still dismissed below.
			if (url != null)
				WebActivityJS.startWebActivityWithTitle(context, url, "超级录屏");
			break;
		case R.id.feedback_btn_dialog:
			joinQQGroup();
			break;
		}

		this.dismiss();
	}

	private void joinQQGroup() {
		// Shown on the activity that AppManager reports as current, not on this dialog's context.
		DialogManager.showAboutQQDialog(AppManager.getInstance()
				.currentActivity(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The key is read only when confirm is pressed, not when this dialog opens.
				String key = PreferencesHepler.getInstance()
						.getInitializationSetting().getData().getQq()
						.getQq_key();
				Intent intent = new Intent();
				// The key is appended, without encoding, to the end of a fixed deep-link URI.
				intent.setData(Uri
						.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
								+ key));

				try {
					context.startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
					ToastHelper.s(R.string.about_qq_open_failed);
				}
			}
		});
	}

	private void showQQGroup() {
		String qq_num = PreferencesHepler.getInstance()
				.getInitializationSetting().getData().getQq().getQq_number();
		try {
			SpannableString spanString = new SpannableString(qq_num);
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			service_qq.setText(spanString);
		} catch (Exception e) {
			e.printStackTrace();
			service_qq.setText(qq_num);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_customer;
	}
}
