/*
 * Renders member coupon cards using a ViewHolder stored in each row's tag: it fills in the amount,
 * the spend threshold, the validity and the notice, then styles the card. The list-wide couponType
 * and each coupon's status decide whether a card is grayed; otherwise the coupon's hex colour
 * string picks one of six tint routines. Flags set at construction or through setAlliances choose
 * the action button's role: owner-scan mode sends through OnSendCouponClickListener, alliance mode
 * toggles enable/disable through OnChangeStateListener, and otherwise the button is hidden.
 * Selection mode adds a check icon driven by each coupon's selected flag, and getSelectedCoupons
 * collects those coupons.
 */
package com.gallavo.horse.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.beans.MemberCoupon;
import com.gallavo.horse.utils.DateUtils;
import com.gallavo.horse.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券适配器
 */
public class CouponListAdapter extends ArrayListAdapter<MemberCoupon> {

    /**
     * When true, each card shows a send button whose label and enabled state follow the coupon's
     * remaining quantity; in getView this mode takes priority over alliance mode.
     */
    private boolean isOwnerScan = false;

    /**
     * Set from the constructor's selectMode; when true, each card shows the select icon reflecting
     * the coupon's selected flag.
     */
    private boolean isSendMode = false;

    //联盟是否启用优惠券
    private boolean isAlliances = false;

    private OnSendCouponClickListener onSendCouponClickListener;     // 发送优惠券点击事件

    /**
     * Receives the coupon whose enable/disable button was tapped in alliance mode; it must be set
     * before such a tap, because the click handler calls it directly.
     */
    private OnChangeStateListener onChangeStateListener;

    /**
     * Compared with Constants.COUPON_EXPIRED, COUPON_OPENED and COUPON_CLOSED: the expired value
     * grays every card, and in alliance mode the value picks the button label or hides the button.
     */
    private int couponType;

    public interface OnSendCouponClickListener {
        void onSendCouponClick(MemberCoupon memberCoupon);
    }

    public interface OnChangeStateListener {
        void changeStateListener(MemberCoupon memberCoupon);
    }

    class ViewHolder {
        ImageView ivCouponColor1;
        TextView tvUnit;
        TextView tvCouponAmount;
        TextView tvCouponTip1;
        TextView tvCouponTip2;
        TextView tvCouponTip3;
        TextView tvSendCoupon;
        ImageView ivCouponSelect;
    }

    /**
     * Takes effect on the next getView call; it does not call notifyDataSetChanged, so rows
     * already on screen keep their old button until they are redrawn.
     */
    public void setAlliances(boolean alliances) {
        isAlliances = alliances;
    }

    /**
     * selectMode becomes isSendMode, which controls the select icon, while isOwnerScanMode
     * controls the send button; nothing else in this class changes either flag.
     */
    public CouponListAdapter(Activity context,int couponType, boolean selectMode, boolean isOwnerScanMode) {
        super(context);
        this.couponType = couponType;
        this.isSendMode = selectMode;
        this.isOwnerScan = isOwnerScanMode;
    }

