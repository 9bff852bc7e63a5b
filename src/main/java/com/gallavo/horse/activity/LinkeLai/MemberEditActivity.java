/*
 * Shows the member edit screen, setting up only its title bar: a back arrow that closes the screen
 * and a right-hand button labelled for saving.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;

/**
 * 会员编辑
 *
 */
public class MemberEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_edit);
        initTitle();
    }

    /**
     * The views are looked up inside the member_edit_title bar, so ids such as btn_left and
     * btn_right refer to that bar's own views.
     */
    private void initTitle() {
        View view = findViewById(R.id.member_edit_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
