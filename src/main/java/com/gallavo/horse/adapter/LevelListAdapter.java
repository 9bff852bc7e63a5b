/*
 * Shows membership levels as rows of icon, name and threshold value, with a ViewHolder kept in
 * each row's tag. inEditMode and outEditMode switch a selector column on and off and redraw the
 * list. outEditMode also clears every level's checked flag, and getCheckedList turns the checked
 * levels into a comma-joined string of rule ids.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.beans.MemberLevel;

/**
 * 会员等级列表适配器
 */

public class LevelListAdapter extends ArrayListAdapter<MemberLevel> {

    /**
     * Changed only through inEditMode and outEditMode, and both of them redraw the list.
     */
    private boolean isEditMode = false;

    public LevelListAdapter(Activity context) {
        super(context);
    }

    /**
     * Returns the element typed as MemberLevel, so callers need no cast.
     */
    public MemberLevel getItem(int position) {
        return mList.get(position);
    }

    class ViewHolder {
        ImageView ivLevel;
        TextView tvLevel;
        TextView tvGrowValue;
        ImageView ivLevelSelector;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_level, null);
            holder.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tvGrowValue = (TextView) convertView.findViewById(R.id.tv_grow_value);
            holder.ivLevelSelector = (ImageView) convertView.findViewById(R.id.iv_level_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberLevel level = mList.get(position);
        // In edit mode the selector mirrors the level's checked flag, but the first row's selector
        // is made INVISIBLE, which keeps its space while showing no checkbox.
        if (isEditMode) {
            holder.ivLevelSelector.setVisibility(View.VISIBLE);
            holder.ivLevelSelector.setSelected(level.checked);
            if (position == 0) {
                holder.ivLevelSelector.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ivLevelSelector.setVisibility(View.GONE);
            // Outside edit mode nothing is checked; outEditMode has cleared every level.
            level.checked = false;
        }
        holder.tvLevel.setText(level.level_name);
        holder.tvGrowValue.setText(level.level_critical_value);
        // Icons are chosen by row position, not by level data, and only positions 0 to 5 have one.
        switch (position) {
            case 0:
                holder.ivLevel.setImageResource(R.mipmap.level_0);
                break;
            case 1:
                holder.ivLevel.setImageResource(R.mipmap.level_1);
                break;
            case 2:
                holder.ivLevel.setImageResource(R.mipmap.level_2);
                break;
            case 3:
                holder.ivLevel.setImageResource(R.mipmap.level_3);
                break;
            case 4:
                holder.ivLevel.setImageResource(R.mipmap.level_4);
                break;
            case 5:
                holder.ivLevel.setImageResource(R.mipmap.level_5);
                break;
        }
        return convertView;
    }

    /**
     * Sets the flag before notifyDataSetChanged so that the redraw already shows the selectors.
     */
    public void inEditMode() {
        isEditMode = true;
        notifyDataSetChanged();
    }

    public void outEditMode() {
        isEditMode = false;
        if (mList != null) {
            for (MemberLevel level : mList) {
                level.checked = false;
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Each checked level appends its rule_id and a comma, so checked ids 4 and 9 give "4,9,", and
     * no checked level gives an empty string.
     */
    public String getCheckedList() {
        String ruleIds = "";
        for (MemberLevel memberLevel : mList) {
            if (memberLevel.checked) {
                ruleIds = ruleIds + memberLevel.rule_id + ",";
            }
        }
        return ruleIds;
    }
}
