/*
 * Shows turnover, commission, and sent and used counts from a TurnOverBean, with titles worded for
 * today or for totals according to a position index fixed at construction. setData ignores
 * position and always writes the same four bean fields, so the caller must pass the bean that
 * matches the page's period. The setters let callers overwrite single values with preformatted
 * text.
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

public class AlliancesShowPageView extends LinearLayout {
    private TextView tvAllianceTitle;
    private TextView tvTurnOver;
    private TextView tvSubTitle1;
    private TextView tvSubTitle2;
    private TextView tvSubTitle3;
    private TextView tvSubSent;
    private TextView tvSubUsed;
    private TextView tvSubCommission;
    private Context context;
    /**
     * 0 picks the today titles and 1 picks the total titles; any other value keeps the titles from
     * alliances_title_view.
     */
    private int position;

    public AlliancesShowPageView(Context context, int position) {
        super(context);
        this.context = context;
        // Stored before initView runs, since the title switch reads it there.
        this.position = position;
        initView();
    }

    /**
     * XML path: position stays at its default of 0, so the today titles are used.
     */
    public AlliancesShowPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with this as the attached parent, so the lookups below find views inside it.
        LayoutInflater.from(context).inflate(R.layout.alliances_title_view, this, true);
        tvAllianceTitle = (TextView) findViewById(R.id.tv_alliance_title);
        tvTurnOver = (TextView) findViewById(R.id.tv_turn_over);
        tvSubTitle1 = (TextView) findViewById(R.id.tv_sub_title1);
        tvSubTitle2 = (TextView) findViewById(R.id.tv_sub_title2);
        tvSubTitle3 = (TextView) findViewById(R.id.tv_sub_title3);
        tvSubSent = (TextView) findViewById(R.id.tv_sub_sent);
        tvSubUsed = (TextView) findViewById(R.id.tv_sub_used);
        tvSubCommission = (TextView) findViewById(R.id.tv_sub_commission);
        // Title3 labels the commission value, while titles 1 and 2 label the sent and used counts.
        switch (position) {
            case 0:
                tvAllianceTitle.setText(context.getString(R.string.today_turn_over));
                tvSubTitle1.setText(context.getString(R.string.today_send));
                tvSubTitle2.setText(context.getString(R.string.today_used));
                tvSubTitle3.setText(context.getString(R.string.today_commission));
                break;
            case 1:
                tvAllianceTitle.setText(context.getString(R.string.total_turn_over));
                tvSubTitle1.setText(context.getString(R.string.total_send));
                tvSubTitle2.setText(context.getString(R.string.total_used));
                tvSubTitle3.setText(context.getString(R.string.total_commission));
                break;
        }
    }

    /**
     * Money fields go through Utils.formatMoney and counts through String.valueOf; data must not
     * be null. yyTurnover fills the large figure and yyCommission fills the value under the
     * commission title.
     */
    public void setData(TurnOverBean data) {
        tvTurnOver.setText(Utils.formatMoney(data.yyTurnover));
        tvSubCommission.setText(Utils.formatMoney(data.yyCommission));
        tvSubSent.setText(String.valueOf(data.sendNum));
        tvSubUsed.setText(String.valueOf(data.checkNum));
    }

    public void setTurnOver(String text) {
        tvTurnOver.setText(text);
    }

    public void setSubSent(String text) {
        tvSubSent.setText(text);
    }

    public void setTvSubUsed(String text) {
        tvSubUsed.setText(text);
    }

    public void setSubCommission(String text) {
        tvSubCommission.setText(text);
    }
}
