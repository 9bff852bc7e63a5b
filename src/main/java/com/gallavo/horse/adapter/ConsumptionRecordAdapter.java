/*
 * Binds each consumption record in the inherited list to one row of item_consum_record, showing
 * the amount, the formatted creation time, the channel and a type label. Rows are recycled through
 * a ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.beans.Consume;
import com.gallavo.horse.utils.Utils;

public class ConsumptionRecordAdapter extends ArrayListAdapter<Consume> {
    public ConsumptionRecordAdapter(Activity context) {
        super(context);
    }

    class ViewHolder {
        TextView tvConsumeType;
        TextView tvConsumeTime;
        TextView tvConsumeMoney;
        TextView tvConsumeTip;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is treated like a fresh one and re-inflated, because the holder
        // lookup below depends on the tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consum_record, null);
            holder.tvConsumeType = (TextView) convertView.findViewById(R.id.tv_consume_type);
            holder.tvConsumeTime = (TextView) convertView.findViewById(R.id.tv_consume_time);
            holder.tvConsumeMoney = (TextView) convertView.findViewById(R.id.tv_consume_money);
            holder.tvConsumeTip = (TextView) convertView.findViewById(R.id.tv_consume_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Consume consume = mList.get(position);
        holder.tvConsumeMoney.setText(consume.amount);
        holder.tvConsumeTime.setText(Utils.getTime(consume.createTime));
        holder.tvConsumeTip.setText(consume.channel);
        // flowType must be non-null, since switching on a null String throws; codes 1 to 4 select
        // the member-spend, member top-up, points-spend and balance-spend labels.
        switch (consume.flowType) {
            case "1":
                holder.tvConsumeType.setText("会员消费");
                break;
            case "2":
                holder.tvConsumeType.setText("会员充值");
                break;
            case "3":
                holder.tvConsumeType.setText("积分消费");
                break;
            case "4":
                holder.tvConsumeType.setText("余额消费");
                break;
        }
        return convertView;
    }
}
