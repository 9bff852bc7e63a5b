/*
 * Lets the user build and submit a new sale rule: a consumption rule (type 1), given either as a
 * discount rate or as a spend-and-reduce pair, or a top-up rule (type 2), given as a charge amount
 * plus a bonus. onCreate reads the type from the launching intent before building the title and
 * form, because both use it to choose what to show. saveInfo checks the visible fields, fills an
 * AddSaleParam and sends it. A successful reply goes back to the caller as an activity result. All
 * six amount fields share one text watcher that cuts input to two decimals.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.adapter.MemberLevelGridAdapter;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.AddSaleParam;
import com.gallavo.horse.comm.response.QuerySalesRspMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.widget.LevelsGridView;
import com.gallavo.horse.widget.SlidButton;

/**
 * 添加营销
 */
public class MemberSaleAddActivity extends BaseLevelsActivity implements TextWatcher {

	private LinearLayout llConsumeSale;
	private TextView tvTypeZK, tvTypeMJ;
	private RelativeLayout rlMJ;
	private LinearLayout llDiscount;
	private EditText etM, etJ, etDiscount, etMinAmount;

	private LinearLayout llChargeSale;
	private EditText etChargeAmount, etGiveAmount;

	private LevelsGridView gridLevel;
	private SlidButton sbIsCurrency;
	private MemberLevelGridAdapter memberLevelGridAdapter;

