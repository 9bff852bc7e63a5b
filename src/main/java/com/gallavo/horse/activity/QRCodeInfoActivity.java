/*
 * Shows one QR code so it can be bound or renamed, or shows an error message in its place.
 * onCreate reads the "code_info" and "err_info" extras, then initView picks the mode. A non-empty
 * error hides the content and turns the submit button into a close button; otherwise the code's
 * number, image and name are shown. Submitting with a name sends the bind request; on success the
 * refreshed "code_list" goes back to the caller with RESULT_OK and the screen finishes.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.QRCodeInfo;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetQRCodeListResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.LogUtils;
import com.gallavo.horse.zxing.decoding.Utils;

public class QRCodeInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The code being shown; when it is null no code views are filled and tvCodeName is never
	 * assigned.
	 */
	private QRCodeInfo info;
	private TextView tvCodeName;
	/**
	 * When non-empty, this takes precedence over info for both the layout and the submit button's
	 * behaviour.
	 */
	private String errInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code_info);

		initData();
		initView();
	}

	private void initData() {
		info = (QRCodeInfo) getIntent().getSerializableExtra("code_info");
		errInfo = getIntent().getStringExtra("err_info");
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("绑定二维码");
		ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		TextView btnOK = (TextView) findViewById(R.id.btnSubmit);
		btnOK.setOnClickListener(this);

		if (info != null) {
			TextView tvCodeNo = (TextView) findViewById(R.id.tv_qr_code_no);
			tvCodeNo.setText(info.qrcode_no);
			tvCodeName = (TextView) findViewById(R.id.tv_qr_code_name);
			// An empty member_no marks an unbound code, so the button reads bind and the name
			// field stays blank; a bound code gets the modify label, the manage title and its
			// current name.
			if (TextUtils.isEmpty(info.member_no)) {
				btnOK.setText("绑定");
			} else {
				btnOK.setText("修改");
				tvTitle.setText("二维码管理");
				tvCodeName.setText(info.qrcode_name);
			}

			ImageView ivQRCode = (ImageView) findViewById(R.id.iv_qr_code);
			// The QR bitmap is half the screen width, e.g. 540 on a 1080-wide screen.
			ivQRCode.setImageBitmap(Utils.createQRImage(info.qrcode_href,
					GallavoHorseApp.getInstance().screenWidth / 2));

			ivQRCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putSerializable("info", info.qrcode_href);
					b.putSerializable("no", info.qrcode_no);
					showActivity(QRCodePicActivity.class, b);
				}
			});
		}
		// This runs after the info branch, so the error layout and the button label override
		// whatever that branch set.
		if (!TextUtils.isEmpty(errInfo)) {
			((LinearLayout) findViewById(R.id.ll_content))
					.setVisibility(View.GONE);
			TextView tvErrInfo = (TextView) findViewById(R.id.tv_err_info);
			tvErrInfo.setText(errInfo);
			tvErrInfo.setVisibility(View.VISIBLE);
			btnOK.setText("确定");
		}
	}

	/**
	 * 绑定二维码
	 */
	private void bindQRCode() {
		showDialog();
		// Sends the logged-in member number, the code's qrcode_pwd, the entered name and the
		// store_no that the caller put on info.
		GallavoHorseApp
				.getInstance()
				.getMsgBuilder()
				.buildQRCodeBindMsg(
						GallavoHorseApp.getInstance().getMemberNo(),
						info.qrcode_pwd, tvCodeName.getText().toString(),
						info.store_no).send(new GallavoHttpCallback() {

					@Override
					public void onSuccess(String result) {
						dismissDialog();
						LogUtils.i(TAG, result);
						GetQRCodeListResponseMsg responseMsg = GallavoRspMsgGenerator
								.generateGetQRCodeBindResponseMsg(result);
						if (responseMsg.success) {
							Intent intent = new Intent();
							Bundle b = new Bundle();
							b.putSerializable("code_list",
									responseMsg.code_list);
							intent.putExtras(b);
							// The caller reads "code_list" from this result to refresh its list.
							setResult(RESULT_OK, intent);
							finish();
						} else {
							GallavoHorseApp.showTip(responseMsg.result_code_msg);
						}
					}

					@Override
					public void onFailure() {
						dismissDialog();
						GallavoHorseApp.showFailureTip();
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// In error mode the button only closes the screen; otherwise an empty name is refused
			// with a tip before any request is sent.
			if (!TextUtils.isEmpty(errInfo)) {
				finish();
			} else {
				if (TextUtils.isEmpty(tvCodeName.getText().toString())) {
					GallavoHorseApp.showTip("请输入二维码别称");
				} else {
					bindQRCode();
				}
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		}

	}
}
