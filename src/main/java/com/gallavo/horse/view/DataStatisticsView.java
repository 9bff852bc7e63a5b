/*
 * Draws one or two line series of daily values on an MPAndroidChart LineChart, with date labels in
 * a row beneath it and three buttons for choosing a one-week, two-week or one-month range.
 * Clicking a range button updates the selected state. Only when the range actually changes does it
 * notify the TimeChoseListener, so the caller can load new data and pass it to setData. setData
 * rebuilds the date labels, turns each y list into entries indexed from 0, and raises the left
 * axis top to at least 6. removeBlueLine must run before setData for the second series to be
 * dropped, because setData reads isSingleLine.
 */
package com.gallavo.horse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.gallavo.horse.R;
import com.gallavo.horse.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DataStatisticsView extends RelativeLayout implements View.OnClickListener {

    /**一周*/
    private TextView tvOneWeek;
    /**两周*/
    private TextView tvTwoWeek;
    /**一月*/
    private TextView tvOneMonth;
    private TextView tvTip1;
    private TextView tvTip2;
    private LinearLayout llDates;
    private LineChart lineChart;
    private LinearLayout llParent;
    /**
     * Notified from onClick; if null, range clicks only update the button selection.
     */
    private TimeChoseListener timeChoseListener;
    /**0是一周，1是两周，2是一个月*/
    private int choseTime = 0;

    private Context context;
    /**
     * While false, setData requires a second y list; only removeBlueLine sets it, and nothing
     * clears it.
     */
    private boolean isSingleLine = false;

    /**
     * The only constructor; initView must inflate the layout before initLineChart looks up
     * line_chart.
     */
    public DataStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initLineChart();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_data_statistics, this, true);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        tvOneWeek = (TextView) findViewById(R.id.tv_one_week);
        tvTwoWeek = (TextView) findViewById(R.id.tv_two_week);
        tvOneMonth = (TextView) findViewById(R.id.tv_one_month);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip2);
        llDates = (LinearLayout) findViewById(R.id.ll_dates);
        tvOneWeek.setOnClickListener(this);
        tvTwoWeek.setOnClickListener(this);
        tvOneMonth.setOnClickListener(this);
        // Matches choseTime's initial value of 0, so the one-week button starts selected.
        tvOneWeek.setSelected(true);
    }

    private void initLineChart() {
        lineChart = (LineChart) findViewById(R.id.line_chart);
        lineChart.setNoDataTextColor(Color.BLACK);
        // The chart shows this text while it has no data, for example before the first setData.
        lineChart.setNoDataText("暂无数据");
        Description description = new Description();
        // An empty description keeps the chart from drawing its default description label.
        description.setText("");
        lineChart.setDescription(description);
        // 不绘制网格背景
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        //不可交互
        lineChart.setTouchEnabled(false);
        // 拖拽
        lineChart.setDragEnabled(false);
        // 缩放
        lineChart.setScaleEnabled(false);
        //右侧边线
        lineChart.getAxisRight().setEnabled(false);
        //左侧边线
        lineChart.getAxisLeft().setEnabled(true);
        lineChart.getXAxis().setEnabled(true);
        // The library's x labels are hidden because the dates are drawn as TextViews in llDates
        // instead.
        lineChart.getXAxis().setDrawLabels(false);
        lineChart.getXAxis().setDrawGridLines(true);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //关闭左下方legend
        lineChart.getLegend().setEnabled(false);
        // Pins the axis bottom at 0 rather than letting it follow the lowest data value.
        lineChart.getAxisLeft().setAxisMinimum(0);
        //只显示整数
        lineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are rounded to whole numbers, so 1.4 shows as 1 and 2.6 as 3.
                return new DecimalFormat("0").format(value);
            }
        });
    }

    /**
     * yList[0] is the red series, and yList[1] is the blue series, which is required unless
     * removeBlueLine was called. X values are list indexes, so point i lines up with date i only
     * when the lists match in length.
     */
    public void setData(List<String> xDatas, List<Float>... yList) {
        setDates(xDatas);
        // Drops the previous data before the new line data is attached.
        lineChart.clear();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < yList[0].size(); i++) {
            Entry entry = new Entry(i, yList[0].get(i));
            entries.add(entry);
        }
        if (isSingleLine) {
            LineData lineData = new LineData(getLineDataSet(entries, 1));
            lineChart.setData(lineData);
        } else {
            List<Entry> entries2 = new ArrayList<>();
            for (int i = 0; i < yList[1].size(); i++) {
                Entry entry = new Entry(i, yList[1].get(i));
                entries2.add(entry);
            }
            LineData lineData = new LineData(getLineDataSet(entries, 1), getLineDataSet(entries2, 2));
            lineChart.setData(lineData);
        }
        // getYMax reflects the data just set. A max of 3 pins the axis top to 6 so small counts
        // still get several integer steps, while a max of 40 makes the top exactly 40.
        float max = lineChart.getYMax();
        if (max <= 6) {
            lineChart.getAxisLeft().setAxisMaximum(6);
        } else {
            lineChart.getAxisLeft().setAxisMaximum(max);
        }
        // Animates the lines drawing left to right over 1000 ms.
        lineChart.animateX(1000);
        lineChart.invalidate();
    }

    /**
     * 按日期数量抽取日期标签，去掉前5个字符后显示
     */
    private void setDates(List<String> dates) {
        // Old labels are removed first so repeated setData calls do not pile up rows.
        llDates.removeAllViews();
        switch (dates.size()) {
            // Seven dates get one label each.
            case 7:
                for (String date : dates) {
                    // Each date string needs at least five characters, or substring throws.
                    String mounthDay = date.substring(5);
                    llDates.addView(initDateTextView(mounthDay));
                }
                break;
            // Fourteen dates get labels only at even indexes, giving seven labels at 0, 2, up to
            // 12.
            case 14:
                for (int i = 0; i < dates.size(); i++) {
                    if (i % 2 == 0) {
                        String mounthDay = dates.get(i).substring(5);
                        TextView dateView = initDateTextView(mounthDay);
                        // Index 12 is the last label here; it gets an extra right margin of 20
                        // dip, converted by Utils.convertDip2Pixel.
                        if (i == 12) {
                            // initDateTextView always sets LinearLayout.LayoutParams, so this cast
                            // holds.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dateView.getLayoutParams();
                            lp.rightMargin = Utils.convertDip2Pixel(context, 20);
                        }
                        llDates.addView(dateView);
                    }
                }
                break;
            // Any other count, such as 30 days, gets a label every fifth index: 0, 5, 10, 15, 20
            // and 25, plus 30 when there are 31 dates.
            default:
                for (int i = 0; i < dates.size(); i++) {
                    if (i % 5 == 0) {
                        String mounthDay = dates.get(i).substring(5);
                        TextView dateView = initDateTextView(mounthDay);
                        // Only index 25 gets the 30 dip right margin, whatever the list length.
                        if (i == 25) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dateView.getLayoutParams();
                            lp.rightMargin = Utils.convertDip2Pixel(context, 30);
                        }
                        llDates.addView(dateView);
                    }
                }
                break;
        }
    }

    public void setRedTip(String text) {
        tvTip1.setText(text);
    }

    public void setBlueTip(String text) {
        tvTip2.setText(text);
    }

    /**
     * Hides the blue tip and switches setData to a single series from its next call on.
     */
    public void removeBlueLine() {
        tvTip2.setVisibility(GONE);
        isSingleLine = true;
    }

    public void setViewBackgroundColor(int colorId) {
        // colorId is a color resource id, resolved here into an actual color value.
        llParent.setBackgroundColor(context.getResources().getColor(colorId));
    }

    private TextView initDateTextView(String mounthDay) {
        TextView dateView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every label splits the width of llDates evenly among them.
        lp.weight = 1;
        dateView.setLayoutParams(lp);
        dateView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dateView.setTextSize(10);
        dateView.setTextColor(getResources().getColor(R.color.black));
        dateView.setText(mounthDay);
        return dateView;
    }

    /**
     * which of 1 gives the red line and any other value gives blue; circles are solid and point
     * values are not drawn.
     */
    private LineDataSet getLineDataSet(List<Entry> values, int which) {
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setLineWidth(2);
        if (which == 1) {
            lineDataSet.setColor(getResources().getColor(R.color.red_1));
            lineDataSet.setCircleColor(getResources().getColor(R.color.red_1));
        } else {
            lineDataSet.setColor(getResources().getColor(R.color.blue_1));
            lineDataSet.setCircleColor(getResources().getColor(R.color.blue_1));
        }
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(Color.GRAY);
        return lineDataSet;
    }

    /**
     * Clears all three selections, then selects the clicked button. The listener fires only when
     * choseTime changes, so clicking the current range again just reselects it.
     */
    @Override
    public void onClick(View v) {
        tvOneWeek.setSelected(false);
        tvTwoWeek.setSelected(false);
        tvOneMonth.setSelected(false);
        switch (v.getId()) {
            case R.id.tv_one_week:
                tvOneWeek.setSelected(true);
                if (choseTime != 0) {
                    choseTime = 0;
                    if (timeChoseListener != null) {
                        timeChoseListener.oneWeekListener();
                    }
                }
                break;
            case R.id.tv_two_week:
                tvTwoWeek.setSelected(true);
                if (choseTime != 1) {
                    choseTime = 1;
                    if (timeChoseListener != null) {
                        timeChoseListener.twoWeekListener();
                    }
                }
                break;
            case R.id.tv_one_month:
                tvOneMonth.setSelected(true);
                if (choseTime != 2) {
                    choseTime = 2;
                    if (timeChoseListener != null) {
                        timeChoseListener.oneMonthListener();
                    }
                }
                break;
        }
    }

    public void setTimeChoseListener(TimeChoseListener timeChoseListener) {
        this.timeChoseListener = timeChoseListener;
    }

    /**
     * One callback per range, called from onClick after choseTime has been updated.
     */
    public interface TimeChoseListener {
        /**一周*/
        void oneWeekListener();
        /**两周*/
        void twoWeekListener();
        /**一月*/
        void oneMonthListener();
    }
}
