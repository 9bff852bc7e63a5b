/*
 * Shows a paged bill list under sticky headers, with summary totals above it. For non-clerk logins
 * it also adds a per-store pie chart as a list header. getMonthBillDetail drives everything: the
 * first view creation, pull-to-refresh and a returned filter reload page 1, and reaching the list
 * end loads the next page. These paths share isLoading, page, canLoadMore and orders; the last
 * three change only in the success callback. Filter values chosen in SelectAccountActivity are
 * kept in startTime, endTime and orderStatus and reused by every later request.
 */
package com.gallavo.horse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieEntry;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.MonthAccountActivity;
import com.gallavo.horse.activity.OrderDetailActivity;
import com.gallavo.horse.activity.SelectAccountActivity;
import com.gallavo.horse.adapter.AccountDetailAdapter;
import com.gallavo.horse.beans.AccountDetail;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetMonthAccountResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.listener.OnLoadMoreListener;
import com.gallavo.horse.utils.MPChartUtils;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.horse.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

public class AccountFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to the filter screen's result.
     */
    private static final int REFRESH_ACCOUNT = 1123;
    private AccountDetailAdapter mAdapter;
    private StickyListHeadersListView accountList;
    private TextView tvTotalAmount;
    private TextView tvTotalCount;
    private TextView tvTotalFee;
    private TextView tvTotalArrive;
    /**
     * Set when a request starts and cleared in both callbacks; pull-to-refresh and load-more are
     * ignored while it is set.
     */
    private boolean isLoading = false;
    /**
     * False once the loaded rows reach the server's row count or a refresh returns no rows; a
     * successful refresh sets it back to true.
     */
    private boolean canLoadMore = true;
    private ArrayList<AccountDetail> orders = new ArrayList<>();
    /**
     * 0 until the pie header is added, then -1, which maps a click position past the header back
     * to an index into orders.
     */
    private int headerOffset;
    private int totalItems;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Next page for load-more; reset to 1 by a refresh, and each non-empty page adds one.
     */
    private int page = 1;
    private PieChart pieStore;
    /**
     * Filter values sent with every request; empty until the filter screen returns, then kept.
     */
    private String startTime = "", endTime = "", orderStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("账单流水");

        TextView tvRight = (TextView) view.findViewById(R.id.btn_right);
        tvRight.setText("筛选");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen; its result arrives in onActivityResult under
                // REFRESH_ACCOUNT.
                showActivityForResult(SelectAccountActivity.class, null, REFRESH_ACCOUNT);
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        accountList = (StickyListHeadersListView) view.findViewById(R.id.lv_account_history);
        mAdapter = new AccountDetailAdapter(getActivity());
        mAdapter.setList(orders);
        accountList.setAdapter(mAdapter);
        accountList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the pie header present, position 1 becomes orders index 0, and the header's
                // own position 0 gives -1, which is skipped.
                if (headerOffset + position >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("QRCode", orders.get(headerOffset + position));
                    showActivity(OrderDetailActivity.class, bundle);
                }
            }
        });
        accountList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                Bundle b = new Bundle();
                // The id is split into its hundreds and its last two digits, without padding:
                // 123407 becomes "1234-7".
                b.putString("TITLE", headerId / 100 + "-" + headerId % 100);
                showActivity(MonthAccountActivity.class, b);
            }
        });
        accountList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void OnLoadMore() {
                // Skips when paging is finished or a request is still running, so repeated
                // end-of-list events cannot fetch the same page twice.
                if (canLoadMore && !isLoading) {
                    getMonthBillDetail(true);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    getMonthBillDetail(false);
                }
            }
        });
        tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
        tvTotalCount = (TextView) view.findViewById(R.id.tv_total_count);
        tvTotalFee = (TextView) view.findViewById(R.id.tv_total_fee);
        tvTotalArrive = (TextView) view.findViewById(R.id.tv_arrive_amount);

        //显示退出
        if (SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK")) {
            // Clerk logins get an exit button in the left title slot; other logins never show it.
            TextView tvLeft = (TextView) view.findViewById(R.id.btn_left);
            tvLeft.setText("退出");
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginOutDialog();
                }
            });
        }
        // The first load runs as a refresh: page 1, with the loading dialog and the totals.
        getMonthBillDetail(false);
        return view;
    }

    /**
     * Sends one bill query and applies the reply; isLoadMore chooses between restarting the list
     * from page 1 and appending the next page. Both callbacks clear isLoading and stop the refresh
     * spinner, and a failure leaves orders and paging unchanged.
     */
    public void getMonthBillDetail(final boolean isLoadMore) {
        isLoading = true;
        if (!isLoadMore) {
            // Only refreshes block with the loading dialog; load-more runs silently at the list
            // end.
            showDialog();
        }
        // A refresh always asks for page "1" with a final flag of "1". Load-more asks for page
        // with "0".
        GallavoHorseApp.getInstance().getMsgBuilder()
                .buildQueryMonthBillDetailMsg(GallavoHorseApp.getInstance().getMemberNo(),
                        !isLoadMore ? "1" : "" + page, startTime, endTime, "", "", "", orderStatus, !isLoadMore ? "1" : "0")
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onFailure() {
                        isLoading = false;
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(String response) {
                        isLoading = false;
                        dismissDialog();
                        refreshLayout.setRefreshing(false);
                        // The body reaches here only after GallavoHttpCallback has checked that it
                        // starts with "{"; other bodies go to onFailure.
                        GetMonthAccountResponseMsg msg = GallavoRspMsgGenerator.generateQueryMonthBillDetailResponseMsg(response);
                        if (msg.success) {
                            // Totals are set only on refresh, so load-more pages keep the figures
                            // from page 1.
                            if (!isLoadMore && msg.order_summary != null) {
                                tvTotalAmount.setText(getString(R.string.total_amount_day, msg.order_summary.sum_trade_amount));
                                tvTotalCount.setText(getString(R.string.total_count, String.valueOf(msg.order_summary.trade_count)));
                                tvTotalFee.setText(getString(R.string.total_fee, msg.order_summary.sum_fee));
                                tvTotalArrive.setText(msg.order_summary.sum_arivall);
                            }

                            //总账户显示饼图
                            if (!SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK")
                                    && msg.order_summary_by_store != null
                                    && msg.order_summary_by_store.size() > 0) {
                                ArrayList<PieEntry> pieEntries = new ArrayList<>();
                                for (int i = 0; i < msg.order_summary_by_store.size(); i++) {
                                    GetMonthAccountResponseMsg.StoreSummary storeInfo = msg.order_summary_by_store.get(i);
                                    // trade_amount must parse as a float, or Float.parseFloat
                                    // throws NumberFormatException.
                                    float amount = Float.parseFloat(storeInfo.trade_amount);
                                    // Stores with a zero amount are left out.
                                    if (amount != 0) {
                                        PieEntry pieEntry = new PieEntry(amount, storeInfo.store_alias
                                                + "   ¥" + storeInfo.trade_amount);
                                        pieEntries.add(pieEntry);
                                    }
                                }
                                if (pieEntries.size() > 0 || pieStore != null) {
                                    // The header is inflated and added once, when there is a slice
                                    // to show, then reused with new data on later refreshes, an
                                    // empty chart when no store remains.
                                    if (pieStore == null) {
                                        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_pie_chart, null);
                                        accountList.addHeaderView(headView);
                                        pieStore = (PieChart) headView.findViewById(R.id.pie_store);
                                        createPieChart();
                                    }
                                    // Set on every chart update once the header exists, which
                                    // keeps item clicks offset by one.
                                    headerOffset = -1;
                                    MPChartUtils.setPieChartData(pieStore, pieEntries);
                                }
                            }

                            // A refresh restarts paging. The next load-more asks for page 2 after
                            // page++ below.
                            if (!isLoadMore) {
                                orders.clear();
                                page = 1;
                                canLoadMore = true;
                            }
                            // An empty page shows the tip. After a refresh the list stays empty and
                            // load-more stops; an empty load-more page leaves everything as it was.
                            if (msg.orders_list.orders == null || msg.orders_list.orders.size() == 0) {
                                GallavoHorseApp.showTip(msg.result_code_msg);
                                if (!isLoadMore) {
                                    canLoadMore = false;
                                    mAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            orders.addAll(msg.orders_list.orders);
                            // row_count is the server's total. With 25 rows, two pages adding 10
                            // each leave orders at 20, so canLoadMore stays true; once a third
                            // page adds 5, the size equals 25 and paging stops.
                            totalItems = Integer.parseInt(msg.orders_list.paginator.row_count);
                            if (totalItems == orders.size()) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            // Advanced only after a non-empty page, so an empty or failed
                            // load-more asks for the same page again next time.
                            page++;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A reply with success false shows the server message and leaves the
                            // list, totals and paging as they were.
                            GallavoHorseApp.showTip(msg.result_code_msg);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REFRESH_ACCOUNT && resultCode == Activity.RESULT_OK) {
            startTime = data.getStringExtra("START_TIME");
            endTime = data.getStringExtra("END_TIME");
            orderStatus = data.getStringExtra("ORDER_STATUS");
            getMonthBillDetail(false);
        }
    }

    /**
     * Called once, when the header is created: values show as percentages without slice labels, an
     * empty description replaces the default text, and the chart has a 50% hole with no
     * translucent ring.
     */
    private void createPieChart() {
        pieStore.setUsePercentValues(true);
        pieStore.setDrawEntryLabels(false);
        Description description = new Description();
        description.setText("");
        pieStore.setDescription(description);

        pieStore.setDrawHoleEnabled(true);
        pieStore.setHoleRadius(50f);
        pieStore.setTransparentCircleRadius(0f);

        //不能旋转
        pieStore.setRotationAngle(0);
        pieStore.setRotationEnabled(false);
    }
}
