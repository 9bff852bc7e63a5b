/*
 * Presents the cross-industry alliance menu, where each of the three rows opens
 * AlliancesShowActivity with an alliances_type of 1, 2 or 3. A help button in the title bar
 * reopens an explanatory dialog. The activity is itself the click listener for the rows and the
 * help button, so one switch on the view id routes every tap. A boolean preference keyed
 * "HorizontalAlliances" makes the help dialog appear on its own only on the first visit.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.utils.SharedPreferencesUtils;

public class HorizontalAlliancesActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal_alliances);
        initTitle();
        RelativeLayout rlYyShow = (RelativeLayout) findViewById(R.id.rl_yy_show);
        RelativeLayout rlYyStatistics = (RelativeLayout) findViewById(R.id.rl_yy_statistics);
        RelativeLayout rlAdStatistics = (RelativeLayout) findViewById(R.id.rl_ad_statistics);
        rlYyShow.setOnClickListener(this);
        rlAdStatistics.setOnClickListener(this);
        rlYyStatistics.setOnClickListener(this);

        // Show the help dialog only the first time this screen is opened
        if (!SharedPreferencesUtils.getSharedPreBoolean("HorizontalAlliances")) {
            showHelpDialog();
            // The flag is written right after the dialog is shown, so later visits skip it even if
            // the user dismissed it at once.
            SharedPreferencesUtils.setSharedPreBoolean("HorizontalAlliances", true);
        }

    }

    private void initTitle() {
        ImageView imgBack = (ImageView) findViewById(R.id.btn_left);
        TextView memTitle = (TextView) findViewById(R.id.tv_title);
        imgBack.setVisibility(View.VISIBLE);
        memTitle.setText("异业联盟");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right button uses this activity as its listener, so its taps reach the shared
        // onClick and are caught by the btn_right case.
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        btnRight.setText("帮助");
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh bundle that carries only the type code for
        // AlliancesShowActivity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.rl_yy_show:
            bundle.putInt("alliances_type", 1);
            break;
        case R.id.rl_yy_statistics:
            bundle.putInt("alliances_type", 2);
            break;
        case R.id.rl_ad_statistics:
            bundle.putInt("alliances_type", 3);
            break;
        // Help returns early so no activity starts. An id matching no case falls through and
        // starts AlliancesShowActivity with an empty bundle.
        case R.id.btn_right:
            showHelpDialog();
            return;
        }
        showActivity(AlliancesShowActivity.class, bundle);
    }
    
    private void showHelpDialog() {
        // The explanation is shown with a single confirm button labelled 确认.
        showGallavoDialog("异业联盟：不同行业互相打通，共享顾客群。顾客扫码支付成功页面，不仅可以收到本商户发出的优惠券，还有3公里内的其他商家优惠券，同样，其他商户的支付成功页面也会出现本店优惠券，相互引爆客流达成联盟。","确认");
    }
}
