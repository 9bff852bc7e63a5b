/*
 * Shows the fee rates of each settlement type and lets the merchant pick one of three clear types,
 * "1", "2" or "3", each marked by its own checked view. getInfo loads the rate lines, the memos,
 * the two card records and the current clear type. The row handlers read those card records to
 * decide whether to send setPayType or to open a card or binding page. Any page opened with
 * REFRESH that returns RESULT_OK makes getInfo run again, so the screen reloads after a binding. A
 * failed load offers a dialog that retries or closes the screen.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.CardInfo;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.response.PayTypeResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.LogUtils;

/**
 * 结算方式
 */
public class NormalPayTypeActivity extends BaseActivity {
    /**
     * The three info views receive the rate lines that getInfo builds for clear types "1", "2" and
     * "3".
     */
    private TextView tvPayTypeInfoNormalD0;//D0
    private TextView tvPayTypeInfoNormalT1;//T1
    private TextView tvPayTypeInfoMinsheng;//MINSHENG
    /**
     * Selection markers: refreshStatus clears all three and then selects at most one.
     */
    private TextView tvPayTypeNormalD0;
    private TextView tvPayTypeNormalT1;
    private TextView tvPayTypeMinsheng;
    /**
     * Both card records stay null until a successful getInfo with a non-null mcode_rate_list;
     * every row click handler returns early while its record is null.
     */
    private CardInfo normalCardInfo;
    private CardInfo minshengCardInfo;
    private TextView tvMinshengAccount;
    private TextView tvNormalAccount;
    /**
     * Request code for every child page opened here; onActivityResult reloads only for this code
     * together with RESULT_OK.
     */
    private final static int REFRESH = 1239;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_pay_type);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("结算方式");

        //该包名下不展示民生结算方式
        if (getPackageName().equals("com.gallavo.gallavo")) {
            // Only the content block is hidden; the click listeners on its rows are still
            // installed below.
            findViewById(R.id.ll_minsheng_content).setVisibility(View.GONE);
        }
        tvPayTypeInfoNormalD0 = (TextView) findViewById(R.id.tv_normal_d0_info);
        tvPayTypeInfoNormalT1 = (TextView) findViewById(R.id.tv_normal_t1_info);
        tvPayTypeInfoMinsheng = (TextView) findViewById(R.id.tv_minsheng_info);
        tvMinshengAccount = (TextView) findViewById(R.id.tv_minsheng_account);
        tvNormalAccount = (TextView) findViewById(R.id.tv_normal_account);

        tvPayTypeNormalD0 = (TextView) findViewById(R.id.tv_normal_d0_checked);
        tvPayTypeNormalT1 = (TextView) findViewById(R.id.tv_normal_t1_checked);
        tvPayTypeMinsheng = (TextView) findViewById(R.id.tv_minsheng_checked);
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_minsheng_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minshengCardInfo is assigned only by a successful getInfo with a non-null rate
                // list; until then every row of this screen does nothing. Statuses 1 (not opened)
                // and 3 (failed) open the binding page; other statuses do nothing.
                if (minshengCardInfo == null) {
                    return;
                }
                if (minshengCardInfo.statue == 1 || minshengCardInfo.statue == 3) {
                    showActivityForResult(MinShengBindActivity.class, null, REFRESH);
                }
            }
        });
        // Status 4 opens the card detail page with the record under the "cardInfo" key; statuses 1
        // and 3 open the add-card page; any other status does nothing.
        findViewById(R.id.ll_normal_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalCardInfo == null) {
                    return;
                }
                if (normalCardInfo.statue == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cardInfo", normalCardInfo);
                    //显示银行卡信息
                    showActivityForResult(BankCardActivity.class, bundle, REFRESH);
                } else if (normalCardInfo.statue == 1 || normalCardInfo.statue == 3) {
                    //认证未开通,添加银行卡
                    showActivityForResult(AddWithdrawCardActivity.class, null, REFRESH);
                }
            }
        });
        findViewById(R.id.ll_pay_type_minsheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开通民生结算后才能设置，否则跳到绑定页面
                if (minshengCardInfo == null) {
                    return;
                }
                // Status 2, which setText labels as under review, is allowed to set the type just
                // like status 4; any other status sends the user to the binding page.
                if (minshengCardInfo.statue == 2 || minshengCardInfo.statue == 4) {
                    setPayType("3");
                } else {
                    showActivityForResult(MinShengBindActivity.class, null, REFRESH);
                }
            }
        });
        findViewById(R.id.ll_pay_type_normal_d0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开通D0和T1结算后才能设置，否则跳到绑定银行卡页面
                if (normalCardInfo == null) {
                    return;
                }
                if (normalCardInfo.statue == 2 || normalCardInfo.statue == 4) {
                    // The codes "1", "2" and "3" sent here are the same strings that refreshStatus
                    // maps to the three markers.
                    setPayType("1");
                } else {
                    showActivityForResult(AddWithdrawCardActivity.class, null, REFRESH);
                }
            }
        });
        findViewById(R.id.ll_pay_type_normal_t1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开通D0和T1结算后才能设置，否则跳到绑定银行卡页面
                if (normalCardInfo == null) {
                    return;
                }
                if (normalCardInfo.statue == 2 || normalCardInfo.statue == 4) {
                    setPayType("2");
                } else {
                    showActivityForResult(AddWithdrawCardActivity.class, null, REFRESH);
                }
            }
        });
        getInfo();
    }

    /**
     * Requests the rate data. On success it rebuilds the three info texts and replaces both card
     * records; on failure or a rejected response it shows the retry-or-close dialog.
     */
    private void getInfo() {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildQueryMemberRateMsg().send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                showErrDialog("获取数据失败");
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                LogUtils.i(TAG, response);
                PayTypeResponseMsg result = GallavoRspMsgGenerator.generateQueryPayTypeResponseMsg(response);
                if (result.success) {
                    String infoD0 = "";
                    String infoT1 = "";
                    String infoMinsheng = "";

                    // When the list is null, the texts and the card records are left as they were,
                    // but the selected clear type is still refreshed below.
                    if (result.mcode_rate_list != null) {
                        // Each rate is sorted by biz_clear; for example biz_clear "1", biz_name
                        // "A" and rate "0.38" append "*A, 费率0.38" plus a newline to infoD0. Other
                        // biz_clear values are skipped.
                        for (PayTypeResponseMsg.McodeRate mcodeRate : result.mcode_rate_list) {
                            if (mcodeRate.biz_clear.equals("1")) {
                                infoD0 += "*" + mcodeRate.biz_name + ", 费率" + mcodeRate.rate + "\n";
                            } else if (mcodeRate.biz_clear.equals("2")) {
                                infoT1 += "*" + mcodeRate.biz_name + ", 费率" + mcodeRate.rate + "\n";
                            } else if (mcodeRate.biz_clear.equals("3")) {
                                infoMinsheng += "*" + mcodeRate.biz_name + ", 费率" + mcodeRate.rate + "\n";
                            }
                        }
                        // Each memo follows the rate lines after a blank line, and it is added
                        // only when the rate list itself was non-null.
                        if (result.speed_memo != null) {
                            infoD0 += "\n*" + result.speed_memo;
                        }
                        if (result.payee_memo != null) {
                            infoT1 += "\n*" + result.payee_memo;
                        }
                        if (result.cmbc_memo != null) {
                            infoMinsheng += "\n*" + result.cmbc_memo;
                        }
                        tvPayTypeInfoMinsheng.setText(infoMinsheng);
                        tvPayTypeInfoNormalD0.setText(infoD0);
                        tvPayTypeInfoNormalT1.setText(infoT1);
                        // Reassigned on every reload, so the row handlers always use the records
                        // from the latest response.
                        normalCardInfo = result.gallavo_clear_card;
                        minshengCardInfo = result.cmbc_clear_card;

                        setText(tvNormalAccount, normalCardInfo);
                        setText(tvMinshengAccount, minshengCardInfo);
                    }
                    // Runs whenever the response succeeds, whether or not the rate list was
                    // present.
                    refreshStatus(result.clear_type);
                } else {
                    showErrDialog(result.result_code_msg);
                }
            }
        });
    }

    private void showErrDialog(String resultCodeMsg) {
        // Retry reloads the data, while cancel closes the whole screen, because the page is not
        // usable without the card records.
        showGallavoDialog(resultCodeMsg, "重新加载", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置文字显示
     */
    private void setText(TextView tv, CardInfo cardInfo) {
        // Status 1 and any value outside 1 to 4 leave the view's current text unchanged.
        switch (cardInfo.statue) {
            case 1:
                //未开通
                break;
            case 2:
                //待审核
                tv.setText("账户认证审核中");
                break;
            case 3:
                //失败
                tv.setText("认证失败");
                break;
            case 4:
                String cardNo = cardInfo.cardNo;
                // Keeps the first six and the last four characters; for example "1234567890123456"
                // becomes "123456******3456".
                cardNo = cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4, cardNo.length());
                tv.setText(cardNo);
                break;
        }

    }

    //刷新选择状态，s为改变后的结算类型，本地只改显示
    private void refreshStatus(String s) {
        // Clearing all three markers first means an unknown or empty type leaves nothing selected.
        tvPayTypeNormalD0.setSelected(false);
        tvPayTypeNormalT1.setSelected(false);
        tvPayTypeMinsheng.setSelected(false);
        // The string is mapped to an index first; -1 stands for any other value and matches no
        // marker below.
        int type = -1;
        switch (s) {
            case "1": //D0
                type = 0;
                break;
            case "2": //T1
                type = 1;
                break;
            case "3": //MINSHENG
                type = 2;
                break;
        }

        switch (type) {
            case 0:
                tvPayTypeNormalD0.setSelected(true);
                break;
            case 1:
                tvPayTypeNormalT1.setSelected(true);
                break;
            case 2:
                tvPayTypeMinsheng.setSelected(true);
                break;
        }
    }

    /**
     * Sends the chosen clear type; on success only the local marker is moved, with no call to
     * getInfo.
     */
    private void setPayType(final String type) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildSetClearTypeMsg(type).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                LogUtils.i(TAG, response);
                GallavoResponseMsg result = GallavoRspMsgGenerator.generateSetPayTypeResponseMsg(response);
                if (result.success) {
                    GallavoHorseApp.showTip("设置成功");
                    // The captured type is the same string that was sent, so the marker matches
                    // the type the server accepted.
                    refreshStatus(type);
                } else {
                    showGallavoDialog("设置失败," + result.result_code_msg, "确认");
                }
                // RESULT_OK is set after any server reply, whether it reports success or failure,
                // but not when the request itself fails.
                setResult(RESULT_OK);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据
        if (requestCode == REFRESH && resultCode == RESULT_OK) {
            getInfo();
        }
    }
}
