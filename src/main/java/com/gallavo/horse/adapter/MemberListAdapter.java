/*
 * Lists customers with a circular avatar, a display name and a number, holding row views in a
 * ViewHolder stored in each row's tag. inEditMode shows a selector on each row bound to the
 * customer's checked flag. chooseAll sets that flag on every customer, and getCheckedList returns
 * the checked ones. Drawing a row outside edit mode clears its flag.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.Customer;
import com.gallavo.horse.utils.GlideCircleTransform;

import java.util.ArrayList;

public class MemberListAdapter extends ArrayListAdapter<Customer> {

    /**
     * Set true here only by inEditMode; nothing in this class sets it back to false.
     */
    private boolean isEditMode = false;

    public MemberListAdapter(Activity context) {
        super(context);
        // Starting with an empty list lets chooseAll and getCheckedList iterate before any data is
        // set.
        mList = new ArrayList<>();
    }

    public Customer getItem(int position) {
        return mList.get(position);
    }

    class ViewHolder {
        TextView tvMemberName;
        TextView tvMemberMobile;
        ImageView memberHead;
        ImageView ivMemberSelector;
        View view1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_member, null);
            holder.memberHead = (ImageView) convertView.findViewById(R.id.member_head);
            holder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tvMemberMobile = (TextView) convertView.findViewById(R.id.tv_member_mobile);
            holder.ivMemberSelector = (ImageView) convertView.findViewById(R.id.iv_member_selector);
            holder.view1 = convertView.findViewById(R.id.view1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Customer customer = mList.get(position);

        if (isEditMode) {
            holder.ivMemberSelector.setVisibility(View.VISIBLE);
            holder.ivMemberSelector.setSelected(customer.checked);
        } else {
            holder.ivMemberSelector.setVisibility(View.GONE);
            // Clears the flag only for rows actually drawn; customers whose rows are never
            // rendered keep theirs.
            customer.checked = false;
        }

        // The launcher icon is loaded first as a round placeholder; when headImage is non-empty, a
        // second request into the same view takes its place.
        Glide.with(mContext).load(R.mipmap.ic_launcher).bitmapTransform(new GlideCircleTransform(mContext)).into(holder.memberHead);
        if (!TextUtils.isEmpty(customer.headImage)) {
            Glide.with(mContext).load(customer.headImage).bitmapTransform(new GlideCircleTransform(mContext)).into(holder.memberHead);
        }
        holder.tvMemberName.setText(customer.showName);
        holder.tvMemberMobile.setText(customer.showNo);
        // view1 shows only under the last row, and it must be hidden again on other rows because
        // rows are recycled.
        if (position == mList.size() - 1) {
            holder.view1.setVisibility(View.VISIBLE);
        } else {
            holder.view1.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 进入编辑模式
     */
    public void inEditMode() {
        isEditMode = true;
        notifyDataSetChanged();
    }

    /**
     * 是否为编辑模式
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * 全选
     */
    public void chooseAll(boolean checked) {
        for (Customer customer : mList) {
            customer.checked = checked;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的列表
     */
    public ArrayList<Customer> getCheckedList() {
        ArrayList<Customer> customers = new ArrayList<>();
        for (Customer customer : mList) {
            if (customer.checked) {
                customers.add(customer);
            }
        }
        // Returns a new list, so changing it does not alter the adapter's data; the customers
        // inside are the same objects.
        return customers;
    }

}