    @Override
    public int getCount() {
        // Reports zero rows instead of throwing while the list is still null.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with a coupon when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled view is reused only if it carries a holder in its tag; otherwise a new row is
        // inflated and its holder attached.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_layout, null);
            holder.ivCouponColor1 = (ImageView) convertView.findViewById(R.id.iv_coupon_color1);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tvCouponAmount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);
            holder.tvCouponTip1 = (TextView) convertView.findViewById(R.id.tv_coupon_tip1);
            holder.tvCouponTip2 = (TextView) convertView.findViewById(R.id.tv_coupon_tip2);
            holder.tvCouponTip3 = (TextView) convertView.findViewById(R.id.tv_coupon_tip3);
            holder.tvSendCoupon = (TextView) convertView.findViewById(R.id.tv_send_coupon);
            holder.ivCouponSelect = (ImageView) convertView.findViewById(R.id.iv_coupon_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberCoupon memberCoupon = mList.get(position);
        // getReduceCost() must be non-null. Its text is both displayed and measured: "100" gets
        // 14sp and "1000" gets 10sp, set in pixels.
        String amount = memberCoupon.getReduceCost().toString();
        holder.tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCouponSize(mContext, amount));
        holder.tvCouponAmount.setText(amount);
        // For a least cost of 50, tip1 reads "满50元可用", stating the minimum spend.
        String available = "满" + memberCoupon.getLeastCost() + "元可用";
        holder.tvCouponTip3.setText(memberCoupon.getNotice());
        String tip2;
        // getTimeType must be non-null. Type "1" shows an absolute range built from the begin and
        // end timestamps; any other value shows a term counted in days from when the coupon is
        // claimed.
        if (memberCoupon.getTimeType().equals("1")) {
            String beginTime = DateUtils.longToDate(memberCoupon.getBeginDatetime());
            String endTime = DateUtils.longToDate(memberCoupon.getEndDatetime());
            tip2 = beginTime + "至" + endTime;
        } else {
            tip2 = "领券后" + memberCoupon.getFixedTerm() + "天内有效";
        }
        holder.tvCouponTip1.setText(available);
        holder.tvCouponTip2.setText(tip2);
        // getCouponStatus must be non-null. Graying also hides the send button, but the mode
        // blocks below run afterwards and may make it visible again, so their visibility wins.
        if (couponType == Constants.COUPON_EXPIRED || memberCoupon.getCouponStatus().equals("2")) {
            setGray(holder);
        } else {
            // Tip colours are reset explicitly because a recycled row may still carry the gray
            // that setGray applied for an earlier coupon.
            holder.tvCouponTip1.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvCouponTip2.setTextColor(mContext.getResources().getColor(R.color.c_aa));
            holder.tvCouponTip3.setTextColor(mContext.getResources().getColor(R.color.c_aa));
            // Any colour not in getCouponColor's table maps to COUPON_RED, so it renders red.
            switch (getCouponColor(memberCoupon.getColor())) {
                case Constants.COUPON_RED:
                    setRed(holder);
                    break;
                case Constants.COUPON_GREEN:
                    setGreen(holder);
                    break;
                case Constants.COUPON_BLUE:
                    setBlue(holder);
                    break;
                case Constants.COUPON_PURPLE:
                    setPurple(holder);
                    break;
                case Constants.COUPON_ORANGE:
                    setOrange(holder);
                    break;
                case Constants.COUPON_YELLOW:
                    setYellow(holder);
                    break;
            }
        }
        // Selection state is only displayed here: the icon mirrors isSelected, and it is hidden
        // entirely outside send mode.
        if (isSendMode) {
            holder.ivCouponSelect.setVisibility(View.VISIBLE);
            if (memberCoupon.isSelected()) {
                holder.ivCouponSelect.setSelected(true);
            } else {
                holder.ivCouponSelect.setSelected(false);
            }
        } else {
            holder.ivCouponSelect.setVisibility(View.GONE);
        }
        if (isOwnerScan) {
            // Status "2" hides the button; this is the same status that grays the card above.
            if (memberCoupon.getCouponStatus().equals("2")) {
                holder.tvSendCoupon.setVisibility(View.GONE);
            } else {
                holder.tvSendCoupon.setVisibility(View.VISIBLE);
            }
            // A quantity of zero turns the button into a disabled "已发完" label. Any other quantity
            // restores the enabled "发 送" label, which matters when a recycled row previously
            // showed the exhausted state.
            if (memberCoupon.getQuantity() == 0) {
                holder.tvSendCoupon.setText("已发完");
                holder.tvSendCoupon.setClickable(false);
                holder.tvSendCoupon.setEnabled(false);
            } else {
                holder.tvSendCoupon.setText("发 送");
                holder.tvSendCoupon.setClickable(true);
                holder.tvSendCoupon.setEnabled(true);
                if (onSendCouponClickListener != null) {
                    holder.tvSendCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onSendCouponClickListener.onSendCouponClick(memberCoupon);
                        }
                    });
                }
            }

            if (onSendCouponClickListener != null) {
                holder.tvSendCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSendCouponClickListener.onSendCouponClick(memberCoupon);
                    }
                });
            }
        } else if (isAlliances) {
            // Reached only when owner-scan mode is off. The button is first made visible so that a
            // recycled row hidden earlier reappears; couponType then picks the label: an opened
            // list offers 停 用, a closed list offers 启 用, and the expired list hides the button.
            holder.tvSendCoupon.setVisibility(View.VISIBLE);
            switch (couponType) {
                case Constants.COUPON_EXPIRED://已失效
                    holder.tvSendCoupon.setVisibility(View.GONE);
                    break;
                case Constants.COUPON_OPENED://停用
                    holder.tvSendCoupon.setText("停 用");
                    break;
                case Constants.COUPON_CLOSED://启用
                    holder.tvSendCoupon.setText("启 用");
                    break;
            }
            // The handler captures the coupon bound in this call through the final local, so a tap
            // reports the coupon the row currently shows.
            holder.tvSendCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChangeStateListener.changeStateListener(memberCoupon);
                }
            });
        } else {
            // Plain mode hides the button for every card.
            holder.tvSendCoupon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 获取选中的卡券
     */
    public List<MemberCoupon> getSelectedCoupons() {
        // Returns a new list that holds the coupons flagged selected, in list order; it is empty
        // when mList is null.
        List<MemberCoupon> memberCoupons = new ArrayList<>();
        if (mList != null) {
            for (MemberCoupon memberCoupon : mList) {
                if (memberCoupon.isSelected()) {
                    memberCoupons.add(memberCoupon);
                }
            }
        }
        return memberCoupons;
    }

    public void setOnSendCouponClickListener(OnSendCouponClickListener onSendCouponClickListener) {
        this.onSendCouponClickListener = onSendCouponClickListener;
    }

    public void setOnChangeStateListener(OnChangeStateListener onChangeStateListener) {
        this.onChangeStateListener = onChangeStateListener;
    }

    /**
     * Each tint routine sets the same five things: the stripe image, the unit and amount text
     * colours, and the send button's background shape and text colour. The other colour routines
     * below mirror this one with their own resources.
     */
    private void setRed(ViewHolder holder) {
        holder.ivCouponColor1.setImageResource(R.mipmap.red_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.red_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.red_1));

        holder.tvSendCoupon.setBackgroundResource(R.drawable.shape_red_1);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.red_1));
    }

    private void setOrange(ViewHolder holder) {
        holder.ivCouponColor1.setImageResource(R.mipmap.orange_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.orange_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.orange_1));

        holder.tvSendCoupon.setBackgroundResource(R.drawable.shape_orange_1);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.orange_1));
    }

    private void setBlue(ViewHolder holder) {
        holder.ivCouponColor1.setImageResource(R.mipmap.blue_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.blue_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.blue_1));

        holder.tvSendCoupon.setBackgroundResource(R.drawable.shape_blue_1);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.blue_1));
    }

    private void setGreen(ViewHolder holder) {
        holder.ivCouponColor1.setImageResource(R.mipmap.green_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.green_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.green_1));

        holder.tvSendCoupon.setBackgroundResource(R.drawable.shape_green_1);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.green_1));
    }


    private void setPurple(ViewHolder holder) {
        holder.ivCouponColor1.setImageResource(R.mipmap.purple_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.purple_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.purple_1));

        holder.tvSendCoupon.setBackgroundResource(R.drawable.shape_purple_1);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.purple_1));
    }

    private void setYellow(ViewHolder holder) {
        holder.ivCouponColor1.setImageResource(R.mipmap.yellow_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.yellow_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.yellow_1));

        holder.tvSendCoupon.setBackgroundResource(R.drawable.shape_yellow_1);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.yellow_1));
    }

    /**
     * 设置卡券样式为灰色（不可用）状态
     */
    private void setGray(ViewHolder holder) {
        // Unlike the colour routines, this one also recolours all three tips and hides the send
        // button, and it leaves the button background unchanged.
        holder.tvCouponTip1.setTextColor(mContext.getResources().getColor(R.color.gray_1));
        holder.tvCouponTip2.setTextColor(mContext.getResources().getColor(R.color.gray_1));
        holder.tvCouponTip3.setTextColor(mContext.getResources().getColor(R.color.gray_1));
        holder.ivCouponColor1.setImageResource(R.mipmap.gray_1);
        holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.gray_1));
        holder.tvCouponAmount.setTextColor(mContext.getResources().getColor(R.color.gray_1));

        holder.tvSendCoupon.setVisibility(View.GONE);
        holder.tvSendCoupon.setTextColor(mContext.getResources().getColor(R.color.gray_1));
    }

    /**
     * color must be non-null, since switching on a null String throws. Matching is exact and
     * case-sensitive, so an upper-case value such as "#CC463D" falls to the default.
     */
    private int getCouponColor(String color) {
        int couponColor;
        switch (color) {
            case "#cc463d":
                couponColor = Constants.COUPON_RED;//红色
                break;
            case "#63b359":
                couponColor = Constants.COUPON_GREEN;//绿色
                break;
            case "#509fc9":
                couponColor = Constants.COUPON_BLUE;//蓝色
                break;
            case "#9062c0":
                couponColor = Constants.COUPON_PURPLE;//紫色
                break;
            case "#ee903c":
                couponColor = Constants.COUPON_ORANGE;//橙色
                break;
            case "#d09a45":
                couponColor = Constants.COUPON_YELLOW;//黄色
                break;
            default:
                couponColor = Constants.COUPON_RED;//默认
                break;
        }
        return couponColor;
    }

    /**
     * 动态设置字体大小
     */
    private int getCouponSize(Context context, String amount) {
        // Returns pixels, which getView applies with COMPLEX_UNIT_PX. Longer amount strings get
        // smaller text: a five-character "12.50" gets 9sp, six characters get 8sp, seven or more
        // get 7sp, and an empty string keeps the 14sp default.
        int sizePx = Utils.sp2px(context, 14);
        if (!TextUtils.isEmpty(amount)) {
            switch (amount.length()) {
                case 1:
                case 2:
                case 3:
                    sizePx = Utils.sp2px(context, 14);
                    break;
                case 4:
                    sizePx = Utils.sp2px(context, 10);
                    break;
                case 5:
                    sizePx = Utils.sp2px(context, 9);
                    break;
                case 6:
                    sizePx = Utils.sp2px(context, 8);
                    break;
                default:
                    sizePx = Utils.sp2px(context, 7);
                    break;
            }
        }
        return sizePx;
    }
}
