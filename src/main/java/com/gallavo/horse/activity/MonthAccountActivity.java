/*
 * Loads one month's summary and orders and lists them; tapping an order opens OrderDetailActivity
 * with that order under the "QRCode" key. The month comes from the TITLE extra and is padded to a
 * two-digit month before the request. Clerk logins filter by their store number, and merchant
 * logins send an empty one. The adapter holds the same list the reply is appended to, so the rows
 * update once the adapter is notified.
 */
package com.gallavo.horse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.adapter.AccountDetailAdapter;
import com.gallavo.horse.beans.AccountDetail;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetMonthAccountResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 模块: 月账单. TITLE is "yyyy-M"; the month is sent as "yyyy-MM".
 */
public class MonthAccountActivity extends BaseActivity {
    /**
     * This list instance is given to the adapter in onCreate. Additions show after
     * notifyDataSetChanged, but only while the field keeps pointing at the same list.
     */
    private ArrayList<AccountDetail> orders = new ArrayList<>();
    private AccountDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_account);
        String title = getIntent().getStringExtra("TITLE");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvMonth = (ListView) findViewById(R.id.lv_month_account);
        mAdapter = new AccountDetailAdapter(this);
        mAdapter.setList(orders);
        lvMonth.setAdapter(mAdapter);
        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Because the adapter and this listener share orders, position maps straight to
                // the clicked AccountDetail.
                bundle.putSerializable("QRCode", orders.get(position));
                showActivity(OrderDetailActivity.class, bundle);
            }
        });
        // Splits on "-": ym[0] is the year and ym[1] the month. A one-digit month gets a leading
        // zero, so month 5 is sent as "05", while two-digit months pass through unchanged. TITLE
        // must contain a dash.
        String[] ym = title.split("-");
        getMonthAccount(ym[0] + "-" + (ym[1].length() == 1 ? "0" + ym[1] : ym[1]));
    }

    private void getMonthAccount(String month) {
        showDialog();
        // LOGIN_CLERK is written by LoginActivity at login. A clerk's bill is limited to the
        // stored store number, and a merchant sends an empty one.
        String storeNo = SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK")
                ? GallavoHorseApp.getInstance().getStoreNo() : "";
        GallavoHorseApp.getInstance().getMsgBuilder().buildGetMonthAccountMsg(month, storeNo)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissDialog();
                        GetMonthAccountResponseMsg msg = GallavoRspMsgGenerator.generateGetMonthAccountResponseMsg(response);
                        // An unsuccessful reply only shows a tip, so the totals and the list keep
                        // what they already showed.
                        if (!msg.success) {
                            GallavoHorseApp.showTip(msg.result_code_msg);
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_total_amount)).setText(getString(R.string.total_amount_day, msg.order_summary.sum_trade_amount));
                        ((TextView) findViewById(R.id.tv_total_count)).setText(getString(R.string.total_count, msg.order_summary.trade_count));
                        ((TextView) findViewById(R.id.tv_total_fee)).setText(getString(R.string.total_fee, msg.order_summary.sum_fee));
                        ((TextView) findViewById(R.id.tv_arrive_amount)).setText(msg.order_summary.sum_arivall);
                        // Orders are appended rather than replaced, so each successful request
                        // adds to whatever the list already holds.
                        orders.addAll(msg.orders_list.orders);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
