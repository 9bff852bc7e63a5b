/*
 * Feeds a sticky-header list of bill rows. getView fills each row from an AccountDetail.
 * getHeaderId groups rows by month, using the record's month field when present and otherwise
 * deriving the month from gmt_time. getHeaderView turns that id back into a year-and-month label.
 * Rows sharing an id therefore sit under one header.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.beans.AccountDetail;
import com.gallavo.horse.utils.Utils;

import java.math.BigDecimal;
import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Bill rows grouped under month headers; a header id is yyyy*100+month, e.g. 201705.
 */
public class AccountDetailAdapter extends ArrayListAdapter<AccountDetail> implements StickyListHeadersAdapter {
    public AccountDetailAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its four text views only for a fresh row; recycled rows
        // reuse the holder kept in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_detail, parent, false);
            holder = new ViewHolder();
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_account_code);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_account_time);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_account_amount);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_account_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountDetail detail = mList.get(position);
        // Falls back to the code number when the code name is null or empty.
        String code = TextUtils.isEmpty(detail.qr_code_name) ? detail.qr_code_no : detail.qr_code_name;
        holder.tvCode.setText(detail.biz_type_name + " " + code + " " + detail.store_alias);
        // gmt_time must hold milliseconds as digits; Long.parseLong throws NumberFormatException
        // on null or non-numeric text.
        holder.tvTime.setText(Utils.getTime(Long.parseLong(detail.gmt_time)));
        // amount must parse as a BigDecimal, or a NumberFormatException is thrown.
        holder.tvAmount.setText("¥" + Utils.formatMoney(new BigDecimal(detail.amount)));
        holder.tvStatus.setText(detail.status_name);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_header, parent, false);
        }
        long id = getHeaderId(position);
        ((TextView) convertView.findViewById(R.id.tv_account_month)).setText(id / 100 + "年" + id % 100 + "月");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        AccountDetail detail = mList.get(position);
        // A non-empty month must already be digits in the same year-and-month form, since it is
        // parsed as is.
        if (!TextUtils.isEmpty(detail.month)) {
            return Long.parseLong(detail.month);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(detail.gmt_time));
        // Calendar.MONTH is zero-based, hence the +1. May 2017 gives 2017*100 + 4 + 1 = 201705,
        // using the device's default time zone.
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }

    private static class ViewHolder {
        TextView tvCode;
        TextView tvTime;
        TextView tvAmount;
        TextView tvStatus;
    }
}
