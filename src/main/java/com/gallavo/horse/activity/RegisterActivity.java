/*
 * Runs the sign-up screen. onClick checks the typed fields and copies them into members, and the
 * requests read those members. A successful code request locks the phone field and starts a
 * one-second Timer. Its background ticks post the remaining seconds to a main-thread Handler,
 * which swaps the code button for a countdown. A successful register request stores the login
 * data, opens the home screen, closes the login screen and finishes this one.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetSMSCodeResponseMsg;
import com.gallavo.horse.comm.response.LoginResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.horse.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvGetYzm, tvSecond;
	private EditText edtPhone, edtPassword, edtRePassword, edtYzm, edtTuijian;
	/**
	 * Starts at 61 because the first tick runs at once and decrements before posting, so the
	 * screen shows 60 down to 1. Tick one sends 60, and tick sixty sends 0.
	 */
	private int second = 61;
	private boolean isOver = true;// 60秒读秒是否结束
	private String phone = "";
	private String yzm = "";
	private String pwd = "";
	private String repwd = "";
	private String tuijian = "";

	private Handler iHandler;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setupView();
		addMessageHandler();
	}

	private void setupView() {
		ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);
		btnLeft.setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("注册");
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtRePassword = (EditText) findViewById(R.id.edtRePassword);
		edtYzm = (EditText) findViewById(R.id.edtYzm);
		tvGetYzm = (TextView) findViewById(R.id.tvGetYzm);
		tvSecond = (TextView) findViewById(R.id.tvSecond);
		btnLeft.setOnClickListener(this);
		tvGetYzm.setOnClickListener(this);
		findViewById(R.id.ll_register).setOnClickListener(this);

		// 推荐人手机号
		edtTuijian = (EditText) findViewById(R.id.edtTuijian);
	}

	// 获取注册验证码
	private void getRegisterCode() {
		showDialog();
		GallavoHorseApp.getInstance().getMsgBuilder().buildGetRegisterCodeMsg(phone).send(new GallavoHttpCallback() {

			@Override
			public void onSuccess(String response) {
				dismissDialog();
				GetSMSCodeResponseMsg result = GallavoRspMsgGenerator.generateGetRegisterCodeResponseMsg(response);
				if (result.success) {
					// Keeps the number from being edited after a code was sent to it, so register
					// sends the same phone the code was requested for.
					edtPhone.setEnabled(false);
					GallavoHorseApp.showTip("验证码获取成功");

					initTimer();
				} else {
					GallavoHorseApp.showTip(result.result_code_msg);
				}
			}

			@Override
			public void onFailure() {
				dismissDialog();
				GallavoHorseApp.showFailureTip();
			}
		});
	}

	private void register() {
		showDialog();
		GallavoHorseApp.getInstance().getMsgBuilder().buildRegisterMsg(pwd, phone, tuijian, yzm)
				.send(new GallavoHttpCallback() {

					@Override
					public void onSuccess(String response) {
						dismissDialog();
						LoginResponseMsg result = GallavoRspMsgGenerator.generateRegisterResponseMsg(response);
						// On failure the server's message is shown and the screen stays open with
						// its fields intact.
						if (result.success) {
							// 标记为非营业员登录
							SharedPreferencesUtils.setSharedPreBoolean(
									"LOGIN_CLERK", false);
							// 保存登录信息
							GallavoHorseApp.getInstance().setRegisterLoginInfo(result);
							// Opens the home screen, then closes the login screen by class name
							// and finishes this one.
							showActivity(HomeActivity.class, null);
							closeActivity(LoginActivity.class.getName());
							finish();
						} else {
							GallavoHorseApp.showTip(result.result_code_msg);
						}
					}

					@Override
					public void onFailure() {
						dismissDialog();
						GallavoHorseApp.showFailureTip();
					}
				});
	}

	private void addMessageHandler() {
		// A Handler built without a Looper binds to the thread running onCreate, which is the main
		// thread, so views can be changed here even though the ticks come from the Timer thread.
		iHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case FRESH_SECOND:
					int second = msg.arg1;
					// Only the first tick of a countdown finds the button enabled, so the swap to
					// the countdown view happens once per countdown.
					if (tvGetYzm.isEnabled()) {
						tvGetYzm.setEnabled(false);

						// 获取验证码按钮隐藏，显示倒计时
						tvGetYzm.setVisibility(View.GONE);
						tvSecond.setVisibility(View.VISIBLE);
					}
					if (second > 0) {
						tvSecond.setText(getString(R.string.register_code_time, second));
					} else {
						tvGetYzm.setEnabled(true);

						// 获取验证码按钮显示，隐藏倒计时
						tvGetYzm.setVisibility(View.VISIBLE);
						tvSecond.setVisibility(View.GONE);
					}
					break;

				default:
					break;
				}

				return false;
			}
		});
	}

	private static final int FRESH_SECOND = 1;

	private void initTimer() {
		timer = new Timer();
		// Fires at once and then every 1000 ms on the Timer's own thread, which is why views are
		// updated through iHandler and not from run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				second--;
				Message msg = new Message();
				msg.arg1 = second;
				msg.what = FRESH_SECOND;
				iHandler.sendMessage(msg);

				// After posting 0 the timer stops itself, and second is reset to 61 so the next
				// successful code request counts from 60 again.
				if (second <= 0) {
					timer.cancel();
					second = 61;
				}
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开页面时停止倒计时
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGetYzm:
			phone = edtPhone.getText().toString();
			if (phone.length() == 0) {
				GallavoHorseApp.showTip(getString(R.string.input_phone));
				return;
			}
			// 判断手机是否合法
			if (!Utils.telCheck(phone)) {
				GallavoHorseApp.showTip(getString(R.string.error_phone));
				return;
			}
			// The checks above run on every click, so an empty or malformed number never reaches
			// the code request.
			if (isOver) {
				getRegisterCode();// 获取验证码
			}

			break;
		case R.id.ll_register:
			phone = edtPhone.getText().toString();
			pwd = edtPassword.getText().toString();
			repwd = edtRePassword.getText().toString();
			yzm = edtYzm.getText().toString();
			tuijian = edtTuijian.getText().toString();
			if (phone.length() == 0) {
				GallavoHorseApp.showTip(getString(R.string.input_phone));
				return;
			}
			// 判断手机是否合法
			if (!Utils.telCheck(phone)) {
				GallavoHorseApp.showTip(getString(R.string.error_phone));
				return;
			}

			if (pwd.length() == 0) {
				GallavoHorseApp.showTip(getString(R.string.input_pwd));
				return;
			}
			// Length must be 6 to 15 inclusive: 5 characters is rejected, 6 and 15 pass, and 16 is
			// rejected.
			if (pwd.length() < 6 || pwd.length() > 15) {
				GallavoHorseApp.showTip(getString(R.string.register_tip));
				return;
			}
			if (repwd.length() == 0) {
				GallavoHorseApp.showTip(getString(R.string.input_re_pwd));
				return;
			}
			// The comparison is exact and case-sensitive, so a trailing space in either field
			// makes them differ.
			if (!pwd.equals(repwd)) {
				GallavoHorseApp.showTip(getString(R.string.error_re_pwd));
				return;
			}
			if (yzm.length() == 0) {
				GallavoHorseApp.showTip(getString(R.string.input_code));
				return;
			}
			// 若推荐人手机号码不为空，那么必须是11位
			if (!TextUtils.isEmpty(tuijian) && tuijian.length() != 11) {
				GallavoHorseApp.showTip("请输入正确的推荐人手机号");
				return;
			}

			// Reached only when every check passes; the referrer may be empty and is sent as an
			// empty string.
			register();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

}
