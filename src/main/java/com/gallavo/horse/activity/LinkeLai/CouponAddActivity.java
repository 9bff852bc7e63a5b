/*
 * Collects the fields of a new coupon, checks them, and sends them to the server. The color comes
 * back from CouponColorActivity through onActivityResult, which maps the returned code to a
 * preview drawable and the color string to submit. Dates come from one shared DataPickDialog,
 * whose selected callback writes into whichever date text was tapped last. saveCoupon checks the
 * inputs and stops at the first problem with a tip; otherwise it builds a CouponAddParam for
 * addCoupon, which closes the screen with result code 111 on success. The is_alliances extra shows
 * the status switch and changes the platform, use status and returned extras.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.CouponAddParam;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.dialog.DataPickDialog;
import com.gallavo.horse.utils.DateUtils;
import com.gallavo.horse.widget.SlidButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 优惠券添加
 */
public class CouponAddActivity extends BaseActivity implements DataPickDialog.DatePickWheelSelectListener {
    private EditText edCouponName;
    private EditText edCouponAmount;
    private EditText edCouponCondition;
    private EditText edFixedTerm;
    private EditText edMostCount;
    private EditText edRemarks;

    private SlidButton sbStatus;

    private RelativeLayout rlStatus;

    private ImageView ivTypeSelect1;
    private ImageView ivTypeSelect2;
    private ImageView ivCouponColor;

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvCurr;
    private TextView tvRemarkNumber;

    /**
     * COUPON_RED is the red code in setCouponColor, which agrees with the default color below and
     * the red drawable.
     */
    private int colorCoupon = Constants.COUPON_RED;//优惠券颜色
    /**
     * The first type icon, selected by default, sets "2" and the second sets "1"; saveCoupon
     * checks and sends different fields for each.
     */
    private String timeType = "2";//优惠券时间类型，1：固定时间 2：固定时长
    /**
     * Index 5 matches the red default of colorCoupon; setCouponColor keeps the two in step.
     */
    private String color = Constants.COUPON_COLORS[5];//颜色，优惠券颜色，格式：0,1,2,3,4,5(对应的是：绿，蓝，紫，黄，橙，红)
    private boolean isAlliances = false;//是否是结盟优惠券(true是，false否)

