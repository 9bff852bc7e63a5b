/*
 * Form screen that creates a member level, or edits one when the launching intent carries a
 * MemberLevel under MEMBER_LEVEL. initView reads that level and fills the four fields. saveInfo
 * checks the fields in order, sends one add-or-update request with the level's rule_id (an empty
 * string when adding) and parses the reply with the parser for the mode. On success the returned
 * rules replace the app-wide cached levels before RESULT_OK is set and the screen finishes, which
 * lets MemberLevelActivity redraw from the cache.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.beans.MemberLevel;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.QueryMemberLevelsResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

/**
 * 会员等级新增或更新界面
 */
public class MemberLevelAddOrUpdateActivity extends BaseActivity {
    private TextView tvTitle;
    private EditText etLevelName;
    private EditText etGrowValue;
    private EditText etConsumption;
    private EditText etGetValue;
    /**
     * Level being edited, or null in add mode; whether it is null selects the title, the request's
     * rule_id and the reply parser.
     */
    private MemberLevel level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_add);
        initTitle();
        initView();
    }

    private void initTitle() {
        View view = findViewById(R.id.level_add_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        // "添加会员等级"
        tvTitle.setText("添加会员等级");
        tvRight.setVisibility(View.VISIBLE);
        // "保存"
        tvRight.setText("保存");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberLevelAddOrUpdateActivity.this.finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInfo();
            }
        });
    }

    private void initView() {
        etLevelName = (EditText) findViewById(R.id.et_level_name);
        etGrowValue = (EditText) findViewById(R.id.et_grow_value);
        etConsumption = (EditText) findViewById(R.id.et_consumption);
        etGetValue = (EditText) findViewById(R.id.et_get_value);
        level = (MemberLevel) getIntent().getSerializableExtra("MEMBER_LEVEL");
        if (level != null) {
            etLevelName.setText(level.level_name);
            etGrowValue.setText(level.level_critical_value);
            // A level whose required growth value is "0" keeps that value fixed: the field shows
            // it but is disabled.
            if ("0".equals(level.level_critical_value)) {
                etGrowValue.setEnabled(false);
            }
            etConsumption.setText(level.cost_amount);
            etGetValue.setText(level.growth_value);
            tvTitle.setText("修改会员等级");
        }
    }

    private void saveInfo() {
        // Checks run in order and stop at the first failure, and each field is tested for
        // emptiness before it is parsed. The name is trimmed both here and when sent, so a name
        // made only of spaces is rejected.
        if (TextUtils.isEmpty(etLevelName.getText().toString().trim())) {
            GallavoHorseApp.showTip("请输入会员等级名称");
        } else if (TextUtils.isEmpty(etGrowValue.getText())) {
            GallavoHorseApp.showTip("请输入等级所需成长值");
        } else if (Integer.parseInt(etGrowValue.getText().toString()) < 0) {
            GallavoHorseApp.showTip("所需成长值不能小于0");
        } else if (TextUtils.isEmpty(etConsumption.getText()) || TextUtils.isEmpty(etGetValue.getText())) {
            GallavoHorseApp.showTip("请输入成长规则");
        } else if (Integer.parseInt(etConsumption.getText().toString()) <= 0) {
            GallavoHorseApp.showTip("消费必须大于0");
        } else if (Double.parseDouble(etGetValue.getText().toString()) < 0) {
            GallavoHorseApp.showTip("成长值不能小于0");
        } else {
            showDialog();
            GallavoHorseApp.getInstance().getMsgBuilder().buildAddOrUpdateMemberLevelMsg(
                    etLevelName.getText().toString().trim(),
                    etGrowValue.getText().toString(),
                    etConsumption.getText().toString(),
                    etGetValue.getText().toString(), (level == null ? "" : level.rule_id))
                    .send(new GallavoHttpCallback() {
                        @Override
                        public void onFailure() {
                            dismissDialog();
                            GallavoHorseApp.showFailureTip();
                        }

                        @Override
                        public void onSuccess(String json) {
                            dismissDialog();
                            QueryMemberLevelsResponseMsg msg;
                            String tip;
                            // The mode picks the add parser or the update parser, and both return
                            // the same message type with the updated rules.
                            if (level == null) {
                                msg = GallavoRspMsgGenerator.generateAddMemberLevelResponseMsg(json);
                                tip = "添加会员等级成功";
                            } else {
                                msg = GallavoRspMsgGenerator.generateUpdateMemberLevelResponseMsg(json);
                                tip = "修改会员等级成功";
                            }
                            if (msg.success) {
                                showSuccessDialog(tip, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The cache is updated before RESULT_OK is set and the
                                        // screen closes, so the list screen's onActivityResult
                                        // reads the new levels.
                                        GallavoHorseApp.getInstance().setMemberLevels(msg.rules);
                                        setResult(Activity.RESULT_OK);
                                        MemberLevelAddOrUpdateActivity.this.finish();
                                    }
                                });
                            } else {
                                // On a rejected save the screen stays open with the entered
                                // values, and the server's message is shown.
                                GallavoHorseApp.showTip(msg.result_code_msg);
                            }
                        }
                    });
        }
    }
}