	/**
	 * Set once in onCreate from the "sale_type" extra; initTitle, initView and saveInfo branch on
	 * it, and any value other than 1 takes the top-up path in saveInfo.
	 */
	private int type = 1;  //1：消费营销 2：充值营销

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_sale_add);

		type = getIntent().getExtras().getInt("sale_type");

		initTitle();
		initView();

		initGridLevel();  //初始化等级
	}

	private void initTitle() {
		View view = findViewById(R.id.sale_add_title);
		ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
		TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvRight = (TextView) view.findViewById(R.id.btn_right);

		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvRight.setText("保存");
		tvRight.setVisibility(View.VISIBLE);

		switch (type) {
			case 1:
				memTitle.setText(R.string.add_consume_sale);
				break;
			case 2:
				memTitle.setText(R.string.add_charge_sale);
				break;
		}

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInfo();
			}
		});

	}

	private void initView() {
		llConsumeSale = (LinearLayout) findViewById(R.id.ll_consume_sale);
		rlMJ = (RelativeLayout) findViewById(R.id.rl_mj);
		llDiscount = (LinearLayout) findViewById(R.id.ll_discount);
		llChargeSale = (LinearLayout) findViewById(R.id.ll_charge_sale);

		etM = (EditText) findViewById(R.id.ed_m);
		etJ = (EditText) findViewById(R.id.ed_j);
		etDiscount = (EditText) findViewById(R.id.ed_discount);
		etMinAmount = (EditText) findViewById(R.id.ed_min_amount);
		etChargeAmount = (EditText) findViewById(R.id.ed_charge_amount);
		etGiveAmount = (EditText) findViewById(R.id.ed_give_amount);

		etM.addTextChangedListener(this);
		etJ.addTextChangedListener(this);
		etDiscount.addTextChangedListener(this);
		etMinAmount.addTextChangedListener(this);
		etChargeAmount.addTextChangedListener(this);
		etGiveAmount.addTextChangedListener(this);

		tvTypeZK = (TextView) findViewById(R.id.tv_type_1);
		tvTypeMJ = (TextView) findViewById(R.id.tv_type_2);

		// The discount option starts selected, so saveInfo validates the discount fields unless
		// the user taps the reduction option; the two click handlers keep exactly one option
		// selected and its input row visible.
		tvTypeZK.setSelected(true);
		tvTypeZK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvTypeZK.setSelected(true);
				tvTypeMJ.setSelected(false);
				rlMJ.setVisibility(View.GONE);
				llDiscount.setVisibility(View.VISIBLE);
			}
		});
		tvTypeMJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvTypeZK.setSelected(false);
				tvTypeMJ.setSelected(true);
				rlMJ.setVisibility(View.VISIBLE);
				llDiscount.setVisibility(View.GONE);
			}
		});

		switch (type) {
			case 1:
				llConsumeSale.setVisibility(View.VISIBLE);
				llChargeSale.setVisibility(View.GONE);
				break;
			case 2:
				llConsumeSale.setVisibility(View.GONE);
				llChargeSale.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void initGridLevel() {
		gridLevel = (LevelsGridView) findViewById(R.id.gv_member_level);
		memberLevelGridAdapter = new MemberLevelGridAdapter(this);
		gridLevel.setAdapter(memberLevelGridAdapter);

		sbIsCurrency = (SlidButton) findViewById(R.id.sb_is_currency);
		// Checked means the rule applies to every member level, so the level grid starts hidden
		// and no level query is made until the switch is turned off.
		sbIsCurrency.setChecked(true);
		sbIsCurrency.SetOnChangedListener(new SlidButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean checkState) {
				if (checkState) {
					gridLevel.setVisibility(View.GONE);
				} else {
					gridLevel.setVisibility(View.VISIBLE);

					// A null cached list means levels were never loaded, so queryLevels fetches
					// them and onRefreshLevels fills the grid when they arrive; otherwise the
					// cache is shown at once.
					if (GallavoHorseApp.getInstance().getMemberLevels() == null) {
						queryLevels();
					} else {
						memberLevelGridAdapter.setList(GallavoHorseApp.getInstance().getMemberLevels());
					}
				}
			}
		});
	}

	/**
	 * Each check returns early after a tip, so nothing is sent until every visible field passes;
	 * fields hidden for the current type or option are ignored.
	 */
	private void saveInfo() {
		AddSaleParam param = new AddSaleParam();

		param.setConsume_type(type);

		if (type == 1) {
			if (tvTypeZK.isSelected()) {   //折扣
				if (TextUtils.isEmpty(etDiscount.getText().toString())) {
					GallavoHorseApp.showTip("请输入折扣值");
					return;
				}else if(etDiscount.getText().toString().equals(".")){
					GallavoHorseApp.showTip("折扣输入有误");
					return;
				}else if(Double.parseDouble(etDiscount.getText().toString()) >= 1){
					GallavoHorseApp.showTip("折扣值不能大于等于1");
					return;
				}

				String minAmount = etMinAmount.getText().toString();
				if (TextUtils.isEmpty(minAmount)) {
					GallavoHorseApp.showTip("请输入最低消费金额");
					return;
				}else if(minAmount.equals(".")){
					GallavoHorseApp.showTip("最低消费金额输入有误");
					return;
				}

				// For a discount rule the minimum spend goes into the critical field and the rate
				// into the percent field, with discount type 1.
				param.setDiscount_percent(etDiscount.getText().toString());
				param.setDiscount_critical(etMinAmount.getText().toString());
				param.setDiscount_type(1);
			} else {   //满减
				if (TextUtils.isEmpty(etM.getText().toString())) {
					GallavoHorseApp.showTip("请输入消费金额");
					return;
				}else if(etM.getText().toString().equals(".")){
					GallavoHorseApp.showTip("消费金额输入有误");
					return;
				}

				if (TextUtils.isEmpty(etJ.getText().toString())) {
					GallavoHorseApp.showTip("请输入优惠金额");
					return;
				}else if(etJ.getText().toString().equals(".")){
					GallavoHorseApp.showTip("优惠金额输入有误");
					return;
				}

				// The spend amount must be at least the reduction: spend 100 and reduction 20 give
				// 80 and pass, spend 20 and reduction 100 give -80 and are rejected, and equal
				// values pass.
				if(Double.parseDouble(etM.getText().toString()) - Double.parseDouble(etJ.getText().toString()) < 0){
					GallavoHorseApp.showTip("请输入消费金额不能小于优惠金额");
					return;
				}


				// For a reduction rule the spend threshold is the critical value and the reduction
				// is the amount, with discount type 2.
				param.setDiscount_amount(etJ.getText().toString());
				param.setDiscount_critical(etM.getText().toString());
				param.setDiscount_type(2);
			}
		} else {
			if (TextUtils.isEmpty(etChargeAmount.getText().toString())) {
				GallavoHorseApp.showTip("请输入充值金额");
				return;
			}else if(etChargeAmount.getText().toString().equals(".")){
				GallavoHorseApp.showTip("充值金额输入有误");
				return;
			}

			if (TextUtils.isEmpty(etGiveAmount.getText().toString())) {
				GallavoHorseApp.showTip("请输入赠送金额");
				return;
			}else if(etGiveAmount.getText().toString().equals(".")){
				GallavoHorseApp.showTip("赠送金额输入有误");
				return;
			}

			// A top-up rule reuses the reduction layout: the charge amount is the critical value,
			// the bonus is the amount, and the discount type is 2.
			param.setDiscount_amount(etGiveAmount.getText().toString());
			param.setDiscount_critical(etChargeAmount.getText().toString());
			param.setDiscount_type(2);
		}

		// Type "1" means all levels; type "2" restricts the rule to the levels ticked in the grid,
		// whose ids the adapter returns as one string.
		if (sbIsCurrency.isChecked()) {
			param.setType("1");
		} else {
			param.setType("2");

			// An empty id string means no level is ticked, which is rejected before the request is
			// sent.
			if(TextUtils.isEmpty(memberLevelGridAdapter.getRuleIds())){
				GallavoHorseApp.showTip("请至少选择一个会员等级");
				return;
			}
			param.setSuit_rules(memberLevelGridAdapter.getRuleIds());
		}
		showDialog();
		// The progress dialog shown just before this is dismissed on both failure and success,
		// before the reply is handled.
		GallavoHorseApp.getInstance().getMsgBuilder().buildAddSaleMsg(param).send(new GallavoHttpCallback() {
			@Override
			public void onFailure() {
				dismissDialog();
				GallavoHorseApp.showFailureTip();
			}

			@Override
			public void onSuccess(String msgPrint) {
				dismissDialog();
				final QuerySalesRspMsg msg = GallavoRspMsgGenerator.generateAddSalesRspMsg(msgPrint);
				if (msg.success) {
					// The result is set only after the success dialog is dismissed, so the caller
					// receives RESULT_OK with the new discounts under "sales" once the user closes
					// it.
					showSuccessDialog("添加营销成功", new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							Intent intent = new Intent();
							intent.putExtra("sales", msg.discounts);
							setResult(RESULT_OK, intent);
							finish();
						}
					});
				} else {
					GallavoHorseApp.showTip(msg.result_code_msg);
				}
			}
		});
	}

	@Override
	public void showQueryDialog() {
		showDialog();
	}

	@Override
	public void dismissQueryDialog() {
		dismissDialog();
	}

	/**
	 * Called after a level query finishes, and fills the grid from the application's cached level
	 * list.
	 */
	@Override
	public void onRefreshLevels() {
		memberLevelGridAdapter.setList(GallavoHorseApp.getInstance().getMemberLevels());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Keeps at most two digits after the first dot by deleting the rest, which works the same for
	 * whichever field changed.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().contains(".")) {
			int dotIndex = s.toString().indexOf(".");
			int length = s.toString().length();
			// For "1.2345", dotIndex is 1 and length is 6, so 4 digits follow the dot and
			// delete(4, 6) leaves "1.23"; with exactly two digits the delete range is empty.
			if (length - 1 - dotIndex >= 2) {
				s.delete(dotIndex + 2 + 1, length);
			}
		}
	}
}
