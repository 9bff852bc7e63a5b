/*
 * Shows a four-cell detail of turnover, commission, sent count and used count, with tip labels
 * worded for today or for totals according to a position index fixed at construction. initView
 * inflates coupon_detail_page_view, finds the tip and value views, and sets the tips. setData
 * fills the values from a TurnOverBean whatever the position, so the caller supplies the bean for
 * the page's period. Four setters overwrite single values with preformatted text.
 */
package com.gallavo.horse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.beans.TurnOverBean;
import com.gallavo.horse.utils.Utils;

/**
 * 成交额和成交笔画
 *
 */

public class CouponDetailPageView extends LinearLayout {
    private TextView tvDetailTurnOver;
    private TextView tvDetailCommission;
    private TextView tvDetailSent;
    private TextView tvDetailUsed;
    private Context context;
    /**
     * 0 gives today labels and 1 gives total labels; other values leave the layout's own tip text.
     */
    private int position;
    /**
     * Tips 1 to 4 label turnover, commission, sent and used in that order, matching the value
     * views that setData fills.
     */
    private TextView tvDetailTip1;
    private TextView tvDetailTip2;
    private TextView tvDetailTip3;
    private TextView tvDetailTip4;

    public CouponDetailPageView(Context context, int position) {
        super(context);
        this.context = context;
        // Assigned ahead of initView, which uses it to choose the tip strings.
        this.position = position;
        initView();
    }

    /**
     * Inflated from XML, position stays 0, so today's tips are shown.
     */
    public CouponDetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.coupon_detail_page_view, this, true);
        tvDetailTip1 = (TextView) findViewById(R.id.tv_detail_tip1);
        tvDetailTip2 = (TextView) findViewById(R.id.tv_detail_tip2);
        tvDetailTip3 = (TextView) findViewById(R.id.tv_detail_tip3);
        tvDetailTip4 = (TextView) findViewById(R.id.tv_detail_tip4);
        tvDetailCommission = (TextView) findViewById(R.id.tv_detail_commission);
        tvDetailSent = (TextView) findViewById(R.id.tv_detail_sent);
        tvDetailTurnOver = (TextView) findViewById(R.id.tv_detail_turn_over);
        tvDetailUsed = (TextView) findViewById(R.id.tv_detail_used);
        // Tips are set only here; changing position later would not relabel them, since it is read
        // only during construction.
        switch (position) {
            case 0:
                tvDetailTip1.setText(context.getString(R.string.today_turn_over));
                tvDetailTip2.setText(context.getString(R.string.today_commission));
                tvDetailTip3.setText(context.getString(R.string.today_send));
                tvDetailTip4.setText(context.getString(R.string.today_used));
                break;
            case 1:
                tvDetailTip1.setText(context.getString(R.string.total_turn_over));
                tvDetailTip2.setText(context.getString(R.string.total_commission));
                tvDetailTip3.setText(context.getString(R.string.total_send));
                tvDetailTip4.setText(context.getString(R.string.total_used));
                break;
        }
    }

    /**
     * yyTurnover and yyCommission are formatted by Utils.formatMoney, and sendNum and checkNum are
     * shown as plain numbers via String.valueOf. A null bean throws.
     */
    public void setData(TurnOverBean data) {
        tvDetailTurnOver.setText(Utils.formatMoney(data.yyTurnover));
        tvDetailCommission.setText(Utils.formatMoney(data.yyCommission));
        tvDetailSent.setText(String.valueOf(data.sendNum));
        tvDetailUsed.setText(String.valueOf(data.checkNum));
    }

    public void setTurnOver(String text) {
        tvDetailTurnOver.setText(text);
    }

    public void setCommission(String text) {
        tvDetailCommission.setText(text);
    }

    public void setDetailSent(String text) {
        tvDetailSent.setText(text);
    }

    public void setDetailUsed(String text) {
        tvDetailUsed.setText(text);
    }
}
