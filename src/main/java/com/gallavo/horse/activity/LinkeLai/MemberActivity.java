/*
 * Lists the merchant's members with search, filter, pull-to-refresh and paged loading. When
 * launched with the COUPON extra, it switches into a selection mode for sending a coupon to chosen
 * members. queryCustomers is the single loader: a refresh requests page 1 and replaces the shared
 * customers list, while load-more requests pageIndex and appends. pageIndex and pageTotalCount
 * keep the paging state between calls. Search, the filter dialog and the refresh gesture all
 * trigger a refresh that uses the current time, type, levels and search text. A successful send
 * opens CouponSendSuccessActivity and closes this screen.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.adapter.MemberListAdapter;
import com.gallavo.horse.beans.Customer;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.CouponSendParam;
import com.gallavo.horse.comm.response.CouponSendResponseMsg;
import com.gallavo.horse.comm.response.QueryCustomersResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.dialog.MemberTypePickDialog;
import com.gallavo.horse.listener.OnLoadMoreListener;
import com.gallavo.horse.widget.EditSearchView;
import com.gallavo.horse.widget.LoadMoreListView;

import java.util.ArrayList;

public class MemberActivity extends BaseLevelsActivity {

    private EditSearchView editSearchView;
    private LoadMoreListView lvMembers;
    private SwipeRefreshLayout refreshLayout;
    private MemberTypePickDialog dialog;
    /**
     * Page count from the last successful response; it stays zero until one arrives, which keeps
     * load-more from querying.
     */
    private int pageTotalCount;
    /**
     * The list backing the adapter. Each response either clears it or appends to it, and item
     * clicks index into it by position.
     */
    private ArrayList<Customer> customers;
    private MemberListAdapter memberListAdapter;
    private TextView tvChooseCount;
    private TextView tvChooseAll;
    private TextView tvTotalMember;
    /**
     * time, type and levels hold the filter chosen in MemberTypePickDialog; they stay empty until
     * a filter is applied and are sent with every query.
     */
    private String time = "";
    private String type = "";
    private String levels = "";
    /**
     * Next page to request on load-more; a refresh resets it to 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);

        customers = new ArrayList<Customer>();
        initTitle();

        // The adapter must exist before initSendLayout, which switches it into edit mode.
        memberListAdapter = new MemberListAdapter(this);
        if (getIntent().getBooleanExtra("COUPON", false))
            initSendLayout();
        initMemberList();
    }

    private void initTitle() {
        View view = findViewById(R.id.member_title);
        final ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);

        memTitle.setText("会员");
        tvRight.setText("筛选");
        tvRight.setVisibility(View.VISIBLE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app holds no member levels yet, they are fetched first; otherwise the
                // filter dialog opens directly.
                if (GallavoHorseApp.getInstance().getMemberLevels() == null) {
                    queryLevels();
                } else {
                    showMemberTypePickDialog();
                }
            }
        });
    }

    private void initMemberList() {
        lvMembers = (LoadMoreListView) findViewById(R.id.lv_members);
        lvMembers.setAdapter(memberListAdapter);
        lvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // In edit mode a tap toggles the row's checked flag instead of opening details.
                // Unchecking a row resets the select-all label to 全选, since the list is no longer
                // fully selected. The count is then recomputed from the adapter's checked list.
                if (memberListAdapter.isEditMode()) {
                    if (customers.get(position).checked) {
                        tvChooseAll.setText("全选");
                    }
                    customers.get(position).checked = !customers.get(position).checked;
                    memberListAdapter.notifyDataSetChanged();
                    tvChooseCount.setText(getString(R.string.choose_member_count, memberListAdapter.getCheckedList().size()));
                } else {
                    Bundle b = new Bundle();
                    b.putSerializable("CUSTOMER", customers.get(position));
                    showActivity(MemberDetailActivity.class, b);
                }
            }
        });

        lvMembers.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void OnLoadMore() {
                // This stops further queries once every page has been loaded.
                if (pageIndex <= pageTotalCount) {
                    queryCustomers(false);
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                queryCustomers(true);
            }
        });
        tvTotalMember = (TextView) findViewById(R.id.tv_member_number);
        tvTotalMember.setText(getString(R.string.total_member, 0));

        editSearchView = (EditSearchView) findViewById(R.id.ed_search);
        editSearchView.setSearchListener(new EditSearchView.SearchListener() {

            @Override
            public void search(String key) {
                queryCustomers(true);
            }
        });
        // The first load runs as a refresh, so page 1 is requested and the spinner shows.
        queryCustomers(true);
    }

    private void initSendLayout() {
        memberListAdapter.inEditMode();
        findViewById(R.id.ll_send).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card serial number and coupon id are read from the launching intent at click
                // time.
                String cardSerialNo = getIntent().getExtras().getString(
                        "CardSerialNo");
                String couponId = getIntent().getExtras().getString("CouponId");
                String customerNos = "";
                // With nothing checked, no request is made and a tip asks the user to pick
                // members.
                if (memberListAdapter.getCheckedList().size() > 0) {
                    // Join the selected customer numbers with commas
                    for (Customer customer : memberListAdapter.getCheckedList()) {
                        // customerNos starts empty so the first number has no leading comma; for
                        // example, members 101, 102 and 103 give "101,102,103".
                        if (TextUtils.isEmpty(customerNos)) {
                            customerNos += customer.customerNo;
                        } else {
                            customerNos += "," + customer.customerNo;
                        }
                    }
                    CouponSendParam couponSendParam = new CouponSendParam();
                    couponSendParam.setCardSerialNo(cardSerialNo);
                    couponSendParam.setCouponId(couponId);
                    couponSendParam.setCustomerNos(customerNos);
                    sendCoupon(couponSendParam);
                } else {
                    GallavoHorseApp.showTip("请选择要发送的会员");
                }
            }
        });

        tvChooseAll = (TextView) findViewById(R.id.tv_choose_all);
        tvChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself holds the select-all state. While it reads 全选, a tap
                // checks every row and sets the count to the adapter's row count, which covers
                // only the pages loaded so far. Otherwise the tap clears every row and sets the
                // count to 0.
                if (tvChooseAll.getText().toString().equals("全选")) {
                    tvChooseAll.setText("取消");
                    tvChooseCount.setText(getString(R.string.choose_member_count, memberListAdapter.getCount()));
                    memberListAdapter.chooseAll(true);
                } else {
                    tvChooseAll.setText("全选");
                    tvChooseCount.setText(getString(R.string.choose_member_count, 0));
                    memberListAdapter.chooseAll(false);

                }
            }

        });
        // Assigning this after the listeners works because those listeners only read it when a
        // click happens later.
        tvChooseCount = (TextView) findViewById(R.id.tv_choose_count);
        tvChooseCount.setText(getString(R.string.choose_member_count, 0));
    }

    private void queryCustomers(final boolean onRefresh) {
        if (onRefresh)
            refreshLayout.setRefreshing(true);
        // A refresh always asks for page 1, whatever pageIndex holds; load-more asks for
        // pageIndex. The search text is read from the view at call time.
        GallavoHorseApp
                .getInstance()
                .getMsgBuilder()
                .buildQueryCustomersMsg(onRefresh ? 1 : pageIndex, time, type,
                        editSearchView.getText(), levels)
                .send(new GallavoHttpCallback() {

                    @Override
                    public void onFailure() {
                        // Only a refresh started the spinner, so only a refresh stops it.
                        if (onRefresh)
                            refreshLayout.setRefreshing(false);
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String responseText) {
                        if (onRefresh)
                            refreshLayout.setRefreshing(false);
                        QueryCustomersResponseMsg response = GallavoRspMsgGenerator
                                .generateQueryCustomersResponseMsg(responseText);
                        if (response.success) {
                            if (response.pageJson != null) {
                                tvTotalMember.setText(getString(
                                            R.string.total_member,
                                            response.pageJson.items));
                                // The old rows are cleared only when the response arrives, so they
                                // stay visible while the request is in flight.
                                pageTotalCount = response.pageJson.pages;
                                if (onRefresh) {
                                    customers.clear();
                                    pageIndex = 1;
                                    // The reloaded rows come unchecked.
                                    if (memberListAdapter.isEditMode()) {
                                        tvChooseAll.setText("全选");
                                        tvChooseCount.setText(getString(R.string.choose_member_count, 0));
                                    }
                                }

                                // pageIndex points at the next page to load
                                if (pageIndex <= pageTotalCount) {
                                    pageIndex++;
                                }
                                customers
                                        .addAll(response.customerPageListJson);
                                memberListAdapter.setList(customers);

                            } else {
                                // A success without page data counts as no results: the total
                                // shows 0, the list empties and paging resets.
                                tvTotalMember.setText(getString(
                                            R.string.total_member, 0));
                                pageTotalCount = 0;
                                customers.clear();
                                pageIndex = 1;
                                memberListAdapter.setList(customers);
                            }
                        } else {
                            // On a non-success reply the server's message is shown, and the list
                            // and paging are left as they were.
                            GallavoHorseApp.showTip(response.result_code_msg);
                        }
                    }
                });
    }

    private void sendCoupon(CouponSendParam param) {
        // The progress dialog is dismissed first in both callbacks.
        showDialog();
        GallavoHorseApp
                .getInstance()
                .getMsgBuilder()
                .couponSendMsg(param).send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                    }

                    @Override
                    public void onSuccess(String responseText) {
                        dismissDialog();
                        Log.d("sendCoupon", responseText);
                        CouponSendResponseMsg response = GallavoRspMsgGenerator.generateCouponSendRspMsg(responseText);
                        if (response.success) {
                            // These keys match those CouponSendSuccessActivity reads. IsSingleSend
                            // is not set, so that screen treats this send as not single.
                            Bundle bundle = new Bundle();
                            bundle.putString("SendContent", response.getSendContent());
                            bundle.putString("SendNumber", response.getSendCustomerNum());
                            bundle.putString("SendTime", response.getSendTime());
                            showActivity(CouponSendSuccessActivity.class, bundle);
                            // Finishing after starting the result screen removes this selection
                            // list from the back stack.
                            finish();
                        } else {
                            GallavoHorseApp.showTip(response.result_code_msg);
                        }
                    }
                });
    }

    /**
     * These overrides route the base class's query-progress and levels-refreshed calls to this
     * screen's progress dialog and filter dialog.
     */
    @Override
    public void showQueryDialog() {
        showDialog();
    }

    @Override
    public void dismissQueryDialog() {
        dismissDialog();
    }

    @Override
    public void onRefreshLevels() {
        showMemberTypePickDialog();
    }

    private void showMemberTypePickDialog() {
        // The dialog and its filter listener are created only on first use; later opens show the
        // same instance.
        if (dialog == null) {
            dialog = new MemberTypePickDialog(this);
            dialog.show();
            dialog.setOnFilterListener(new MemberTypePickDialog.OnFilterListener() {
                @Override
                public void onFilter(String customerType, String customerLevels, String lastTime) {
                    // Applying a filter stores all three values and reloads from page 1.
                    type = customerType;
                    time = lastTime;
                    levels = customerLevels;
                    queryCustomers(true);
                }
            });
        } else {
            dialog.show();
        }
    }
}
