/*
 * Lists the member marketing offers of one type, chosen by the "sale_type" extra, and lets the
 * user add or delete them. onCreate reads the type and then builds the normal title bar, the
 * edit-mode title bar and the list, in that order. The order matters because the edit bar copies
 * the normal title's text, and the list setup starts the first server query. Entering or leaving
 * edit mode swaps the two title bars and switches the adapter's mode at the same time. Every
 * query, delete or add result replaces the adapter's whole list.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.adapter.MemberSaleAdapter;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.AddSaleParam;
import com.gallavo.horse.comm.response.QuerySalesRspMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

import java.util.ArrayList;

/**
 * 会员消费营销
 *
 */
public class MemberConsumeSaleActivity extends BaseActivity {

    private TextView memTitle;
    private View salesTitle;
    private View editTitle;
    private MemberSaleAdapter memberSaleAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Overwritten from the launching intent in onCreate. It picks the title texts, is sent with
     * the query, and is handed to the add screen.
     */
    private int saleType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_consume_sale);
        // If the extra is absent, getInt yields 0, which matches neither case of the switch in
        // initTitle, so the title keeps its layout text.
        saleType = getIntent().getExtras().getInt("sale_type");
        initTitle();
        initEditTitle();
        initSaleList();
    }

    private void initTitle() {

        salesTitle = findViewById(R.id.consume_sale_title);
        ImageView imgBack = (ImageView) salesTitle.findViewById(R.id.btn_left);
        memTitle = (TextView) salesTitle.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) salesTitle.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode switches the adapter first, then hides the normal bar and
                // shows the edit bar. outEditMode reverses all three steps.
                memberSaleAdapter.inEditMode();
                salesTitle.setVisibility(View.GONE);
                editTitle.setVisibility(View.VISIBLE);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvAddSale = (TextView) findViewById(R.id.tv_add_sale);

        // Only types 1 and 2 set texts: type 1 uses member_consume_sale and type 2 uses
        // member_charge_sale. Any other value leaves the title and the add button with their
        // layout defaults.
        switch (saleType) {
            case 1:
                memTitle.setText(R.string.member_consume_sale);
                tvAddSale.setText("添加消费营销");
                break;
            case 2:
                memTitle.setText(R.string.member_charge_sale);
                tvAddSale.setText("添加充值营销");
                break;
        }

        tvAddSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("sale_type", saleType);
                // onActivityResult checks for request code 12123. The add screen receives the same
                // sale_type this screen was opened with.
                showActivityForResult(MemberSaleAddActivity.class, bundle, 12123);
            }
        });
    }

    private void initEditTitle() {
        editTitle = findViewById(R.id.edit_sale_title);
        TextView tvLeft = (TextView) editTitle.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) editTitle.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) editTitle.findViewById(R.id.btn_right);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("取消");
        // Copies whatever initTitle put in memTitle. initTitle must run first, or the edit bar
        // would show the layout's default title.
        tvTitle.setText(memTitle.getText().toString());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("删除");

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outEditMode();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSales();
            }
        });
    }

    /**
     * Cancel and a successful delete both end here. This restores the normal bar and the adapter's
     * normal mode together so the two never disagree.
     */
    private void outEditMode() {
        memberSaleAdapter.outEditMode();
        salesTitle.setVisibility(View.VISIBLE);
        editTitle.setVisibility(View.GONE);
    }

    private void initSaleList() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.blue);
        // Pull-to-refresh reruns the same query for the current saleType.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                querySales();
            }
        });
        ListView lvConsumeSale = (ListView) findViewById(R.id.lv_consume_sale);
        memberSaleAdapter = new MemberSaleAdapter(this);
        lvConsumeSale.setAdapter(memberSaleAdapter);
        // Tapping a row flips the checked flag of its AddSaleParam and redraws the list.
        // deleteSales later collects the selection through getCheckedList. The flag flips whether
        // or not edit mode is on.
        lvConsumeSale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((AddSaleParam) memberSaleAdapter.getItem(position)).checked = !((AddSaleParam) memberSaleAdapter.getItem(position)).checked;
                memberSaleAdapter.notifyDataSetChanged();
            }
        });

        // Initial load. refreshLayout and the adapter are assigned above, and querySales uses
        // both.
        querySales();
    }

    private void querySales() {
        // Both callbacks turn the spinner off again, so a failed request never leaves it running.
        refreshLayout.setRefreshing(true);
        GallavoHorseApp.getInstance()
                .getMsgBuilder()
                .buildQuerySalesMsg(saleType)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        refreshLayout.setRefreshing(false);
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String s) {
                        refreshLayout.setRefreshing(false);
                        QuerySalesRspMsg msg = GallavoRspMsgGenerator.generateQuerySalesRspMsg(s);
                        // When the server reports failure, the current list stays as it is and the
                        // server's message is shown.
                        if (msg.success) {
                            memberSaleAdapter.setList(msg.discounts);
                        } else {
                            GallavoHorseApp.showTip(msg.result_code_msg);
                        }
                    }
                });
    }

    private void deleteSales() {
        String ids = memberSaleAdapter.getCheckedList();

        // TextUtils.isEmpty also treats null as empty, so nothing checked and a null result both
        // end in the tip.
        if (TextUtils.isEmpty(ids)) {
            GallavoHorseApp.showTip("请至少选择一个营销");
        } else {
            // Drops the last character of the joined ids before sending; a 6-character string goes
            // out as its first 5 characters. The empty check above guarantees a length of at least
            // 1, so the substring is valid.
            ids = ids.substring(0, ids.length() - 1);
            // Both callbacks dismiss the progress dialog.
            showDialog();
            GallavoHorseApp.getInstance()
                    .getMsgBuilder()
                    .buildDeleteSalesMsg(ids)
                    .send(new GallavoHttpCallback() {
                        @Override
                        public void onFailure() {
                            dismissDialog();
                            GallavoHorseApp.showFailureTip();
                        }

                        @Override
                        public void onSuccess(String s) {
                            dismissDialog();
                            QuerySalesRspMsg msg = GallavoRspMsgGenerator.generateDeleteSalesRspMsg(s);
                            if (msg.success) {
                                // After a successful delete, the screen leaves edit mode and shows
                                // the list the server returned in place of the local one.
                                outEditMode();
                                memberSaleAdapter.setList(msg.discounts);
                            } else {
                                GallavoHorseApp.showTip(msg.result_code_msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add screen's result with RESULT_OK is handled; a cancelled add leaves the list
        // untouched. The "sales" extra replaces the whole list instead of triggering a new query.
        if (requestCode == 12123 && resultCode == RESULT_OK) {
            ArrayList<AddSaleParam> sales = (ArrayList<AddSaleParam>) data.getSerializableExtra("sales");

            memberSaleAdapter.setList(sales);
        }
    }
}
