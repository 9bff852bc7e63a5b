/*
 * Lets the user pick one of six coupon colors and returns the choice to the screen that opened it.
 * onCreate reads the current color code from the launching intent, builds the title bar, finds the
 * six rows with their check marks, then marks the matching row. Each row tap goes through onClick,
 * which clears every mark, marks the tapped row and stores its code in couponColor. The title
 * bar's right button puts couponColor into the result intent under the key coupon_color, and the
 * back image only finishes.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;

public class CouponColorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row is a click target; the ImageView with the same color is its check mark, shown
     * through the view's selected state.
     */
    private RelativeLayout rlRed, rlGreen, rlBlue, rlOrange, rlPurple, rlYellow;
    private ImageView ivRed, ivBlue, ivGreen, ivOrange, ivPurple, ivYellow;

    /**
     * Holds the single color code that will be returned; onCreate replaces this start value with
     * the intent's, and every row tap replaces it again.
     */
    private int couponColor = Constants.COUPON_RED; //默认红色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_color);

        // Uses the same key as the result, so a caller can pass back the code it received earlier.
        // Bundle.getInt yields 0 when the key is absent.
        couponColor = getIntent().getExtras().getInt("coupon_color");

        initTitle();
        initView();
        // Has to follow initView, because it uses the ImageView fields that initView assigns.
        setChoseColor(couponColor);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        View view = findViewById(R.id.coupon_color_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        memTitle.setText("选择优惠券颜色");
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code travels in a Bundle under coupon_color, the same key onCreate reads, so
                // the caller uses one key in both directions.
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putInt("coupon_color", couponColor);
                intent.putExtras(b);
                // The caller reads the code under result code COUPON_COLOR_CODE. Leaving through the
                // back button sets no result, so the caller gets RESULT_CANCELED.
                setResult(Constants.COUPON_COLOR_CODE, intent);
                finish();
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        rlRed     = (RelativeLayout) findViewById(R.id.rl_red);
        rlGreen   = (RelativeLayout) findViewById(R.id.rl_green);
        rlBlue    = (RelativeLayout) findViewById(R.id.rl_blue);
        rlOrange  = (RelativeLayout) findViewById(R.id.rl_orange);
        rlPurple  = (RelativeLayout) findViewById(R.id.rl_purple);
        rlYellow  = (RelativeLayout) findViewById(R.id.rl_yellow);

        ivRed   = (ImageView) findViewById(R.id.iv_red_select);
        ivBlue  = (ImageView) findViewById(R.id.iv_blue_select);
        ivGreen = (ImageView) findViewById(R.id.iv_green_select);
        ivOrange= (ImageView) findViewById(R.id.iv_orange_select);
        ivPurple= (ImageView) findViewById(R.id.iv_purple_select);
        ivYellow= (ImageView) findViewById(R.id.iv_yellow_select);

        rlRed.setOnClickListener(this);
        rlGreen.setOnClickListener(this);
        rlBlue.setOnClickListener(this);
        rlOrange.setOnClickListener(this);
        rlPurple.setOnClickListener(this);
        rlYellow.setOnClickListener(this);
    }

    /**
     * 显示选中的颜色
     */
    private void setChoseColor(int col){
        // Sets one mark without clearing the others, which works here because it runs once on
        // freshly inflated views. A code that matches none of the six cases leaves every mark
        // unselected.
        switch (col){
            case Constants.COUPON_RED:
                ivRed.setSelected(true);
                break;
            case Constants.COUPON_GREEN:
                ivGreen.setSelected(true);
                break;
            case Constants.COUPON_BLUE:
                ivBlue.setSelected(true);
                break;
            case Constants.COUPON_PURPLE:
                ivPurple.setSelected(true);
                break;
            case Constants.COUPON_ORANGE:
                ivOrange.setSelected(true);
                break;
            case Constants.COUPON_YELLOW:
                ivYellow.setSelected(true);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Clearing before marking keeps at most one mark selected, including the one set by
        // setChoseColor. For example, starting on blue and tapping the orange row clears blue,
        // marks orange and sets couponColor to COUPON_ORANGE.
        clearSelection();
        // Only the six rows register this listener, so each tap reaches one of these cases and
        // couponColor always matches the visible mark.
        switch (v.getId()){
            case R.id.rl_red:
                ivRed.setSelected(true);
                couponColor = Constants.COUPON_RED;
                break;
            case R.id.rl_green:
                ivGreen.setSelected(true);
                couponColor = Constants.COUPON_GREEN;
                break;
            case R.id.rl_blue:
                ivBlue.setSelected(true);
                couponColor = Constants.COUPON_BLUE;
                break;
            case R.id.rl_purple:
                ivPurple.setSelected(true);
                couponColor = Constants.COUPON_PURPLE;
                break;
            case R.id.rl_orange:
                ivOrange.setSelected(true);
                couponColor = Constants.COUPON_ORANGE;
                break;
            case R.id.rl_yellow:
                ivYellow.setSelected(true);
                couponColor = Constants.COUPON_YELLOW;
                break;
        }

    }

    private void clearSelection(){
        ivRed.setSelected(false);
        ivBlue.setSelected(false);
        ivGreen.setSelected(false);
        ivOrange.setSelected(false);
        ivPurple.setSelected(false);
        ivYellow.setSelected(false);
    }
}
