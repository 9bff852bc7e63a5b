/*
 * Shows a store's binding QR code and its list of bound managers, and lets the user unbind a
 * manager or save the code image to the gallery. onCreate sets up the views before it starts the
 * bind-info query, so the image view and adapter exist when the query's callback fills them. The
 * query and the unbind request each show a progress dialog and close it on both success and
 * failure. A successful unbind replaces the adapter's list with the list returned in that
 * response. storeNo is read once from the intent and sent with both requests.
 */
package com.gallavo.horse.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.adapter.WechatManagerAdapter;
import com.gallavo.horse.beans.WechatManager;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.QueryMsgManageRspMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.FileUtils;
import com.gallavo.horse.widget.LoadMoreListView;

/**
 * 模块名：微信消息管理
 */

public class MsgManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Target of the Glide load of the QR code URL; it sits inside ll_wechat_code, the container
     * that the save button captures.
     */
    private ImageView ivWechatCode;
    private WechatManagerAdapter managerAdapter;
    /**
     * Read from the STORE_ID extra in initView and passed unchanged to both the query and the
     * unbind request; no check is made for a missing value.
     */
    private String storeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_manage);

        // initView must run first, because queryWechatBindInfo reads storeNo and its callback
        // writes into ivWechatCode and managerAdapter.
        initView();
        queryWechatBindInfo();
    }

    private void initView() {
        storeNo = getIntent().getStringExtra("STORE_ID");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        // The back button and the save button share this activity's onClick, which tells them
        // apart by view id.
        findViewById(R.id.tv_save_photo).setOnClickListener(this);

        ivWechatCode = (ImageView) findViewById(R.id.iv_wechat_code);
        LoadMoreListView lvManagers = (LoadMoreListView) findViewById(R.id.lv_manage);
        managerAdapter = new WechatManagerAdapter(this);
        lvManagers.setAdapter(managerAdapter);
        // The adapter reports which row's unbind was tapped, and the chosen WechatManager is
        // carried into the confirm handler.
        managerAdapter.setOnUnbindClickListener(new WechatManagerAdapter.OnUnbindClickListener() {
            @Override
            public void onUnbind(final WechatManager manager) {

                // Unbinding happens only through the confirm button. Both buttons close
                // gallavoDialog themselves.
                showGallavoDialog("解除绑定后,该用户将无法接受自助买单等业务的消息提醒，确定解除绑定吗?","确认","取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gallavoDialog.dismiss();
                        unbindManager(manager);
                    }
                },new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gallavoDialog.dismiss();
                    }
                });


            }
        });
    }

    /**
     * Fetches the QR code URL and the manager list for storeNo; on failure only a generic tip is
     * shown and the screen stays empty.
     */
    private void queryWechatBindInfo() {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildBindWechatManagerMsg(storeNo).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                QueryMsgManageRspMsg msg = GallavoRspMsgGenerator.generateQueryMsgManageRspMsg(response);
                if (msg.success) {
                    // A successful response with no QR URL is treated as a failure, so the manager
                    // list is not shown even when the response has one.
                    if (TextUtils.isEmpty(msg.qrcode_url)) {
                        GallavoHorseApp.showTip("数据获取失败");
                    } else {
                        Glide.with(MsgManageActivity.this)
                                .load(msg.qrcode_url)
                                .into(ivWechatCode);
                        // ll_managers becomes visible only when there is at least one manager;
                        // with an empty or null list it keeps its layout visibility.
                        if (msg.manager_list != null && msg.manager_list.size() != 0) {
                            findViewById(R.id.ll_managers).setVisibility(View.VISIBLE);
                            managerAdapter.setList(msg.manager_list);
                        }
                    }
                } else {
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }
        });
    }

    /**
     * Sends storeNo and the manager's manager_id; the rows are refreshed from the server's reply,
     * not by removing the row locally.
     */
    private void unbindManager(WechatManager manager) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildUnbindWechatManagerMsg(storeNo,manager.manager_id).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                QueryMsgManageRspMsg msg = GallavoRspMsgGenerator.generateDeleteMsgManageRspMsg(response);
                if (msg.success) {
                    // The whole list is replaced by the returned manager_list, and the visibility
                    // of ll_managers is not changed here.
                    managerAdapter.setList(msg.manager_list);
                    GallavoHorseApp.showTip("解绑成功");
                } else {
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_photo:
                // The on-screen container is rendered to a bitmap, so the saved image is whatever
                // is drawn at that moment, including the QR image only if Glide has finished
                // loading it.
                Bitmap bitmap = FileUtils.getViewBitmap(findViewById(R.id.ll_wechat_code));
                if (FileUtils.saveImageToGallery(this, bitmap)) {
                    GallavoHorseApp.showTip("保存成功");
                } else {
                    GallavoHorseApp.showTip("保存失败");
                }
                break;

            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }
}
