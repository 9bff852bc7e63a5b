/*
 * Shows one coupon's details and its daily send and use counts for the 30 days ending today.
 * onCreate reads the card serial number, coupon id and alliance flag from the intent, then builds
 * the request and zero-filled per-day maps. It binds the views and, for alliance coupons, a
 * two-page pager, and then sends one of two detail queries. A successful reply fills the coupon
 * card through setViewData and merges the server's daily counts into the zero-filled maps. From
 * the merged data it builds one-week, two-week and one-month chart series and a row list, which
 * the chart's range listener switches between.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.beans.MemberCoupon;
import com.gallavo.horse.beans.PointDateList;
import com.gallavo.horse.beans.StatisticsBean;
import com.gallavo.horse.beans.StatisticsCheckBean;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.CouponDetailParam;
import com.gallavo.horse.comm.response.QueryAlliancesCouponDetailResponseMsg;
import com.gallavo.horse.comm.response.QueryCouponDetailResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.utils.DateUtils;
import com.gallavo.horse.utils.Utils;
import com.gallavo.horse.view.CouponDetailPageView;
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

public class CouponDetailActivity extends BaseActivity {

    // 标题
    private RelativeLayout rlTitle;
    private TextView tvTitle;

    // 优惠券上部分
    private RelativeLayout rlCouponUp;
    private ImageView ivCouponUp;
    private TextView tvCouponAmount;
    private TextView tvCouponTip1;
    private TextView tvCouponTip2;
    private TextView tvCouponTip3;
    private TextView tvCouponDescription;

    // 优惠券底部分
    private RelativeLayout rlDetail1;
    private ViewPagerCircleView vpDetail2;
    private TextView tvCouponSent;
    private TextView tvCouponUsed;
    private TextView tvDiscountMoney;
    // 数据统计
    private LinearLayout llStatistics;
    private DataStatisticsView dataView;

    /**
     * Both bounds of the query window are strings built with DateUtils.dateToString: the end is
     * now and the start is 29 days earlier.
     */
    private String acquireEndTime;
    private String acquireStartTime;
    private String cardSerialNo;
    private String couponId;
    /**
     * Picks which detail query onCreate sends and whether initPagerView builds the pager pages.
     */
    private boolean isAlliances = false;

    private CouponDetailParam couponDetailParam; // 携带上送服务器的条件参数
    private Map<String, StatisticsBean> statisticsBeanMap; // 描述某时间段发放优惠券的统计数量
    private Map<String, StatisticsCheckBean> statisticsCheckBeanMap; // 描述某时间段使用优惠券的统计数量
    /**
     * Filled from the merged maps and sorted newest day first, so a leading sublist holds the most
     * recent days.
     */
    private List<StatisticsBean> statistics;
    private List<StatisticsCheckBean> statisticsCheckBeans;


    private List<StatisticsCheckBean> oneWeekChecks; // 描述最近一周使用优惠券的统计数量
    private List<StatisticsCheckBean> twoWeekChecks; // 描述最近两周使用优惠券的统计数量
    private List<StatisticsCheckBean> oneMonthChecks;// 描述最近一个月使用优惠券的统计数量

    private List<StatisticsBean> oneWeekStatistics; // 描述最近一周发放优惠券的统计数量
    private List<StatisticsBean> towWeekStatistics; // 描述最近两周发放优惠券的统计数量
    private List<StatisticsBean> oneMonthStatistics;// 描述最近一个月发放优惠券的统计数量

    /**
     * Chart series for each range, built once per reply by getPoints so that a range switch only
     * hands ready lists to the chart.
     */
    private PointDateList oneWeekPoint;
    private PointDateList twoWeekPoint;
    private PointDateList oneMonthPoint;

    /**
     * Holds the two CouponDetailPageView pages; it is only created for alliance coupons, and the
     * alliance reply reads pages 0 and 1 from it.
     */
    private List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // getExtras() returns a Bundle; if the activity is started without extras it is null and
        // the next line throws.
        Bundle bundle = getIntent().getExtras();
        cardSerialNo = bundle.getString("CardSerialNo");
        couponId = bundle.getString("CouponId");
        isAlliances = bundle.getBoolean("is_alliances");
        // initData must run before the query because it builds couponDetailParam, and initView
        // must run before it because the reply callbacks write into the bound views and the pager
        // list.
        initData();
        initTitle();
        initView();
        // The two branches send different request messages with the same parameters and parse
        // their replies with different generators.
        if (isAlliances) {
            getAlliancesCouponDetail(couponDetailParam);
        } else {
            getCouponDetail(couponDetailParam);
        }
    }

    /**
     * Seeds both count maps with a zero entry per day, keyed by the same date string the request
     * uses, so days the server omits still show as 0. It then builds the request parameters from
     * the intent values and the window bounds.
     */
    private void initData() {
        statistics = new ArrayList<>();
        statisticsCheckBeans = new ArrayList<>();
        statisticsCheckBeanMap = new HashMap<>();
        statisticsBeanMap = new HashMap<>();
        Calendar ca1 = Calendar.getInstance();
        Date dateNow = new Date();
        acquireEndTime = DateUtils.dateToString(dateNow);
        ca1.setTime(dateNow);
        // Going back 29 days makes today the 30th day of the window.
        ca1.add(Calendar.DATE, -29);
        acquireStartTime = DateUtils.dateToString(ca1.getTime());
        // The calendar keeps the current time of day, so after 29 steps it equals dateNow and
        // before() is false: the loop adds the 29 days before today.
        while (ca1.getTime().before(dateNow)) {
            String date = DateUtils.dateToString(ca1.getTime());
            statisticsBeanMap.put(date, new StatisticsBean(0, date));
            statisticsCheckBeanMap.put(date, new StatisticsCheckBean(date, 0));
            ca1.add(Calendar.DATE, 1);
        }
        // Today is added outside the loop because the loop stops before reaching it, which brings
        // each map to 30 keys.
        statisticsBeanMap
            .put(acquireEndTime, new StatisticsBean(0, acquireEndTime));
        statisticsCheckBeanMap.put(acquireEndTime, new StatisticsCheckBean(
            acquireEndTime, 0));
        // cardSerialNo and couponId come straight from the intent and may be null if those extras
        // are absent.
        couponDetailParam = new CouponDetailParam();
        couponDetailParam.setCardSerialNo(cardSerialNo);
        couponDetailParam.setCouponId(couponId);
        couponDetailParam.setAcquireEndTime(acquireEndTime);
        couponDetailParam.setAcquireStartTime(acquireStartTime);
    }

    private void initTitle() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        ImageView imgBack = (ImageView) findViewById(R.id.btn_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.btn_right);
        tvTitle.setText("优惠券详情");
        imgBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        // The back arrow only closes this activity.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView() {
        rlCouponUp = (RelativeLayout) findViewById(R.id.rl_coupon_up1);
        ivCouponUp = (ImageView) findViewById(R.id.iv_coupon_up2);
        tvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);
        tvCouponTip1 = (TextView) findViewById(R.id.tv_coupon_tip1);
        tvCouponTip2 = (TextView) findViewById(R.id.tv_coupon_tip2);
        tvCouponTip3 = (TextView) findViewById(R.id.tv_coupon_tip3);
        tvCouponDescription = (TextView) findViewById(R.id.tv_coupon_description);
        tvCouponSent = (TextView) findViewById(R.id.tv_coupons_sent);
        tvCouponUsed = (TextView) findViewById(R.id.tv_coupons_used);
        tvDiscountMoney = (TextView) findViewById(R.id.tv_discount_money);
        llStatistics = (LinearLayout) findViewById(R.id.ll_statistics);
        dataView = (DataStatisticsView) findViewById(R.id.data_statistics_view);
        rlDetail1 = (RelativeLayout) findViewById(R.id.rl_detail1);
        vpDetail2 = (ViewPagerCircleView) findViewById(R.id.vp_detail2);
        initPagerView();
    }

    /**
     * For alliance coupons the fixed detail block is hidden and replaced by a pager with two
     * CouponDetailPageView pages, index 0 and 1. The alliance reply handler depends on that order.
     */
    private void initPagerView() {
        if (isAlliances) {
            views = new ArrayList<>();
            rlDetail1.setVisibility(View.GONE);
            vpDetail2.setVisibility(View.VISIBLE);
            for (int i = 0; i < 2; i++) {
                View view = new CouponDetailPageView(this, i);
                views.add(view);
            }
            vpDetail2.setViewList(views);
        }
    }

    /**
     * Fills the coupon card from the reply. The server title replaces the fixed heading only when
     * non-empty. The amount text size shrinks with its length. The validity line depends on the
     * time type. The colour string picks the theme for the title bar, the status bar and the card
     * header.
     */
    private void setViewData(MemberCoupon couponDetailJson) {
        String title = couponDetailJson.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        String couponAmount = couponDetailJson.getReduceCost().toString();
        // The font size is picked from the character count of the amount text, in pixels.
        tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCouponSize(this, couponAmount));
        tvCouponAmount.setText(couponAmount);
        // For example, a least cost of 100 gives the line 满100元可用.
        String tip1 = "满" + couponDetailJson.getLeastCost() + "元可用";
        String tip3 = couponDetailJson.getNotice();
        String tip2;
        // Time type "1" means a fixed date range, shown as begin至end from the two long timestamps.
        // Any other value is treated as a term counted in days from when the coupon is claimed.
        if (couponDetailJson.getTimeType().equals("1")) {
            String timeBegin = DateUtils.longToDate(couponDetailJson
                .getBeginDatetime());
            String timeEnd = DateUtils.longToDate(couponDetailJson
                .getEndDatetime());
            tip2 = timeBegin + "至" + timeEnd;
        } else {
            tip2 = "领券后" + couponDetailJson.getFixedTerm() + "天有效";
        }
        String couponSent = couponDetailJson.getSendNum() + "";
        String couponUsed = couponDetailJson.getCheckNum() + "";
        tvCouponTip1.setText(tip1);
        tvCouponTip2.setText(tip2);
        tvCouponDescription.setText(tip3);
        tvCouponSent.setText(couponSent);
        tvCouponUsed.setText(couponUsed);
        String discountAmount = Utils.formatMoney(couponDetailJson.getDiscountAmount());
        tvDiscountMoney.setText(discountAmount);
        // getCouponColor maps unknown colour strings to the red style, so an unrecognised colour
        // still themes the page red.
        int couponColor = getCouponColor(couponDetailJson.getColor());
        switch (couponColor) {
            case Constants.COUPON_RED:
                rlTitle.setBackgroundColor(getResources().getColor(
                    R.color.red_1));
                ivCouponUp.setImageResource(R.mipmap.red_2);
                rlCouponUp.setBackgroundResource(R.drawable.shape_red_up_bg);
                setStatusBarColor(R.color.red_1);
                break;
            case Constants.COUPON_GREEN:
                rlTitle.setBackgroundColor(getResources().getColor(
                    R.color.green_1));
                ivCouponUp.setImageResource(R.mipmap.green_2);
                rlCouponUp.setBackgroundResource(R.drawable.shape_green_up_bg);
                setStatusBarColor(R.color.green_1);
                break;
            case Constants.COUPON_BLUE:
                rlTitle.setBackgroundColor(getResources().getColor(
                    R.color.blue_1));
                ivCouponUp.setImageResource(R.mipmap.blue_2);
                rlCouponUp.setBackgroundResource(R.drawable.shape_blue_up_bg);
                setStatusBarColor(R.color.blue_1);
                break;
            case Constants.COUPON_PURPLE:
                rlTitle.setBackgroundColor(getResources().getColor(
                    R.color.purple_1));
                ivCouponUp.setImageResource(R.mipmap.purple_2);
                rlCouponUp
                    .setBackgroundResource(R.drawable.shape_purple_up_bg);
                setStatusBarColor(R.color.purple_1);
                break;
            case Constants.COUPON_ORANGE:
                rlTitle.setBackgroundColor(getResources().getColor(
                    R.color.orange_1));
                ivCouponUp.setImageResource(R.mipmap.orange_2);
                rlCouponUp.setBackgroundResource(R.drawable.shape_orange_up_bg);
                setStatusBarColor(R.color.orange_1);
                break;
            case Constants.COUPON_YELLOW:
                rlTitle.setBackgroundColor(getResources().getColor(
                    R.color.yellow_1));
                ivCouponUp.setImageResource(R.mipmap.yellow_2);
                rlCouponUp.setBackgroundResource(R.drawable.shape_yellow_up_bg);
                setStatusBarColor(R.color.yellow_1);
                break;
            // A style number outside the six cases leaves the title bar, header and status bar as
            // the layout defines them.
            default:
        }
    }

    /**
     * Queries the non-alliance coupon detail. The progress dialog is dismissed in both callbacks
     * before anything else. On success the card is filled before the statistics, and on a failed
     * result the server's message is shown.
     */
    private void getCouponDetail(CouponDetailParam couponDetailParam) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder()
            .couponQueryDetailMsg(couponDetailParam)
            .send(new GallavoHttpCallback() {
                @Override
                public void onFailure() {
                    dismissDialog();
                    GallavoHorseApp.showFailureTip();
                }

                @Override
                public void onSuccess(String rspString) {
                    dismissDialog();
                    QueryCouponDetailResponseMsg msg = GallavoRspMsgGenerator
                        .generateCouponDetailRspMsg(rspString);
                    // Nothing on screen changes when success is false except the tip, so the
                    // zero-filled maps stay unused.
                    if (msg.success) {
                        setViewData(msg.couponDetailJson);
                        setStatisticsData(msg.statisticsJson,
                            msg.statisticsCJson);
                    } else {
                        GallavoHorseApp.showTip(msg.result_code_msg);
                    }
                }
            });

    }

    /**
     * Same flow as getCouponDetail, with a different request and parser, plus filling the two
     * pager pages from the reply.
     */
    private void getAlliancesCouponDetail(CouponDetailParam couponDetailParam) {
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder()
            .queryAlliancesCouponDetailMsg(couponDetailParam)
            .send(new GallavoHttpCallback() {
                @Override
                public void onFailure() {
                    dismissDialog();
                    GallavoHorseApp.showFailureTip();
                }

                @Override
                public void onSuccess(String s) {
                    dismissDialog();
                    QueryAlliancesCouponDetailResponseMsg msg = GallavoRspMsgGenerator
                        .generateAlliacesCouponDetailRspMsg(s);
                    if (msg.success) {
                        // views was built in initPagerView because this path only runs when
                        // isAlliances is true. Page 0 receives couponTodayJson and page 1
                        // couponSumJson.
                        setViewData(msg.couponJson);
                        ((CouponDetailPageView) views.get(0)).setData(msg
                            .couponTodayJson);
                        ((CouponDetailPageView) views.get(1)).setData(msg
                            .couponSumJson);
                        setStatisticsData(msg.statisticsJson,
                            msg.statisticsCJson);
                    } else {
                        GallavoHorseApp.showTip(msg.result_code_msg);
                    }
                }
            });

    }

    /**
     * Merges the server's daily entries into the zero-filled maps, so a server entry replaces the
     * placeholder for its day. It then copies each map into its list and sorts both lists newest
     * first. The chart and row views are only built here.
     */
    private void setStatisticsData(List<StatisticsBean> statisticsJson,
                                   List<StatisticsCheckBean> statisticsCJson) {
        // When both lists are null the chart and row list are never built. If only one is null,
        // its map keeps all zero entries.
        if (statisticsJson == null && statisticsCJson == null) {
            return;
        } else {
            // Entries with a day key outside the seeded window add extra keys rather than
            // replacing one.
            if (statisticsJson != null && statisticsJson.size() > 0) {
                for (StatisticsBean sb : statisticsJson) {
                    statisticsBeanMap.put(sb.getDay(), sb);
                }
            }
            statistics.addAll(statisticsBeanMap.values());
            // Ordering compares the day strings in reverse, which is newest first when the strings
            // sort chronologically.
            Collections.sort(statistics, new Comparator<StatisticsBean>() {
                @Override
                public int compare(StatisticsBean lhs, StatisticsBean rhs) {
                    return rhs.getDay().compareTo(lhs.getDay());
                }
            });
            if (statisticsCJson != null && statisticsCJson.size() > 0) {
                for (StatisticsCheckBean bean : statisticsCJson) {
                    statisticsCheckBeanMap.put(bean.getDay(), bean);
                }
            }
            statisticsCheckBeans.addAll(statisticsCheckBeanMap.values());
            Collections.sort(statisticsCheckBeans,
                new Comparator<StatisticsCheckBean>() {
                    @Override
                    public int compare(StatisticsCheckBean lhs,
                                       StatisticsCheckBean rhs) {
                        return rhs.getDay().compareTo(lhs.getDay());
                    }
                });

            // Each list holds at least the 30 seeded days, so the fixed 7- and 14-item slices that
            // follow are in range.
            initStatisticsDateView(statistics, statisticsCheckBeans);
        }
    }

    /**
     * Cuts the newest-first lists into the 7- and 14-day slices and the whole month, precomputes
     * each range's chart series, and shows one week by default. The range listener then swaps both
     * the chart data and the row list to the chosen range.
     */
    private void initStatisticsDateView(List<StatisticsBean> statisticsJson,
                                        List<StatisticsCheckBean> statisticsCJson) {
        oneWeekStatistics = new ArrayList<>();
        towWeekStatistics = new ArrayList<>();
        oneMonthStatistics = new ArrayList<>();
        oneMonthChecks = new ArrayList<>();
        oneWeekChecks = new ArrayList<>();
        twoWeekChecks = new ArrayList<>();
        oneWeekPoint = new PointDateList();
        twoWeekPoint = new PointDateList();
        oneMonthPoint = new PointDateList();
        // Because the lists are newest first, indices 0 to 6 are today and the six days before it.
        for (int i = 0; i < 7; i++) {
            oneWeekStatistics.add(statisticsJson.get(i));
            oneWeekChecks.add(statisticsCJson.get(i));
        }
        oneWeekPoint = getPoints(oneWeekStatistics, oneWeekChecks);

        // The same prefix extended to 14 entries covers today and the 13 days before.
        for (int i = 0; i < 14; i++) {
            towWeekStatistics.add(statisticsJson.get(i));
            twoWeekChecks.add(statisticsCJson.get(i));
        }
        twoWeekPoint = getPoints(towWeekStatistics, twoWeekChecks);
        // The month range takes every merged entry, the 30 seeded days plus any extra day keys the
        // server sent.
        oneMonthStatistics.addAll(statisticsJson);
        oneMonthChecks.addAll(statisticsCJson);
        oneMonthPoint = getPoints(oneMonthStatistics, oneMonthChecks);
        // The one-week range is what the screen shows before the user picks another.
        initDetialListView(oneWeekStatistics, oneWeekChecks);
        dataView.setData(oneWeekPoint.getxDates(), oneWeekPoint.getyList1(),
            oneWeekPoint.getyList2());
        // Each callback only swaps in precomputed data, so switching ranges sends no new request.
        dataView.setTimeChoseListener(new DataStatisticsView.TimeChoseListener() {
            @Override
            public void oneWeekListener() {
                dataView.setData(oneWeekPoint.getxDates(),
                    oneWeekPoint.getyList1(), oneWeekPoint.getyList2());
                initDetialListView(oneWeekStatistics, oneWeekChecks);
            }

            @Override
            public void twoWeekListener() {
                dataView.setData(twoWeekPoint.getxDates(),
                    twoWeekPoint.getyList1(), twoWeekPoint.getyList2());
                initDetialListView(towWeekStatistics, twoWeekChecks);
            }

            @Override
            public void oneMonthListener() {
                dataView.setData(oneMonthPoint.getxDates(),
                    oneMonthPoint.getyList1(), oneMonthPoint.getyList2());
                initDetialListView(oneMonthStatistics, oneMonthChecks);
            }
        });
    }

    /**
     * Builds one chart series from a range: copies both lists and sorts the copies oldest first so
     * the x axis runs forward in time. It emits the dates, the send counts and the use counts as
     * three parallel lists. The callers' newest-first lists are left in their order because only
     * copies are sorted.
     */
    private PointDateList getPoints(List<StatisticsBean> statisticsBeen,
                                    List<StatisticsCheckBean> statisticsCheckBeen) {
        PointDateList pointDateList = new PointDateList();
        List<StatisticsBean> statisticsBeanList = new ArrayList<>();
        List<StatisticsCheckBean> statisticsCheckBeanList = new ArrayList<>();
        statisticsBeanList.addAll(statisticsBeen);
        statisticsCheckBeanList.addAll(statisticsCheckBeen);
        Collections.sort(statisticsBeanList, new Comparator<StatisticsBean>() {
            @Override
            public int compare(StatisticsBean lhs, StatisticsBean rhs) {
                return lhs.getDay().compareTo(rhs.getDay());
            }
        });
        Collections.sort(statisticsCheckBeanList,
            new Comparator<StatisticsCheckBean>() {
                @Override
                public int compare(StatisticsCheckBean lhs,
                                   StatisticsCheckBean rhs) {
                    return lhs.getDay().compareTo(rhs.getDay());
                }
            });
        List<String> xDates = new ArrayList<>();
        List<Float> yLists1 = new ArrayList<>();
        List<Float> yLists2 = new ArrayList<>();
        // Send and use entries are paired by index, which matches days because both maps were
        // seeded with the same keys. A day present in only one server list would shift the pairing
        // or run past the shorter list.
        for (int i = 0; i < statisticsBeanList.size(); i++) {
            xDates.add(statisticsBeanList.get(i).getDay());
            // Send counts are widened to float so both y series share the chart's Float type.
            yLists1.add((float) statisticsBeanList.get(i).getSendNum());
            yLists2.add(statisticsCheckBeanList.get(i).getCheckNum());
        }
        pointDateList.setxDates(xDates);
        pointDateList.setyList1(yLists1);
        pointDateList.setyList2(yLists2);
        return pointDateList;
    }

    /**
     * Rebuilds the row list for one range, one inflated row per day in the given newest-first
     * order, showing the date, the sent count and the used count.
     */
    private void initDetialListView(List<StatisticsBean> statisticsBeen,
                                    List<StatisticsCheckBean> statisticsCheckBeen) {
        // Clearing first stops rows from piling up when the user switches between ranges.
        llStatistics.removeAllViews();
        for (int i = 0; i < statisticsBeen.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(
                R.layout.item_stistics_view, null);
            TextView tvSendDate = (TextView) itemView
                .findViewById(R.id.tv_send_date);
            TextView tvSendCount = (TextView) itemView
                .findViewById(R.id.tv_sent_count);
            TextView tvUsedCount = (TextView) itemView
                .findViewById(R.id.tv_used_count);
            tvSendDate.setText(statisticsBeen.get(i).getDay());
            tvSendCount.setText(statisticsBeen.get(i).getSendNum() + "");
            // The use count arrives as a float, and truncating to int prints 3 instead of 3.0.
            tvUsedCount.setText(((int) statisticsCheckBeen.get(i).getCheckNum())
                + "");
            llStatistics.addView(itemView);
        }
    }

    // 将券颜色值映射为样式编号：120红 121绿 122蓝 123紫 124橙 125黄
    private int getCouponColor(String color) {
        // Any colour not listed falls back to COUPON_RED. A null colour throws, because a switch on
        // a null String throws NullPointerException.
        int c = Constants.COUPON_RED;
        switch (color) {
            case "#cc463d":
                c = Constants.COUPON_RED;
                break;
            case "#63b359":
                c = Constants.COUPON_GREEN;
                break;
            case "#509fc9":
                c = Constants.COUPON_BLUE;
                break;
            case "#9062c0":
                c = Constants.COUPON_PURPLE;
                break;
            case "#ee903c":
                c = Constants.COUPON_ORANGE;
                break;
            case "#d09a45":
                c = Constants.COUPON_YELLOW;
                break;
            default:
                break;
        }
        return c;
    }

    /**
     * Returns a text size in pixels that shrinks as the amount string gets longer, so the amount
     * fits the card. For example, "12.5" has 4 characters and gets 10sp, "1000.5" has 6 and gets
     * 8sp, and 7 or more characters all get 7sp. An empty string keeps the 14sp default.
     */
    private int getCouponSize(Context context, String couponAmount) {
        int size = Utils.sp2px(context, 14);
        if (!TextUtils.isEmpty(couponAmount)) {
            switch (couponAmount.length()) {
                case 1:
                case 2:
                case 3:
                    size = Utils.sp2px(context, 14);
                    break;
                case 4:
                    size = Utils.sp2px(context, 10);
                    break;
                case 5:
                    size = Utils.sp2px(context, 9);
                    break;
                case 6:
                    size = Utils.sp2px(context, 8);
                    break;
                case 7:
                    size = Utils.sp2px(context, 7);
                    break;
                // Any length above 7 uses the same 7sp as length 7, the smallest size offered.
                default:
                    size = Utils.sp2px(context, 7);
                    break;
            }

        }
        return size;
    }
}
