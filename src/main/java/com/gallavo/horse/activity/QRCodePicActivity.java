/*
 * Shows one QR code full-screen and lets the user save it as an image. The link in the "info"
 * extra is drawn as a QR bitmap at half the screen width and captioned with the app name and the
 * "no" extra. The save button captures the whole surrounding layout, not just the QR bitmap, and
 * writes it to the gallery.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.utils.FileUtils;
import com.gallavo.horse.zxing.decoding.Utils;

public class QRCodePicActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_pic);

		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("我的收款码");
		TextView btnRight = (TextView) findViewById(R.id.btn_right);
		btnRight.setText("保存");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The save helper's boolean result picks the success or failure tip.
				if (FileUtils.saveImageToGallery(QRCodePicActivity.this,
						FileUtils.getViewBitmap(findViewById(R.id.ll_info)))) {
					GallavoHorseApp.showTip("保存成功");
				} else {
					GallavoHorseApp.showTip("保存失败");
				}
			}
		});

		findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
		ivQRCode.setImageBitmap(Utils.createQRImage(getIntent()
				.getStringExtra("info"), GallavoHorseApp.getInstance().screenWidth / 2));

		TextView tvCodeNo = (TextView) findViewById(R.id.tv_code_no);
		// For example, number 1002 gives the app name followed by "  NO.1002".
		tvCodeNo.setText(getString(R.string.app_name) + "  NO."
				+ getIntent().getStringExtra("no"));
	}
}
