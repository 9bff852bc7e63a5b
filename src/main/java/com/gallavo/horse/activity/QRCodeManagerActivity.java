/*
 * Lists one store's QR codes and sends every way of adding or editing a code through
 * QRCodeInfoActivity. The store arrives as the "StoreInfo" extra, and its code list fills the
 * adapter. Tapping a code opens it directly; tapping the last row opens a bottom dialog to either
 * scan an existing code or generate a new one. Generating first requests an SMS code, then shows
 * an input dialog whose confirm button sends that code with the create request. Children opened
 * with REFRESH_REQUEST hand back an updated list in onActivityResult, and an error result reopens
 * the info screen with the returned extras.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.adapter.QRCodeAdapter;
import com.gallavo.horse.beans.QRCodeInfo;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.CreateAndBindQRCodeRspMsg;
import com.gallavo.horse.comm.response.GetSMSCodeResponseMsg;
import com.gallavo.horse.comm.response.GetStoreCodeResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.dialog.BottomDialog;
import com.gallavo.horse.dialog.InputSmsCodeDialog;

import java.util.ArrayList;

public class QRCodeManagerActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 返回列表
	 */
	private static final int REFRESH_REQUEST = 1231;
	/**
	 * Result code a child returns along with error extras; onActivityResult then shows those
	 * extras in QRCodeInfoActivity without waiting for a result.
	 */
	public static final int RESULT_ERR = 123;
	/**
	 * 扫描添加二维码类型
	 */
	private static final int SCAN_CODE_REQUEST = 1232;

	/**
	 * The store passed in; its store_no is copied onto each code sent to QRCodeInfoActivity, which
	 * binds against it.
	 */
	private GetStoreCodeResponseMsg.StoreInfo info;
	private QRCodeAdapter mAdapter;
	private BottomDialog bottomDialog;
	/**
	 * Created anew on each first SMS request and then used by the refresh and create callbacks.
	 */
	private InputSmsCodeDialog inputSmsCodeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_manager);

		info = (GetStoreCodeResponseMsg.StoreInfo) getIntent()
				.getSerializableExtra("StoreInfo");

		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(info.store_alias);
		ImageView ivLeft = (ImageView) findViewById(R.id.btn_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);

		ListView lvQRCode = (ListView) findViewById(R.id.lv_qr_code);
		mAdapter = new QRCodeAdapter(this);
		lvQRCode.setAdapter(mAdapter);
		lvQRCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last adapter position is treated as the add row; every other position is
				// cast to QRCodeInfo.
				if (position == mAdapter.getCount() - 1) { // button
					showButtomDialog();
				} else { // 二维码列表
					Bundle b = new Bundle();
					QRCodeInfo qrCodeInfo = (QRCodeInfo) mAdapter
							.getItem(position);
					// Set here because the info screen sends store_no with its bind request.
					qrCodeInfo.store_no = info.store_no;
					b.putSerializable("code_info", qrCodeInfo);
					showActivityForResult(QRCodeInfoActivity.class, b,
							REFRESH_REQUEST);
				}
			}
		});

		findViewById(R.id.tv_store_manage).setOnClickListener(this);
		findViewById(R.id.tv_msg_manage).setOnClickListener(this);

		mAdapter.setList(info.qrcode_list);
	}

	private void showButtomDialog() {
		// The dialog is built and wired once, then reused on later taps.
		if (bottomDialog == null) {
			bottomDialog = new BottomDialog(QRCodeManagerActivity.this);
			bottomDialog.show();
			bottomDialog.tvAbove.setText("扫描二维码添加(有二维码)");
			bottomDialog.tvBelow.setText("生成二维码添加(无二维码)");
			bottomDialog.tvCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bottomDialog.dismiss();
				}
			});
			bottomDialog.tvAbove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// Opens the scanner in the getCodeInfo mode; a scanned code comes back as
					// "code_info" under SCAN_CODE_REQUEST.
					b.putString("QRCode", "getCodeInfo");
					showActivityForResult(ScanCodeActivity.class, b,
							SCAN_CODE_REQUEST);
					bottomDialog.dismiss();
				}
			});
			bottomDialog.tvBelow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bottomDialog.dismiss();
					getSmsCode(false);
				}
			});
		}
		bottomDialog.show();
	}

	/**
	 * 生成二维码，短信验证码由服务端核对
	 */
	private void createQRCode(String smsCode) {
		showDialog();
		GallavoHorseApp.getInstance().getMsgBuilder()
				.buildCreateQRCodeBindMsg(info.store_no, smsCode)
				.send(new GallavoHttpCallback() {

					@Override
					public void onSuccess(String result) {
						dismissDialog();
						CreateAndBindQRCodeRspMsg response = GallavoRspMsgGenerator
								.generateCreateAndBindQRCodeResponseMsg(result);
						// On success the SMS dialog closes and the new code gets the current
						// member number, so QRCodeInfoActivity treats it as bound and opens in
						// modify mode.
						if (response.success) {
							inputSmsCodeDialog.dismiss();
							response.qrcode.member_no = GallavoHorseApp
									.getInstance().getMemberNo();
							response.qrcode.store_no = info.store_no;
							// The response's full list replaces the adapter contents before the
							// info screen opens.
							mAdapter.setList(response.qrcode_list_json);
							Bundle b = new Bundle();
							b.putSerializable("code_info", response.qrcode);
							showActivityForResult(QRCodeInfoActivity.class, b,
									REFRESH_REQUEST);
						} else {
							GallavoHorseApp.showTip(response.result_code_msg);
						}
					}

					@Override
					public void onFailure() {
						dismissDialog();
						GallavoHorseApp.showFailureTip();

					}
				});
	}

	/**
	 * 获取验证码
	 * 
	 * @param isRefresh 是否为重新获取
	 */
	private void getSmsCode(final boolean isRefresh) {
		showDialog();
		GallavoHorseApp
				.getInstance()
				.getMsgBuilder()
				.buildCreateQRCodeSMSMsg(info.store_no)
				.send(new GallavoHttpCallback() {

					@Override
					public void onSuccess(String result) {
						dismissDialog();
						GetSMSCodeResponseMsg msgResponse = GallavoRspMsgGenerator
								.generateGetSMSCodeResponseMsg(result);
						if (msgResponse.success) {
							// A refresh only restarts the timer on the dialog that is already
							// showing; a first request creates the dialog, so the refresh and
							// create paths depend on it having been shown first.
							if (isRefresh) {
								inputSmsCodeDialog.refreshTimer();
							} else {
								showInputSMSDialog();
							}
						} else {
							GallavoHorseApp.showTip(msgResponse.result_code_msg);
						}
					}

					@Override
					public void onFailure() {
						dismissDialog();
						GallavoHorseApp.showFailureTip();
					}
				});
	}

	private void showInputSMSDialog() {
		inputSmsCodeDialog = new InputSmsCodeDialog(QRCodeManagerActivity.this);
		inputSmsCodeDialog.show();
		inputSmsCodeDialog.tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String smsCode = inputSmsCodeDialog.etInputSMSCode.getText()
						.toString();
				// Codes shorter than four characters are refused here, e.g. "123" shows a tip
				// while "1234" is sent; the server checks the value itself.
				if (smsCode.length() < 4) {
					GallavoHorseApp.showTip("请输入正确的短信验证码");
				} else {
					createQRCode(smsCode);
				}
			}
		});

		inputSmsCodeDialog.tvGetSMSCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSmsCode(true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK carries data for the two request codes; any result other than RESULT_OK
		// or RESULT_ERR is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REFRESH_REQUEST:
				// Replaces the list with the "code_list" that QRCodeInfoActivity returns after a
				// successful bind.
				mAdapter.setList((ArrayList<QRCodeInfo>) data
						.getSerializableExtra("code_list"));
				break;
			case SCAN_CODE_REQUEST:
				QRCodeInfo qrCodeInfo = (QRCodeInfo) data.getExtras()
						.getSerializable("code_info");
				// Scanned codes get this store's number and then go through the same info screen.
				qrCodeInfo.store_no = info.store_no;
				Bundle b = new Bundle();
				b.putSerializable("code_info", qrCodeInfo);
				showActivityForResult(QRCodeInfoActivity.class, b,
						REFRESH_REQUEST);
				break;
			}
		} else if (resultCode == RESULT_ERR) {
			// The returned extras are forwarded unchanged, so QRCodeInfoActivity reads its
			// "code_info" and "err_info" keys from them.
			showActivity(QRCodeInfoActivity.class, data.getExtras());
		}
	}

	@Override
	public void onClick(View v) {
		// Store management gets the alias, store number and login id; message management gets only
		// the alias and store number.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.tv_store_manage:// 门店管理
			b.putString("TITLE", info.store_alias);
			b.putString("STORE_ID", info.store_no);
			b.putString("store_licence", info.store_login_id);
			showActivity(StoreInfoActivity.class, b);
			break;
		case R.id.tv_msg_manage:// 消息管理
			b.putString("TITLE", info.store_alias);
			b.putString("STORE_ID", info.store_no);
			showActivity(MsgManageActivity.class, b);
			break;
		case R.id.btn_left:
			finish();
			break;
		}

	}
}
