/*
 * A full-width filter panel that drops from the top of the screen. It has three choices: customer
 * type, a time range, and a grid of member levels from the app's cached list. The type row and the
 * time row each act as a radio group and keep the chosen view's tag in customerType or lastTime.
 * The confirm button, wired by setOnFilterListener, dismisses the panel and passes both tags plus
 * the grid adapter's rule ids to the listener.
 */
package com.gallavo.horse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.adapter.MemberLevelGridAdapter;
import com.gallavo.horse.widget.LevelsGridView;

public class MemberTypePickDialog extends Dialog implements View.OnClickListener {
    private TextView tvTypeCustomer;
    private TextView tvTypeNormal;
    private TextView tvTimeAll;
    private TextView tvMonth;
    private TextView tvWeek;
    private TextView tvYear;
    private TextView tvTypeAll;
    private Context context;
    /**
     * Tag of the chosen type view ("0" all, "1" customer, "2" normal); null until the user picks
     * one, and passed to the listener as null in that case.
     */
    private String customerType;
    /**
     * Tag of the chosen time view, "1" to "4" for all, week, month and year; also null until
     * picked.
     */
    private String lastTime;
    private MemberLevelGridAdapter memberLevelGridAdapter;

    public MemberTypePickDialog(Context context) {
        super(context, R.style.gallavoDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_type_pick);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogFromTop);

        initView();
        initGridLevel();
    }

    private void initView() {
        tvTypeAll = (TextView) findViewById(R.id.tv_type_all);
        tvTypeCustomer = (TextView) findViewById(R.id.tv_type_customer);
        tvTypeNormal = (TextView) findViewById(R.id.tv_type_normal);
        tvTypeAll.setTag("0");
        tvTypeCustomer.setTag("1");
        tvTypeNormal.setTag("2");
        tvTimeAll = (TextView) findViewById(R.id.tv_all_time);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvTimeAll.setTag("1");
        tvWeek.setTag("2");
        tvMonth.setTag("3");
        tvYear.setTag("4");
        tvTypeAll.setOnClickListener(this);
        tvTypeCustomer.setOnClickListener(this);
        tvTypeNormal.setOnClickListener(this);
        tvTimeAll.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);
    }

    private void initGridLevel() {
        LevelsGridView gridLevel = (LevelsGridView) findViewById(R.id.gv_member_level);
        // The adapter takes a BaseActivity, so the dialog must be built with one as its context or
        // this cast throws ClassCastException.
        memberLevelGridAdapter = new MemberLevelGridAdapter((BaseActivity) context);
        gridLevel.setAdapter(memberLevelGridAdapter);
        memberLevelGridAdapter.setList(GallavoHorseApp.getInstance().getMemberLevels());
    }

    /**
     * Clears all three type views before selecting the tapped one, so only one stays selected; its
     * tag becomes customerType.
     */
    private void chooseCustom(View view) {
        tvTypeAll.setSelected(false);
        tvTypeCustomer.setSelected(false);
        tvTypeNormal.setSelected(false);
        view.setSelected(true);
        customerType = view.getTag().toString();
    }

    /**
     * The same one-of-four selection for the time row, with the tag stored in lastTime.
     */
    private void chooseTime(View view) {
        tvTimeAll.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);
        view.setSelected(true);
        lastTime = view.getTag().toString();
    }

    @Override
    public void onClick(View view) {
        // Time-row ids and type-row ids are grouped so each row shares one selection routine; any
        // other id is ignored.
        switch (view.getId()) {
            case R.id.tv_month:
            case R.id.tv_all_time:
            case R.id.tv_week:
            case R.id.tv_year:
                chooseTime(view);
                break;
            case R.id.tv_type_all:
            case R.id.tv_type_customer:
            case R.id.tv_type_normal:
                chooseCustom(view);
                break;
        }
    }

    /**
     * btn_confirm exists only after onCreate has set the content view, so call this after the
     * dialog is shown; calling it again replaces the earlier listener.
     */
    public void setOnFilterListener(final OnFilterListener onFilterListener) {
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onFilterListener.onFilter(customerType, memberLevelGridAdapter.getRuleIds(), lastTime);
            }
        });
    }

    public interface OnFilterListener {
        void onFilter(String customerType, String memberLevel, String lastTime);
    }
}
