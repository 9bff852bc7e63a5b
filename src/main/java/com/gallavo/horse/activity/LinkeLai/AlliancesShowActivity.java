/*
 * Shows one of three dashboards, chosen by the "alliances_type" extra. Type 1 sends the show
 * request and adds a coupon row, type 2 sends the income request, and type 3 sends the ad
 * statistics request. onCreate builds the title, a two-page pager, the chart and the detail list
 * for that type, and then getData seeds 30 zero-valued days and sends one request. The success
 * callback stores the response and calls setViewData, which fills the pages and passes two per-day
 * lists to initStatisticsData. That method merges them into the seeded day maps and caches 7-day,
 * 14-day and full ranges, and the TimeChoseListener callbacks switch between those ranges.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.beans.AdStatisticsExposeBean;
import com.gallavo.horse.beans.AdStatisticsProfitBean;
import com.gallavo.horse.beans.PointDateList;
import com.gallavo.horse.beans.StatisticsBean;
import com.gallavo.horse.beans.StatisticsCheckBean;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.AdStatisticsParam;
import com.gallavo.horse.comm.param.AlliancesIncomeParam;
import com.gallavo.horse.comm.param.AlliancesShowParam;
import com.gallavo.horse.comm.response.AdStatisticsResponseMsg;
import com.gallavo.horse.comm.response.AlliancesIncomeResponseMsg;
import com.gallavo.horse.comm.response.AlliancesShowResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.DateUtils;
import com.gallavo.horse.utils.Utils;
import com.gallavo.horse.view.AdStatisticsPageView;
import com.gallavo.horse.view.AllianceStatisticsPageView;
import com.gallavo.horse.view.AlliancesShowPageView;
import com.gallavo.horse.view.DataStatisticsView;
import com.gallavo.horse.view.ViewPagerCircleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlliancesShowActivity extends BaseActivity implements DataStatisticsView.TimeChoseListener {


    /**
     * Dashboard kind, overwritten in onCreate; Bundle.getInt gives 0 when the extra is absent. Any
     * value other than 1, 2 or 3 leaves the title unset and the pager empty, and sends no request.
     */
    private int type = 1;
    private LinearLayout llStatistics;
    private ViewPagerCircleView viewPager;
    private List<View> pageViews;
    /**
     * Looked up only when type is 1, and setViewData writes to it only for that type.
     */
    private TextView tvCouponShow;
    /**
     * Last successful response; only the field matching the current type is ever assigned.
     */
    private AlliancesShowResponseMsg alliancesShowData;
    private AlliancesIncomeResponseMsg alliancesIncomeData;
    private AdStatisticsResponseMsg adStatisticsData;

    private DataStatisticsView statisticsView;
    /**
     * statistics and checkBeans hold every merged day, newest first. The one-week, two-week and
     * one-month lists are slices of them, cut once by setStatisticsData and reused by the range
     * callbacks.
     */
    private List<StatisticsBean> oneWeekStatistics, twoWeekStatistics, oneMonthStatistics, statistics;
    private List<StatisticsCheckBean> oneWeekChecks, twoWeekChecks, oneMonthChecks, checkBeans;
    /**
     * Maps a day string to its entry. getData seeds each of the last 30 days with zero so that
     * days missing from the response still show 0, and a response entry with the same day replaces
     * the seed.
     */
    private Map<String, StatisticsBean> statisticsBeanMap;
    private Map<String, StatisticsCheckBean> statisticsCheckBeanMap;
    /**
     * Chart series for each range, built in ascending day order by getPoints.
     */
    private PointDateList oneWeekPoint, twoWeekPoint, oneMonthPoint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliance_show);
        // type must be set before the init calls below, because each of them switches on it.
        type = getIntent().getExtras().getInt("alliances_type");
        initTitle();
        initViewPager();
        initStatisticsView();
        initView();
        // getData runs last because it creates the lists and maps that the response callback
        // fills.
        getData();

    }


    private void initTitle() {
        ImageView imgBack = (ImageView) findViewById(R.id.btn_left);
        TextView memTitle = (TextView) findViewById(R.id.tv_title);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switch (type) {
            case 1:
                memTitle.setText(getString(R.string.yy_show));
                break;
            case 2:
                memTitle.setText(getString(R.string.yy_statistics));
                break;
            case 3:
                memTitle.setText(getString(R.string.ad_statistics));
                break;
        }
    }

    private void initView() {
        RelativeLayout rlCouponShow = (RelativeLayout) findViewById(R.id.rl_coupon_show);
        TextView tvListTitle1 = (TextView) findViewById(R.id.tv_list_title1);
        TextView tvListTitle2 = (TextView) findViewById(R.id.tv_list_title2);

        llStatistics = (LinearLayout) findViewById(R.id.ll_statistics);

        if (type == 1) {
            tvCouponShow = (TextView) findViewById(R.id.tv_coupon_show);
            // Shows a count of 0 until the show response arrives and setViewData fills in
            // alliancesShowData.count.
            tvCouponShow.setText(getString(R.string.msg_tip, 0));
            rlCouponShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActivity(AlliancesCouponActivity.class);
                }
            });
        } else {
            rlCouponShow.setVisibility(View.GONE);
        }

        // For ad statistics the two detail columns become exposure count and income, matching what
        // getAdData stores in sendNum and checkNum.
        if (type == 3) {
            tvListTitle1.setText("曝光数");
            tvListTitle2.setText("收入");
        }

    }

    private void initViewPager() {
        viewPager = (ViewPagerCircleView) findViewById(R.id.view_pager_title);
        pageViews = new ArrayList<>();
        switch (type) {
            case 1:
                // Every type gets exactly two pages, and setViewData casts get(0) and get(1) to
                // the class created here, so the two must stay in step.
                for (int i = 0; i < 2; i++) {
                    AlliancesShowPageView view = new AlliancesShowPageView(this, i);
                    pageViews.add(view);
                }
                break;
            case 2:
                for (int i = 0; i < 2; i++) {
                    AllianceStatisticsPageView view = new AllianceStatisticsPageView(this, i);
                    pageViews.add(view);
                }
                viewPager.setPointBackground(R.color.white);
                break;
            case 3:
                for (int i = 0; i < 2; i++) {
                    AdStatisticsPageView view = new AdStatisticsPageView(this, i);
                    pageViews.add(view);
                }
                viewPager.setPointBackground(R.color.white);
                // The cast requires the pager's parent to be a LinearLayout; the height is changed
                // in place to 120 dp converted to pixels.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                param.height = Utils.convertDip2Pixel(this, 120);
                break;
            default:
                break;
        }
        viewPager.setViewList(pageViews);
    }

    private void initStatisticsView() {
        statisticsView = (DataStatisticsView) findViewById(R.id.alliance_statistics_view);
        statisticsView.setViewBackgroundColor(R.color.white);
        switch (type) {
            case 2:
                statisticsView.setRedTip("帮投放数");
                statisticsView.setBlueTip("帮核销数");
                break;
            case 3:
                statisticsView.setRedTip("曝光数");
                // The ad chart shows only the exposure line; the income series is still passed to
                // setData, but its line is removed here.
                statisticsView.removeBlueLine();
                break;
            default:
                break;
        }
    }

    private void getData() {
        statistics = new ArrayList<>();
        checkBeans = new ArrayList<>();
        statisticsBeanMap = new HashMap<>();
        statisticsCheckBeanMap = new HashMap<>();

        // The window is 30 calendar days ending today: the start is now minus 29 days, so on June
        // 30 the start is June 1.
        Calendar ca1 = Calendar.getInstance();
        Date dateNow = new Date();
        String acquireEndTime = DateUtils.dateToString(dateNow);
        ca1.setTime(dateNow);
        ca1.add(Calendar.DAY_OF_MONTH, -29);
        String acquireStartTime = DateUtils.dateToString(ca1.getTime());

        // ca1 keeps the current time of day, so it is before dateNow for each of the 29 earlier
        // days and stops on reaching today. Today is added below, giving 30 seeded keys.
        while (ca1.getTime().before(dateNow)) {
            String date = DateUtils.dateToString(ca1.getTime());
            statisticsBeanMap.put(date, new StatisticsBean(0, date));
            statisticsCheckBeanMap.put(date, new StatisticsCheckBean(date, 0));
            ca1.add(Calendar.DAY_OF_MONTH, 1);
        }

        //今天的数据
        statisticsBeanMap.put(acquireEndTime, new StatisticsBean(0, acquireEndTime));
        statisticsCheckBeanMap.put(acquireEndTime, new StatisticsCheckBean(acquireEndTime, 0));

        switch (type) {
            case 1:
                AlliancesShowParam showParam = new AlliancesShowParam();
                showParam.setMemberNo(GallavoHorseApp.getInstance().getMemberNo());
                showParam.setPlatform("2");
                showParam.setStoreNo(GallavoHorseApp.getInstance().getStoreNo());
                showParam.setAcquireStartTime(acquireStartTime);
                showParam.setAcquireEndTime(acquireEndTime);
                alliancesShow(showParam);
                break;
            case 2:
                AlliancesIncomeParam incomeParam = new AlliancesIncomeParam();
                incomeParam.setAcquireStartTime(acquireStartTime);
                incomeParam.setAcquireEndTime(acquireEndTime);
                incomeParam.setPlatform("2");
                incomeParam.setHelpMemberNo(GallavoHorseApp.getInstance().getMemberNo());
                alliancesIncome(incomeParam);
                break;

            case 3:
                AdStatisticsParam adStatisticsParam = new AdStatisticsParam();
                adStatisticsParam.setStart_time(acquireStartTime);
                adStatisticsParam.setEnd_time(acquireEndTime);
                adStatisticsParam.setMember_no(GallavoHorseApp.getInstance().getMemberNo());
                adStatistics(adStatisticsParam);
            default:
                break;
        }
    }

    private void alliancesShow(AlliancesShowParam param) {
        // Each request shows the dialog and both callbacks dismiss it. On failure, or on a
        // response without success, nothing is stored and the views keep their initial values.
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().alliancesShowMsg(param).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                AlliancesShowResponseMsg msg = GallavoRspMsgGenerator.generateAlliancesShowRspMsg(response);
                if (msg.success) {
                    alliancesShowData = msg;
                    setViewData();
                } else {
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }
        });
    }

    private void alliancesIncome(AlliancesIncomeParam param) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().alliancesIncomeMsg(param).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                AlliancesIncomeResponseMsg msg = GallavoRspMsgGenerator.generateAllianceIncomeRspMsg(response);
                // Same flow as alliancesShow; only the parser and the target field differ.
                if (msg.success) {
                    alliancesIncomeData = msg;
                    setViewData();
                } else {
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }
        });
    }

    private void adStatistics(AdStatisticsParam param) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().adStatisticsMsg(param).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String response) {
                dismissDialog();
                AdStatisticsResponseMsg msg = GallavoRspMsgGenerator.generateAdStatisticsRspMsg(response);
                if (msg.success) {
                    adStatisticsData = msg;
                    setViewData();
                } else {
                    GallavoHorseApp.showTip(msg.result_code_msg);
                }
            }
        });
    }


    /**
     * Runs once per successful response. The type decides which stored response is read, so it
     * matches the request that getData sent.
     */
    private void setViewData() {
        switch (type) {
            case 1:
                // count fills the msg_tip format; page 0 receives todayJson and page 1 receives
                // sumJson.
                tvCouponShow.setText(getString(R.string.msg_tip, alliancesShowData.count));
                ((AlliancesShowPageView) pageViews.get(0)).setData(alliancesShowData.todayJson);
                ((AlliancesShowPageView) pageViews.get(1)).setData(alliancesShowData.sumJson);
                initStatisticsData(alliancesShowData.statisticsJson, alliancesShowData.statisticsCJson);
                break;

            case 2:
                ((AllianceStatisticsPageView) pageViews.get(0)).setData(alliancesIncomeData);
                ((AllianceStatisticsPageView) pageViews.get(1)).setData(alliancesIncomeData);
                initStatisticsData(alliancesIncomeData.statisticsJson, alliancesIncomeData.statisticsCJson);
                break;

            case 3:
                ((AdStatisticsPageView) pageViews.get(0)).setData(adStatisticsData);
                ((AdStatisticsPageView) pageViews.get(1)).setData(adStatisticsData);
                // Ad data arrives as separate exposure and profit lists, so it is converted before
                // the shared merge.
                getAdData();
                break;
            default:
                break;
        }
    }

    /**
     * Turns each exposure entry into a StatisticsBean whose send count is exposeTimes, and each
     * profit entry into a StatisticsCheckBean whose check value is the profit as a float. This
     * lets ad data reuse the chart and list code; null or empty input lists yield empty lists.
     */
    private void getAdData() {
        List<StatisticsBean> beanList = new ArrayList<>();
        List<StatisticsCheckBean> checkBeanList = new ArrayList<>();
        if (adStatisticsData.statistics_json1 != null && adStatisticsData.statistics_json1.size() > 0) {
            for (AdStatisticsExposeBean eb : adStatisticsData.statistics_json1) {
                StatisticsBean sb = new StatisticsBean(eb.exposeTimes, eb.day);
                beanList.add(sb);
            }

        }

        if (adStatisticsData.statistics_json2 != null && adStatisticsData.statistics_json2.size() > 0) {
            for (AdStatisticsProfitBean pb : adStatisticsData.statistics_json2) {
                StatisticsCheckBean cb = new StatisticsCheckBean(pb.day, pb.profit.floatValue());
                checkBeanList.add(cb);
            }

        }
        initStatisticsData(beanList, checkBeanList);
    }

    /**
     * Overlays the response entries on the seeded maps by day, then fills statistics and
     * checkBeans from the map values. If both inputs are null or empty it returns at once, so the
     * chart, the list and the range callbacks are never set up and the seeded zeros are not shown.
     */
    private void initStatisticsData(List<StatisticsBean> beanList, List<StatisticsCheckBean> checkBeanList) {
        if ((beanList == null || beanList.size() == 0) && (checkBeanList == null || checkBeanList.size() == 0)) {
            return;
        }
        if (beanList != null && beanList.size() > 0) {
            for (StatisticsBean sb : beanList) {
                statisticsBeanMap.put(sb.getDay(), sb);
            }
        }
        // HashMap values have no set order, so the list is sorted next; the reversed compare puts
        // the greatest day string at index 0.
        statistics.addAll(statisticsBeanMap.values());
        Collections.sort(statistics, new Comparator<StatisticsBean>() {
            @Override
            public int compare(StatisticsBean o1, StatisticsBean o2) {
                return o2.getDay().compareTo(o1.getDay());
            }
        });

        if (checkBeanList != null && checkBeanList.size() > 0) {
            for (StatisticsCheckBean scb : checkBeanList) {
                statisticsCheckBeanMap.put(scb.getDay(), scb);
            }
        }
        checkBeans.addAll(statisticsCheckBeanMap.values());
        Collections.sort(checkBeans, new Comparator<StatisticsCheckBean>() {
            @Override
            public int compare(StatisticsCheckBean o1, StatisticsCheckBean o2) {
                return o2.getDay().compareTo(o1.getDay());
            }
        });
        setStatisticsData(statistics, checkBeans);
    }

    /**
     * Cuts the newest-first lists into the latest 7 days, the latest 14 days and the whole list,
     * computes chart points for each, and shows the one-week range. The loops need at least 14
     * entries per list, which the 30 seeded days supply. They pair the two lists by position,
     * which stays aligned while both maps hold the same day keys.
     */
    private void setStatisticsData(List<StatisticsBean> beanList, List<StatisticsCheckBean> checkBeanList) {
        oneWeekStatistics = new ArrayList<>();
        twoWeekStatistics = new ArrayList<>();
        oneMonthStatistics = new ArrayList<>();
        oneMonthChecks = new ArrayList<>();
        oneWeekChecks = new ArrayList<>();
        twoWeekChecks = new ArrayList<>();
        oneWeekPoint = new PointDateList();
        twoWeekPoint = new PointDateList();
        oneMonthPoint = new PointDateList();
        for (int i = 0; i < 7; i++) {
            oneWeekStatistics.add(beanList.get(i));
            oneWeekChecks.add(checkBeanList.get(i));
        }
        oneWeekPoint = getPoints(oneWeekStatistics, oneWeekChecks);

        for (int i = 0; i < 14; i++) {
            twoWeekStatistics.add(beanList.get(i));
            twoWeekChecks.add(checkBeanList.get(i));
        }
        twoWeekPoint = getPoints(twoWeekStatistics, twoWeekChecks);

        oneMonthStatistics.addAll(beanList);
        oneMonthChecks.addAll(checkBeanList);
        oneMonthPoint = getPoints(oneMonthStatistics, oneMonthChecks);
        initDetailListView(oneWeekStatistics, oneWeekChecks);
        statisticsView.setData(oneWeekPoint.getxDates(), oneWeekPoint.getyList1(), oneWeekPoint.getyList2());
        // The range listener is registered only here, after every range list and point set exists,
        // so the range callbacks never see null fields.
        statisticsView.setTimeChoseListener(this);
    }

    /**
     * Copies the inputs so the cached newest-first ranges stay unchanged, then sorts the copies by
     * ascending day string. x holds the bean days, y1 the send counts as floats and y2 the check
     * values. The week range, newest first from today back six days, becomes seven dates running
     * from six days ago to today. Pairing is by index, so both inputs need equal length and
     * matching days.
     */
    private PointDateList getPoints(List<StatisticsBean> beanList, List<StatisticsCheckBean> checkBeanList) {
        PointDateList pointDateList = new PointDateList();
        List<StatisticsBean> statisticsBeanList = new ArrayList<>();
        List<StatisticsCheckBean> statisticsCheckBeanList = new ArrayList<>();
        statisticsBeanList.addAll(beanList);
        statisticsCheckBeanList.addAll(checkBeanList);
        Collections.sort(statisticsBeanList, new Comparator<StatisticsBean>() {
            @Override
            public int compare(StatisticsBean o1, StatisticsBean o2) {
                return o1.getDay().compareTo(o2.getDay());
            }
        });

        Collections.sort(statisticsCheckBeanList, new Comparator<StatisticsCheckBean>() {
            @Override
            public int compare(StatisticsCheckBean o1, StatisticsCheckBean o2) {
                return o1.getDay().compareTo(o2.getDay());
            }
        });

        List<String> dates = new ArrayList<>();
        List<Float> y1 = new ArrayList<>();
        List<Float> y2 = new ArrayList<>();
        for (int i = 0; i < statisticsBeanList.size(); i++) {
            dates.add(statisticsBeanList.get(i).getDay());
            y1.add((float) statisticsBeanList.get(i).getSendNum());
            y2.add(statisticsCheckBeanList.get(i).getCheckNum());
        }
        pointDateList.setxDates(dates);
        pointDateList.setyList1(y1);
        pointDateList.setyList2(y2);
        return pointDateList;
    }

    /**
     * Rebuilds every row on each range change, one row per index in the order given, so the newest
     * day comes first. Each row pairs sbs.get(i) with scbs.get(i).
     */
    private void initDetailListView(List<StatisticsBean> sbs, List<StatisticsCheckBean> scbs) {
        llStatistics.removeAllViews();
        for (int i = 0; i < sbs.size(); i++) {
            // With a null parent the row root's layout_ attributes are not applied, and addView
            // gives the row the LinearLayout's default params.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_stistics_view, null);
            TextView tvSendDate = (TextView) itemView.findViewById(R.id.tv_send_date);
            TextView tvSendCount = (TextView) itemView.findViewById(R.id.tv_sent_count);
            TextView tvUsedCount = (TextView) itemView.findViewById(R.id.tv_used_count);
            tvSendDate.setText(sbs.get(i).getDay());
            tvSendCount.setText(String.valueOf(sbs.get(i).getSendNum()));
            float cn = scbs.get(i).getCheckNum();
            // 广告收入保留小数，其余显示整数
            if (type != 3) {
                // The cast truncates toward zero, so 3.9 shows as 3.
                tvUsedCount.setText(String.valueOf((int) cn));
            } else {
                tvUsedCount.setText(String.valueOf(cn));
            }

            llStatistics.addView(itemView);
        }
    }


    /**
     * Each range callback swaps in the lists and points already computed by setStatisticsData;
     * nothing is requested again.
     */
    @Override
    public void oneWeekListener() {
        initDetailListView(oneWeekStatistics, oneWeekChecks);
        statisticsView.setData(oneWeekPoint.getxDates(), oneWeekPoint.getyList1(), oneWeekPoint.getyList2());
    }

    @Override
    public void twoWeekListener() {
        initDetailListView(twoWeekStatistics, twoWeekChecks);
        statisticsView.setData(twoWeekPoint.getxDates(), twoWeekPoint.getyList1(), twoWeekPoint.getyList2());
    }

    @Override
    public void oneMonthListener() {
        initDetailListView(oneMonthStatistics, oneMonthChecks);
        statisticsView.setData(oneMonthPoint.getxDates(), oneMonthPoint.getyList1(), oneMonthPoint.getyList2());
    }
}
