/*
 * Binds AddSaleParam discount entries to list rows, each showing an icon, a Chinese promotion
 * sentence and an applicability label. A boolean edit mode, switched by inEditMode and
 * outEditMode, decides whether each row shows a selector that mirrors the item's checked flag.
 * Both switches redraw the list. getCheckedList then reads those checked flags back as a
 * comma-joined id string.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.comm.param.AddSaleParam;

import java.text.DecimalFormat;

public class MemberSaleAdapter extends ArrayListAdapter<AddSaleParam> {

    //是否是编辑模式，会员管理页面对应展示多选按钮
    private boolean isEditMode;

    public MemberSaleAdapter(Activity context) {
        super(context);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its four views are looked up whenever convertView is null or
        // carries no tag; otherwise the holder is read from the tag.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_sale,
                    null);

            holder.ivSaleName = (ImageView) convertView.findViewById(R.id.iv_sale_name);
            holder.tvSaleName = (TextView) convertView.findViewById(R.id.tv_sale_name);
            holder.tvEnableLevel = (TextView) convertView.findViewById(R.id.tv_enable_level);
            holder.ivSaleSelector = (ImageView) convertView.findViewById(R.id.iv_sale_select);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddSaleParam discount = mList.get(position);

        // In edit mode the selector shows the item's checked flag. Outside it the selector is
        // hidden and the flag is cleared, so a row bound after leaving edit mode no longer counts
        // in getCheckedList.
        if(isEditMode){
            holder.ivSaleSelector.setVisibility(View.VISIBLE);
            holder.ivSaleSelector.setSelected(discount.checked);
        } else {
            holder.ivSaleSelector.setVisibility(View.GONE);
            discount.checked = false;
        }

        // Consume type 1 is drawn as a spend-threshold offer and type 2 as a top-up bonus; any
        // other value leaves the icon and name text untouched.
        switch (discount.getConsume_type()){
            case 1://消费类型 1-消费
                if(discount.getDiscount_type() == 1){
                    holder.ivSaleName.setImageResource(R.mipmap.sale_z);
                    // The percent string is multiplied by 10 and printed with one decimal, e.g.
                    // "0.85" gives 8.5 and, with critical 100, the text 满100元享8.5折; "0.8" gives
                    // "8.0".
                    DecimalFormat df = new DecimalFormat("0.0");
                    String dis = df.format(Double.parseDouble(discount.getDiscount_percent())*10);
                    holder.tvSaleName.setText("满"+discount.getDiscount_critical()+"元享"+dis+"折");
                }else {
                    // Any discount_type other than 1 is shown as a flat reduction, e.g. critical
                    // 100 and amount 20 give 满100元减20元.
                    holder.ivSaleName.setImageResource(R.mipmap.sale_j);
                    holder.tvSaleName.setText("满"+discount.getDiscount_critical()+"元减"+discount.getDiscount_amount()+"元");
                }
                break;

            case 2:
                // Top-up offers read 充{critical}元送{amount}元, e.g. critical 500 and amount 50 give
                // 充500元送50元.
                holder.ivSaleName.setImageResource(R.mipmap.charge_sale);
                holder.tvSaleName.setText("充"+discount.getDiscount_critical()+"元送"+discount.getDiscount_amount()+"元");
                break;
        }



        //设置适用级别
        if(discount.getType().equals("1")){
            // Type "1" shows the general label 通用; any other type shows the suit_rules text as
            // given.
            holder.tvEnableLevel.setText("通用");
        }else{
            holder.tvEnableLevel.setText(discount.getSuit_rules());
        }


        return convertView;
    }

    /**
     * 进入多选模式
     */
    public void inEditMode(){
        // Setting the flag alone changes nothing on screen; notifyDataSetChanged makes getView run
        // again so the selectors appear.
        isEditMode = true;
        notifyDataSetChanged();
    }

    public void outEditMode(){
        // The redraw hides the selectors and resets checked on each row that getView binds while
        // the flag is false.
        isEditMode = false;
        notifyDataSetChanged();
    }

    /**
     * 获取选择列表的优惠ID
     */
    public String getCheckedList(){
        // Ids of checked items are joined in list order, each followed by a comma, e.g. items 3
        // and 7 give "3,7,". With nothing checked the result is an empty string.
        String ids = "";
        for(AddSaleParam addSaleParam : mList){
            if(addSaleParam.checked){
                ids += addSaleParam.getDiscount_id() + ",";
            }

        }
        return ids;
    }

    /**
     * Caches the four row views looked up in getView.
     */
    class ViewHolder {
        ImageView ivSaleName;
        TextView tvSaleName;
        TextView tvEnableLevel;
        ImageView ivSaleSelector;
    }
}
