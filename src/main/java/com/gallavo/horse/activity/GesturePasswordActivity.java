/*
 * Draws and checks a lock pattern, either recording a new one or unlocking with the stored one. In
 * set-up mode the first pattern of at least 4 cells is kept in choosePattern; a second draw with
 * the same string form is saved under GESTURE_PWD in shared preferences. In login mode a draw is
 * compared with that stored string: a match opens HomeActivity, and each miss lowers count until
 * none remain and clearLogin drops the login. Every other outcome sets step and calls update_View,
 * which rewrites the tip and clears and re-enables the pattern view.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavo.horse.Constants;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.horse.widget.CircleImageView;
import com.gallavo.horse.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture-pattern screen whose layout depends on the TYPE extra: GESTURE_SET_UP begins setting a
 * pattern, GESTURE_LOGIN shows the avatar and hides the tip and redo link.
 */
public class GesturePasswordActivity extends BaseActivity implements
        LockPatternView.OnPatternListener, View.OnClickListener {

    /**
     * STEP_1 asks for the first draw of a new pattern and STEP_2 for the confirming draw.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;

    private LockPatternView lockPatternView;
    private TextView tv_tip;

    /**
     * Null until the first valid draw in set-up mode; the redo link sets it back to null.
     */
    private List<LockPatternView.Cell> choosePattern;

    private int step;

    private LinearLayout lin_other;

    private LinearLayout lin_again;

    private SharedPreferencesUtils shUtils;

    /**
     * Read from the TYPE extra; it selects which branch runs in setupview and onPatternDetected.
     */
    private int model;

    /** 提示：连接的点数不足 */
    private static final int STEP_TOO_FEW_POINTS = 7;

    /** 提示：与上次绘制不一致 */
    private static final int STEP_MISMATCH = 8;

    /**
     * STEP_TOO_FEW_POINTS, STEP_MISMATCH and STEP_WRONG_PASSWORD share one space with STEP_1 and
     * STEP_2 because update_View switches on the single step field, so all five values must stay
     * distinct.
     */
    private static final int STEP_WRONG_PASSWORD = 9;
    /** 剩余次数 */
    private int count = 5;
    /**
     * Shows the avatar from HEAD_URL, or the launcher icon when none is stored.
     */
    private CircleImageView sLogo;
    private boolean isUnlock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gesturepassword);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras or a TYPE key, model keeps its default of 0.
        if (bundle != null) {
            if (bundle.containsKey("TYPE")) {
                model = bundle.getInt("TYPE");
            }
        }

        setupview();

    }

    /**
     * 初始化视图
     */
    private void setupview() {
        sLogo = (CircleImageView) findViewById(R.id.sLogo);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        lin_other = (LinearLayout) findViewById(R.id.lin_other);
        lin_again = (LinearLayout) findViewById(R.id.lin_again);
        lin_again.setOnClickListener(this);
        lin_other.setOnClickListener(this);

        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);

        // 设置手势密码
        if (model == Constants.GESTURE_SET_UP) {
            tv_tip.setVisibility(View.VISIBLE);

            lin_other.setVisibility(View.GONE);
            lin_again.setVisibility(View.INVISIBLE);
            step = STEP_1;
            // Set-up starts at STEP_1, so the prompt shows and the pattern view is cleared and
            // accepts input.
            update_View();
        } else if (model == Constants.GESTURE_LOGIN) {
            tv_tip.setVisibility(View.GONE);
            lin_again.setVisibility(View.GONE);
            sLogo.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty is true for both null and "", so a missing URL also falls back to the
        // launcher icon.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getSharedPreString("HEAD_URL"))) {

            Glide.with(this).load(SharedPreferencesUtils.getSharedPreString("HEAD_URL")).into(sLogo);
        } else {
            sLogo.setImageResource(R.mipmap.ic_launcher);
        }

        findViewById(R.id.tv_Forget1).setOnClickListener(this);
        findViewById(R.id.tv_Forget2).setOnClickListener(this);

    }

    /**
     * 更新提示窗口
     */
    private void update_View() {
        switch (step) {
            case STEP_1:
                // STEP_1 and STEP_2 differ in lin_again: the redo link is only visible once a
                // first pattern is held; the error steps leave it as it was.
                tv_tip.setTextAppearance(this, R.style.TextAppear_Theme_Size13_white);
                tv_tip.setVisibility(View.VISIBLE);
                lin_again.setVisibility(View.INVISIBLE);
                tv_tip.setText("请设置手势密码");
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_2:
                tv_tip.setTextAppearance(this, R.style.TextAppear_Theme_Size13_white);
                tv_tip.setVisibility(View.VISIBLE);
                lin_again.setVisibility(View.VISIBLE);
                tv_tip.setText("请再次设置手势密码");
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_TOO_FEW_POINTS:
                tv_tip.setTextAppearance(this, R.style.TextAppear_Theme_Size13_white);
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText("至少连接4个点,请重新绘制");
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_MISMATCH:
                tv_tip.setTextAppearance(this, R.style.TextAppear_Theme_Size13_white);
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText("与上次绘制不一致,请重新绘制一次");
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_WRONG_PASSWORD:
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setTextAppearance(this, R.style.TextAppear_Theme_Size13_white);
                // count has already been lowered in onPatternDetected, so the first miss reads
                // "4".
                tv_tip.setText("密码输入错误,还可以再输入" + count + "次");
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_other:
            // Both open LoginActivity with OTHER_ACCOUNT set to true and close this screen,
            // whereas tv_Forget1 wipes the login through clearLogin.
            case R.id.tv_Forget2:
                Bundle bundle = new Bundle();
                bundle.putBoolean("OTHER_ACCOUNT", true);
                showActivity(LoginActivity.class, bundle);
                finish();
                break;
            case R.id.tv_Forget1:
                clearLogin();
                break;
            case R.id.lin_again:
                // Dropping the first pattern makes the next draw count as a first draw again.
                choosePattern = null;
                step = STEP_1;
                update_View();
                break;
        }
    }

    @Override
    public void onPatternStart() {
        // A new draw hides the wrong-password tip; after a mismatch the confirm prompt returns,
        // since choosePattern still holds the first pattern.
        if (step == STEP_WRONG_PASSWORD) {
            tv_tip.setVisibility(View.GONE);
        } else if (step == STEP_MISMATCH) {
            tv_tip.setText("请再次设置手势密码");
            tv_tip.setTextAppearance(this, R.style.TextAppear_Theme_Size13_white);
        }
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Fewer than 4 cells are rejected before any comparison, so in set-up choosePattern is
        // untouched and in login no try is used.
        if (pattern.size() < 4) {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            step = STEP_TOO_FEW_POINTS;
            update_View();
            return;
        }
        // Patterns are compared, and stored, by their patternToString form.
        String code = LockPatternView.patternToString(pattern);
        if (model == Constants.GESTURE_SET_UP) {
            if (choosePattern == null) {
                // A copy of the list is kept for comparison with the confirming draw.
                choosePattern = new ArrayList<>(pattern);
                step = STEP_2;
            } else if (code.equals(LockPatternView.patternToString(choosePattern))) {
                SharedPreferencesUtils.setSharedPreString("GESTURE_PWD", code);
                GallavoHorseApp.showTip("手势密码设置成功");
                // Returning here skips update_View, since the screen is closing.
                finish();
                return;
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                step = STEP_MISMATCH;
            }
            update_View();
        } else if (model == Constants.GESTURE_LOGIN) {
            // After clearLogin the stored value is "", which a pattern's string is compared
            // against.
            if (code.equals(SharedPreferencesUtils.getSharedPreString("GESTURE_PWD"))) {
                showActivity(HomeActivity.class, null);
                finish();
            } else if (--count > 0) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                step = STEP_WRONG_PASSWORD;
                update_View();
            } else {
                clearLogin();
            }
        }
    }

    /** Forgotten gesture or no tries left: the login and the gesture are dropped. */
    private void clearLogin() {
        // Login info and the stored gesture are cleared before LoginActivity opens, so the next
        // start finds neither.
        GallavoHorseApp.getInstance().clearLoginInfo();
        SharedPreferencesUtils.setSharedPreString("GESTURE_PWD", "");
        showActivity(LoginActivity.class, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
