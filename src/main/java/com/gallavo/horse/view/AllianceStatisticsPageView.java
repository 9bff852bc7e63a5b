/*
 * Shows income plus sent and used counts, labelled for today or for all time according to a
 * position index fixed at construction. The position constructor stores the index, then initView
 * inflates the layout, finds the views and picks the titles. setData copies the values from the
 * matching part of an AlliancesIncomeResponseMsg. The three setters overwrite a single value with
 * text the caller has already formatted.
 */
package com.gallavo.horse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.comm.response.AlliancesIncomeResponseMsg;
import com.gallavo.horse.utils.Utils;

public class AllianceStatisticsPageView extends LinearLayout {
    private TextView tvAllianceTitle;
    private TextView tvTurnOver;
    private TextView tvSubTitle1;
    private TextView tvSubTitle2;
    private TextView tvSubSent;
    private TextView tvSubUsed;
    private Context context;
    /**
     * 0 selects today and 1 selects totals; other values leave the layout's default titles and
     * make setData a no-op.
     */
    private int position;

    public AllianceStatisticsPageView(Context context, int position) {
        super(context);
        this.context = context;
        // Set before initView because initView reads it to pick the title strings.
        this.position = position;
        initView();
    }

    /**
     * XML path: position stays 0, so the page behaves as the today page.
     */
    public AllianceStatisticsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.alliance_statistics_page_view, this, true);
        tvAllianceTitle = (TextView) findViewById(R.id.tv_alliance_title);
        tvTurnOver = (TextView) findViewById(R.id.tv_turn_over);
        tvSubTitle1 = (TextView) findViewById(R.id.tv_sub_title1);
        tvSubTitle2 = (TextView) findViewById(R.id.tv_sub_title2);
        tvSubSent = (TextView) findViewById(R.id.tv_sub_sent);
        tvSubUsed = (TextView) findViewById(R.id.tv_sub_used);
        switch (position) {
            case 0:
                tvAllianceTitle.setText(context.getString(R.string.today_income));
                tvSubTitle1.setText(context.getString(R.string.today_help_sent));
                tvSubTitle2.setText(context.getString(R.string.today_help_used));
                break;
            case 1:
                tvAllianceTitle.setText(context.getString(R.string.total_income));
                tvSubTitle1.setText(context.getString(R.string.total_help_sent));
                tvSubTitle2.setText(context.getString(R.string.total_help_used));
                break;
        }
    }

    /**
     * Income comes from the top-level todayIncome or sumIncome, formatted by Utils.formatMoney,
     * while the counts come from the nested todayJson or sumJson. sendNum fills the sent view and
     * checkNum fills the used view. A null nested section for the chosen position throws a
     * NullPointerException.
     */
    public void setData(AlliancesIncomeResponseMsg data) {
        switch (position) {
            case 0:
                tvTurnOver.setText(Utils.formatMoney(data.todayIncome));
                tvSubSent.setText(String.valueOf(data.todayJson.sendNum));
                tvSubUsed.setText(String.valueOf(data.todayJson.checkNum));
                break;
            case 1:
                tvTurnOver.setText(Utils.formatMoney(data.sumIncome));
                tvSubSent.setText(String.valueOf(data.sumJson.sendNum));
                tvSubUsed.setText(String.valueOf(data.sumJson.checkNum));
                break;
        }
    }

    /**
     * Takes text as given, with no money formatting, unlike setData.
     */
    public void setTurnOver(String text) {
        tvTurnOver.setText(text);
    }

    public void setSubSent(String text) {
        tvSubSent.setText(text);
    }

    /**
     * Writes the used count directly as text, bypassing String.valueOf.
     */
    public void setTvSubUsed(String text) {
        tvSubUsed.setText(text);
    }
}
