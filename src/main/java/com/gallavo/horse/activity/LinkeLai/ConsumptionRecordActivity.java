/*
 * Shows one customer's paged records, either consumption or recharge, with two summary totals
 * above the list. initRecordList reads the customer and the mode from the intent, connects
 * pull-to-refresh and load-more to queryOrders, and then loads the first page. queryOrders sends a
 * query filtered by record type. On success it updates the shared page counters and the summary
 * texts, and it appends to the consumptions list that is handed to the adapter. pageIndex is the
 * next page to fetch and pageTotalCount is the server's page count; a refresh resets both the list
 * and pageIndex.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.adapter.ConsumptionRecordAdapter;
import com.gallavo.horse.beans.Consume;
import com.gallavo.horse.beans.Customer;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.QueryConsumptionRspMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.listener.OnLoadMoreListener;
import com.gallavo.horse.widget.LoadMoreListView;

import java.util.ArrayList;

public class ConsumptionRecordActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private ConsumptionRecordAdapter recordAdapter;
    /**
     * Next page number for load-more; it starts at 1 and moves forward after each successful page.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; while it is 0, the load-more listener sends
     * nothing.
     */
    private int pageTotalCount = 0;
    private TextView tvConsumeTotal;
    private TextView tvConsumeTimes;
    private Customer customer;
    private boolean isConsumption = true;//true：消费  false：充值
    private TextView tvTitle;
    /**
     * Holds every page loaded so far, so the adapter always gets the whole list; it is cleared
     * only when a refresh response succeeds.
     */
    private ArrayList<Consume> consumptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cousumption_record);
        initTitle();
        initRecordList();
    }

    private void initTitle() {
        View view = findViewById(R.id.record_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setText("消费记录");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecordList() {
        customer = (Customer) getIntent().getSerializableExtra("CUSTOMER");
        isConsumption = getIntent().getBooleanExtra("CONSUMPTION", true);
        // Recharge mode relabels both summary captions and retitles the screen; tvTitle is already
        // set because onCreate runs initTitle first.
        if(!isConsumption){
            TextView consumeTotal = ((TextView) findViewById(R.id.consume_total_lab));
            consumeTotal.setText("充值总额(元)");
            TextView consumeTotalTimes = ((TextView) findViewById(R.id.consume_times_lab));
            consumeTotalTimes.setText("消费总额(元)");
            tvTitle.setText("会员储值");
        }
        tvConsumeTotal = (TextView) findViewById(R.id.consume_total);
        tvConsumeTimes = (TextView) findViewById(R.id.consume_times);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.blue);
        LoadMoreListView lvRecord = (LoadMoreListView) findViewById(R.id.lv_consumption_list);
        recordAdapter = new ConsumptionRecordAdapter(this);
        lvRecord.setAdapter(recordAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryOrders(true);
            }
        });
        lvRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void OnLoadMore() {
                // Stops requests once every page is loaded: pageIndex passes pageTotalCount after
                // the last page arrives.
                if (pageIndex <= pageTotalCount) {
                    queryOrders(false);
                }
            }
        });
        queryOrders(true);
    }

    private void queryOrders(final boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        // A refresh always asks for page 1, otherwise pageIndex; the type filter is "1,3,4" in
        // consumption mode and "2" otherwise.
        GallavoHorseApp.getInstance().getMsgBuilder().buildQueryCustomerOrdersMsg(isRefresh ? 1 : pageIndex,
                customer.customerNo,isConsumption?"1,3,4":"2").send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                // The spinner is stopped on failure too, or a refresh would spin forever.
                refreshLayout.setRefreshing(false);
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.setRefreshing(false);
                QueryConsumptionRspMsg rspMsg = GallavoRspMsgGenerator.generateQueryCustomerConsumptionRspMsg(response);
                if (rspMsg.success) {
                    if (rspMsg.pageJson != null) {
                        pageTotalCount = rspMsg.pageJson.pages;
                        // With 3 pages: a refresh sets pageIndex to 1 and then to 2; load-more
                        // fetches page 2 and then page 3, which leaves pageIndex at 4, and 4 > 3
                        // stops further loads.
                        if (isRefresh) {
                            consumptions.clear();
                            pageIndex = 1;
                        }
                        if (pageIndex <= pageTotalCount) {
                            pageIndex++;
                        }
                        // Consumption mode shows total spend and visit count; recharge mode shows
                        // total recharge first and total spend second.
                        if(isConsumption){
                            tvConsumeTotal.setText(rspMsg.consumeTotalModelJson.totalConsume);
                            tvConsumeTimes.setText(rspMsg.consumeTotalModelJson.consumeNum);
                        }else{
                            tvConsumeTotal.setText(rspMsg.consumeTotalModelJson.totalRecharge);
                            tvConsumeTimes.setText(rspMsg.consumeTotalModelJson.totalConsume);
                        }
                        if (rspMsg.consumePageListJson != null) {
                            consumptions.addAll(rspMsg.consumePageListJson);
                            recordAdapter.setList(consumptions);
                        }
                    }
                } else {
                    GallavoHorseApp.showTip(rspMsg.result_code_msg);
                }
            }
        });
    }
}
