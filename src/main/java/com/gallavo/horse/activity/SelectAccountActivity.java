/*
 * Lets the user choose a date range and an order status for filtering bills, then returns them to
 * the calling screen as a result. onCreate fills the year and month lists with initDate, then
 * wires the back button, the confirm button and the two date fields. Tapping a date field stores
 * that field in tvCurr and opens one shared wheel dialog. The dialog's selected callback then
 * writes a zero-padded date into the stored field. confirm rejects a reversed range, turns the
 * checked radio button into a status code and finishes with RESULT_OK.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.dialog.DataPickDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 模块: 账单筛选. Returns RESULT_OK with START_TIME and END_TIME ("yyyy-MM-dd", blank for today)
 * and ORDER_STATUS (blank for all).
 */
public class SelectAccountActivity extends BaseActivity implements DataPickDialog.DatePickWheelSelectListener {
    /** In the order of the radio buttons in rg_order_status: 全部, 待支付, 支付成功, 已结算, 退款中. */
    private static final String[] STATUS = {"", "1", "2", "3", "4"};
    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * The date field the dialog is filling in. Each field's click listener sets it just before
     * opening the dialog, so selected writes into whichever field was tapped last.
     */
    private TextView tvCurr;
    private RadioGroup rgOrderStatus;
    /**
     * Created on first use and then reused for both date fields.
     */
    private DataPickDialog dateSelectDialog;
    /**
     * Year labels, index-aligned with dataRight.
     */
    private ArrayList<String> dataLeft = new ArrayList<>();
    /**
     * Month labels for each year; every entry is the same list object built in initDate.
     */
    private ArrayList<ArrayList<String>> dataRight = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account);
        // Must run before either date field can open the dialog, because setData is handed these
        // lists.
        initDate();
        ((TextView) findViewById(R.id.tv_title)).setText("筛选");
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.btn_right);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        rgOrderStatus = (RadioGroup) findViewById(R.id.rg_order_status);
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCurr = tvStartDate;
                showDateChoseDialog();
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCurr = tvEndDate;
                showDateChoseDialog();
            }
        });
    }

    private void confirm() {
        String start = tvStartDate.getText().toString();
        String end = tvEndDate.getText().toString();
        // "yyyy-MM-dd" compares as text
        if (start.length() > 0 && end.length() > 0 && end.compareTo(start) < 0) {
            GallavoHorseApp.showTip("结束日期不能早于开始日期");
            return;
        }
        // Position of the checked button among the group's children. This assumes those children
        // are only the radio buttons, in the same order as STATUS. With nothing checked, no child
        // matches and indexOfChild gives -1.
        int checked = rgOrderStatus.indexOfChild(rgOrderStatus.findViewById(rgOrderStatus.getCheckedRadioButtonId()));
        Intent data = new Intent();
        data.putExtra("START_TIME", start);
        data.putExtra("END_TIME", end);
        // Math.max turns -1 into index 0, which is the blank "all" status.
        data.putExtra("ORDER_STATUS", STATUS[Math.max(checked, 0)]);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showDateChoseDialog() {
        if (dateSelectDialog == null) {
            dateSelectDialog = new DataPickDialog(this, this);
            dateSelectDialog.setData("选择时间", dataLeft, dataRight);
            dateSelectDialog.setNeedRefreshRightItem(true);
        }
        dateSelectDialog.show();
    }

    /** The last three years, each with the months "01" to "12". */
    private void initDate() {
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Zero-pads single digits, for example 3 becomes "03", so dates have a fixed width and
            // compare correctly in confirm.
            monthList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        // For example, in 2017 the years are 2015, 2016 and 2017, each paired with the same twelve
        // months.
        for (int y = currYear - 2; y <= currYear; y++) {
            dataLeft.add(String.valueOf(y));
            dataRight.add(monthList);
        }
    }

    @Override
    public void selected(int leftPosition, int rightPosition, int day) {
        // day is a zero-based index
        String dayText = day + 1 < 10 ? "0" + (day + 1) : String.valueOf(day + 1);
        // For example, in 2017, leftPosition 2, rightPosition 4 and day 8 give "2017-05-09".
        tvCurr.setText(dataLeft.get(leftPosition) + "-" + dataRight.get(leftPosition).get(rightPosition) + "-" + dayText);
    }
}
