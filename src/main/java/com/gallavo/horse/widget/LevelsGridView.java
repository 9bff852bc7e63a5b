/*
 * GridView over a MemberLevelGridAdapter whose cell 0 is the all-levels switch. Clicks toggle the
 * checked flags held by the adapter's MemberLevel items.
 */
package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gallavo.horse.adapter.MemberLevelGridAdapter;
import com.gallavo.horse.beans.MemberLevel;

/**
 * 会员等级选择网格：高度随内容展开（放在对话框和表单里不滚动）。点第 0 格“全部等级”全选或全不选，
 * 点其他格切换该等级的选中状态。
 */
public class LevelsGridView extends GridView {

    public LevelsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter to be a MemberLevelGridAdapter.
                MemberLevelGridAdapter adapter = (MemberLevelGridAdapter) getAdapter();
                if (position == 0) {
                    adapter.chooseAll(!adapter.isAllChoose());
                    return;
                }
                MemberLevel level = adapter.getItem(position);
                level.checked = !level.checked;
                // Unchecking a level also calls unAllChoose; checking one leaves the all-levels
                // cell as it is.
                if (!level.checked) {
                    adapter.unAllChoose();
                }
                // Only the per-level path redraws here; position 0 returns before this line.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold, makes the
        // grid measure every row and take their full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
