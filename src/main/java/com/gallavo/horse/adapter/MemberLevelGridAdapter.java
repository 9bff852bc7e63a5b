/*
 * Lays out a grid whose first cell is an all-levels choice, followed by one cell per member level,
 * so grid position p shows list index p - 1. Cells show selection through setSelected: the first
 * cell uses allChoose and the rest use each level's checked flag. chooseAll sets both and redraws,
 * and getRuleIds joins the checked rule ids.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.MemberLevel;

public class MemberLevelGridAdapter extends ArrayListAdapter<MemberLevel> {
    private boolean allChoose; //是否全选

    public MemberLevelGridAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The extra cell is the all-levels entry at position 0.
        return super.getCount() + 1;
    }

    @Override
    public MemberLevel getItem(int position) {
        // Precondition: position is at least 1, since grid positions are shifted by one relative
        // to mList.
        return mList.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_level_gird, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_level);
        if (position == 0) {
            textView.setText("全部等级");
            textView.setSelected(allChoose);
        } else {
            textView.setText(mList.get(position - 1).level_name);
            textView.setSelected(mList.get(position - 1).checked);
        }
        return convertView;
    }

    /**
     * Only clears the flag; it neither touches the levels nor redraws.
     */
    public void unAllChoose() {
        allChoose = false;
    }

    public boolean isAllChoose() {
        return allChoose;
    }

    public void chooseAll(boolean allChoose) {
        this.allChoose = allChoose;
        for (MemberLevel memberLevel : mList) {
            memberLevel.checked = this.allChoose;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选择的等级ID
     */
    public String getRuleIds() {
        String customerLevels = "";
        // Reads the level list held by GallavoHorseApp, not mList, so the result reflects the
        // checked flags on those objects.
        for (MemberLevel memberLevel : GallavoHorseApp.getInstance().getMemberLevels()) {
            if (memberLevel.checked) {
                customerLevels = customerLevels + memberLevel.rule_id + ",";
            }
        }
        if (!TextUtils.isEmpty(customerLevels)) {
            // Drops the trailing comma, turning "3,7," into "3,7"; an empty result stays empty.
            customerLevels = customerLevels.substring(0, customerLevels.length() - 1);
        }
        return customerLevels;
    }

}