    /**
     * Created on the first date tap and reused for both the start and the end field.
     */
    private DataPickDialog dateSelectDialog;//时间选择对话框
    /**
     * Years offered in the picker: the current year and the next two, filled by initDate.
     */
    private ArrayList<String> dataLeft;
    /**
     * One month list per year in dataLeft; all three entries are the same "01" to "12" list.
     */
    private ArrayList<ArrayList<String>> dataRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_add);
        // Without extras, isAlliances stays false; it must be read before initView, which uses it
        // to show the status row.
        if(getIntent().getExtras() != null){
            isAlliances = getIntent().getExtras().getBoolean("is_alliances");
        }
        initTitle();
        initView();
        initDate();
    }

    private void initTitle(){
        View view = findViewById(R.id.coupon_add_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        memTitle.setText("添加优惠券");
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCoupon();
            }
        });
    }

    private void initView(){
        edCouponName = (EditText)findViewById(R.id.ed_coupon_name);
        edCouponAmount = (EditText)findViewById(R.id.ed_coupon_amount);
        edCouponCondition = (EditText)findViewById(R.id.ed_coupon_condition);
        edFixedTerm = (EditText)findViewById(R.id.ed_fixed_term);
        edMostCount = (EditText)findViewById(R.id.ed_most_count);
        edRemarks = (EditText)findViewById(R.id.et_remarks);

        rlStatus = (RelativeLayout) findViewById(R.id.rl_status);
        sbStatus = (SlidButton)findViewById(R.id.sb_status);

        ivTypeSelect1 = (ImageView) findViewById(R.id.iv_type1_select);
        ivTypeSelect2 = (ImageView) findViewById(R.id.iv_type2_select);
        ivCouponColor = (ImageView)findViewById(R.id.iv_coupon_color);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvRemarkNumber = (TextView) findViewById(R.id.tv_remark_numbers);

        // Matches the default timeType "2".
        ivTypeSelect1.setSelected(true);
        // The status switch starts on; saveCoupon and addCoupon read it only for alliance coupons.
        sbStatus.setChecked(true);

        RelativeLayout rlChoseColor = (RelativeLayout)findViewById(R.id.rl_chose_color);
        rlChoseColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle flags = new Bundle();
                flags.putInt("coupon_color", colorCoupon);
                // Passes the current code so the color screen can show it. The request code is
                // COUPON_COLOR_CODE, the same code onActivityResult expects as the result code.
                showActivityForResult(CouponColorActivity.class,flags,Constants.COUPON_COLOR_CODE);
            }
        });
        edRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 16; for example, 5 characters gives "5/16".
                tvRemarkNumber.setText(s.length() + "/16");
            }
        });
        ivTypeSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                ivTypeSelect2.setSelected(false);
                timeType = "2";
            }
        });
        ivTypeSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                ivTypeSelect1.setSelected(false);
                timeType = "1";
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's selected callback fires only after the user picks, so tvCurr is
                // already set by then.
                showDateChoseDialog();
                tvCurr = tvStartTime;
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateChoseDialog();
                tvCurr = tvEndTime;
            }
        });
        if(isAlliances){
            rlStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择时间提示框
     */
    private void showDateChoseDialog(){
        // Built once from the initDate lists; later taps reopen the same dialog.
        if (dateSelectDialog == null) {
            dateSelectDialog = new DataPickDialog(this, this);
            dateSelectDialog.setData("选择时间", dataLeft, dataRight);
            dateSelectDialog.setNeedRefreshRightItem(true);
        }
        dateSelectDialog.show();
    }

    private void initDate(){
        dataLeft = new ArrayList<String>();
        dataRight = new ArrayList<ArrayList<String>>();
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        dataLeft.add(String.valueOf(currYear));
        dataLeft.add(String.valueOf(currYear + 1));
        dataLeft.add(String.valueOf(currYear + 2));
        ArrayList<String> monthList = new ArrayList<String>();
        // Months are padded to two digits, so 3 becomes "03".
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add(String.valueOf(i));
            }
        }
        for (int y = 0; y < 3; y++) {
            dataRight.add(monthList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code COUPON_COLOR_CODE from the color screen is read. Any other return,
        // including going back, keeps the current color.
        if(resultCode == Constants.COUPON_COLOR_CODE){
            // The returned code updates both the preview image and the color string sent in
            // saveCoupon.
            colorCoupon = data.getExtras().getInt("coupon_color");
            setCouponColor(colorCoupon);
        }
    }

    private void setCouponColor(int col){
        // A code that matches no case keeps the red drawable and leaves color unchanged.
        int source = R.drawable.shape_coupon_red_bg;
        // COUPON_COLORS follows the order green, blue, purple, yellow, orange, red, so orange maps
        // to index 4 and yellow to index 3.
        switch(col){
            case Constants.COUPON_RED://红色
                source = R.drawable.shape_coupon_red_bg;
                color = Constants.COUPON_COLORS[5];
                break;
            case Constants.COUPON_GREEN://绿色
                source = R.drawable.shape_coupon_green_bg;
                color = Constants.COUPON_COLORS[0];
                break;
            case Constants.COUPON_BLUE://蓝色
                source = R.drawable.shape_coupon_blue_bg;
                color = Constants.COUPON_COLORS[1];
                break;
            case Constants.COUPON_PURPLE://紫色
                source = R.drawable.shape_coupon_purple_bg;
                color = Constants.COUPON_COLORS[2];
                break;
            case Constants.COUPON_ORANGE://橙色
                source = R.drawable.shape_coupon_orange_bg;
                color = Constants.COUPON_COLORS[4];
                break;
            case Constants.COUPON_YELLOW://黄色
                source = R.drawable.shape_coupon_yellow_bg;
                color = Constants.COUPON_COLORS[3];
                break;
        }
        ivCouponColor.setImageResource(source);
    }

    /**
     * 保存优惠券并提交服务器
     */
    private void saveCoupon(){
        String couponName = edCouponName.getText().toString();
        String couponAmount = edCouponAmount.getText().toString();
        String couponCondition = edCouponCondition.getText().toString();
        String fixedTerm = edFixedTerm.getText().toString();
        String quantity = edMostCount.getText().toString();
        String remarks = edRemarks.getText().toString();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        // Checks run in this order and stop at the first failure; an amount or condition of just
        // "." is rejected because it has no digits.
        if(TextUtils.isEmpty(couponName)){
            GallavoHorseApp.showTip("请输入优惠券名称");
            return;
        }
        if(TextUtils.isEmpty(couponAmount)){
            GallavoHorseApp.showTip("请输入优惠金额");
            return;
        }
        if(couponAmount.equals(".")){
            GallavoHorseApp.showTip("优惠券金额输入有误");
            return;
        }
        if(TextUtils.isEmpty(couponCondition)){
            GallavoHorseApp.showTip("请输入使用条件");
            return;
        }
        if(couponCondition.equals(".")){
            GallavoHorseApp.showTip("使用条件输入有误");
            return;
        }
        if(TextUtils.isEmpty(quantity)){
            GallavoHorseApp.showTip("请输入最多领取个数");
            return;
        }
        if(TextUtils.isEmpty(remarks)){
            GallavoHorseApp.showTip("请输入使用说明");
            return;
        }
        // Fixed duration needs only the day count; fixed dates need both dates, with the end not
        // before the start.
        if(timeType.equals("2")){
            if(TextUtils.isEmpty(fixedTerm)){
                GallavoHorseApp.showTip("请输入有效天数");
                return;
            }
        }else{
            if(TextUtils.isEmpty(startTime)){
                GallavoHorseApp.showTip("请选择开始时间");
                return;
            }
            if(TextUtils.isEmpty(endTime)){
                GallavoHorseApp.showTip("请选择结束时间");
                return;
            }
            // Both strings come from selected() in year-month-day form; equal dates pass, because
            // before() is true only when the end is strictly earlier.
            Date ds = DateUtils.strToDate(startTime);
            Date de = DateUtils.strToDate(endTime);
            if(de.before(ds)){
                GallavoHorseApp.showTip("结束时间必须在开始时间之后");
                return;
            }
        }
        CouponAddParam couponAddParam = new CouponAddParam();
        couponAddParam.setTimeType(timeType);
        couponAddParam.setColor(color);
        couponAddParam.setMemberNo(GallavoHorseApp.getInstance().getMemberNo());
        couponAddParam.setCardType("1");
        // Only the fields for the chosen time type are set on the request.
        if(timeType.equals("2")){
            couponAddParam.setFixedTerm(fixedTerm);
        }else{
            couponAddParam.setBeginDatetime(startTime);
            couponAddParam.setEndDatetime(endTime);
        }
        couponAddParam.setNotice(remarks);
        couponAddParam.setQuantity(quantity);
        couponAddParam.setTitle(couponName);
        couponAddParam.setLeastCost(couponCondition);
        couponAddParam.setReduceCost(couponAmount);
        couponAddParam.setStoreNo(GallavoHorseApp.getInstance().getStoreNo());
        // Alliance coupons send platform "2" and use status "1" when the switch state is 1,
        // otherwise "2"; other coupons send platform "3" and no use status.
        if(isAlliances){
            couponAddParam.setPlatform("2");
            if(sbStatus.getState() == 1){
                couponAddParam.setUseStatus("1");
            }else{
                couponAddParam.setUseStatus("2");
            }
        }else{
            couponAddParam.setPlatform("3");
        }
        addCoupon(couponAddParam);
    }

    /**
     * 添加优惠券
     */
    private void addCoupon(CouponAddParam addParam){
        // The progress dialog stays up until one of the callbacks dismisses it.
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().couponAddMsg(addParam).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                GallavoResponseMsg rspMsg = GallavoRspMsgGenerator.generateCouponAddRspMsg(response);
                if(rspMsg.success){
                    GallavoHorseApp.showTip("优惠券添加成功！");
                    // Both paths return result code 111; alliance callers also get coupon_type,
                    // COUPON_OPENED when the switch state is 1, otherwise COUPON_CLOSED.
                    if(isAlliances){
                        Intent intent = new Intent();
                        Bundle parmas = new Bundle();
                        parmas.putInt("coupon_type",sbStatus.getState() == 1?Constants.COUPON_OPENED:Constants.COUPON_CLOSED);
                        intent.putExtras(parmas);
                        setResult(111,intent);
                    }else{
                        setResult(111);
                    }
                    finish();
                }else{
                    // On a rejection the screen stays open, so the user can edit the fields and
                    // save again.
                    GallavoHorseApp.showTip(rspMsg.result_code_msg);
                }
            }
        });
    }

    @Override
    public void selected(int leftPosition, int rightPosition, int day) {
        // leftPosition picks the year and its month list, and rightPosition picks the month; for
        // example, positions 1, 2 and day 4 give "<next year>-03-05".
        String tempYear = dataLeft.get(leftPosition);
        String tempMonth = dataRight.get(leftPosition).get(rightPosition);
        // initDate already pads months to two digits; this only adds a zero to single-digit month
        // strings.
        if (tempMonth.length() == 1) {
            tempMonth = "0" + tempMonth;
        }
        String dateChose ;
        // day is a zero-based index; pad the resulting day of month to two digits
        if (day + 1 < 10) {
            dateChose = tempYear + "-" + tempMonth + "-0" + (day + 1);
        } else {
            dateChose = tempYear + "-" + tempMonth + "-" + (day + 1);
        }
        tvCurr.setText(dateChose);
    }
}
