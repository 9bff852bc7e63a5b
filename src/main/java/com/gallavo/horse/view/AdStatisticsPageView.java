/*
 * Shows an ad revenue figure and an exposure count, labelled for today or for all time according
 * to a position index fixed at construction. The position constructor stores the index, then
 * initView inflates the layout, finds the text views and picks the titles. setData then fills the
 * values from the matching section of an AdStatisticsResponseMsg, and the two setters overwrite a
 * single value with text the caller has already formatted.
 */
package com.gallavo.horse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.comm.response.AdStatisticsResponseMsg;
import com.gallavo.horse.utils.Utils;

public class AdStatisticsPageView extends LinearLayout {
    private TextView tvAllianceTitle;
    private TextView tvTurnOver;
    private TextView tvExposureTitle;
    private TextView tvExposureCount;
    private Context context;
    /**
     * 0 selects today and 1 selects totals; any other value keeps the layout's default titles and
     * makes setData do nothing.
     */
    private int position;

    public AdStatisticsPageView(Context context, int position) {
        super(context);
        // Must be assigned before initView, which reads it to choose the titles.
        this.position = position;
        this.context = context;
        initView();
    }

    /**
     * Used when inflated from XML; position keeps its default of 0, so the page shows today's
     * titles and data.
     */
    public AdStatisticsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaching to this makes the inflated views children of this layout, so the findViewById
        // calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.ad_statistics_page_view, this, true);
        tvAllianceTitle = (TextView) findViewById(R.id.tv_alliance_title);
        tvTurnOver = (TextView) findViewById(R.id.tv_turn_over);
        tvExposureTitle = (TextView) findViewById(R.id.tv_exposure_title);
        tvExposureCount = (TextView) findViewById(R.id.tv_exposure_count);
        switch (position) {
            case 0:
                tvAllianceTitle.setText(context.getString(R.string.today_income));
                tvExposureTitle.setText(context.getString(R.string.today_exposure_count));
                break;
            case 1:
                tvAllianceTitle.setText(context.getString(R.string.total_income));
                tvExposureTitle.setText(context.getString(R.string.total_exposure_count));
                break;
        }
    }

    /**
     * Reads today_json for position 0 and sum_json for position 1, and both data and the chosen
     * section must be non-null; checkNum becomes the exposure count and totalAmount goes through
     * Utils.formatMoney for the turnover.
     */
    public void setData(AdStatisticsResponseMsg data) {
        switch (position) {
            case 0:
                tvExposureCount.setText(String.valueOf(data.today_json.checkNum));
                tvTurnOver.setText(Utils.formatMoney(data.today_json.totalAmount));
                break;
            case 1:
                tvExposureCount.setText(String.valueOf(data.sum_json.checkNum));
                tvTurnOver.setText(Utils.formatMoney(data.sum_json.totalAmount));
                break;
        }
    }

    public void setTurnOver(String text) {
        tvTurnOver.setText(text);
    }

    public void setExposureCount(String text) {
        tvExposureCount.setText(text);
    }
}
