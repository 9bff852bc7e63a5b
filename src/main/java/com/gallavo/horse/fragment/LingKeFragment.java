/*
 * A static menu page: the layout provides a title and six rows, and each row opens one activity
 * through BaseFragment's showActivity. Views are wired in onViewCreated, after onCreateView has
 * inflated the layout, and a single onClick routes all six rows by view id.
 */
package com.gallavo.horse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.horse.R;
import com.gallavo.horse.activity.AdvertActivity;
import com.gallavo.horse.activity.LinkeLai.HorizontalAlliancesActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;
import com.gallavo.horse.activity.LinkeLai.MemberLevelActivity;
import com.gallavo.horse.activity.LinkeLai.MemberSaleActivity;
import com.gallavo.horse.activity.LinkeLai.StoreCouponActivity;

public class LingKeFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lingke_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title text sits inside the lk_title block, so it is looked up under that view rather
        // than the whole layout.
        View title = view.findViewById(R.id.lk_title);
        TextView titleTxt =  (TextView) title.findViewById(R.id.tv_title);
        titleTxt.setText("领客来");
        RelativeLayout rlMembers = (RelativeLayout) view.findViewById(R.id.rl_member);
        RelativeLayout rlMemberLevel = (RelativeLayout) view.findViewById(R.id.rl_member_level);
        RelativeLayout rlMemberSale = (RelativeLayout) view.findViewById(R.id.rl_member_sale);
        RelativeLayout rlCoupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        RelativeLayout rlHorizontalAlliances = (RelativeLayout) view.findViewById(R.id.rl_horizontal_alliances);
        RelativeLayout rlFriend = (RelativeLayout) view.findViewById(R.id.rl_friend);
        // Every row shares this fragment as its listener, so a new row needs both a listener here
        // and a case in onClick.
        rlMembers.setOnClickListener(this);
        rlMemberLevel.setOnClickListener(this);
        rlMemberSale.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlHorizontalAlliances.setOnClickListener(this);
        rlFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one activity; a click from any other view matches no case and
        // does nothing.
        switch (v.getId()){
            case R.id.rl_member:
                showActivity(MemberActivity.class);
                break;
            case R.id.rl_member_level:
                showActivity(MemberLevelActivity.class);
                break;
            case R.id.rl_member_sale:
                showActivity(MemberSaleActivity.class);
                break;
            case R.id.rl_coupon:
                showActivity(StoreCouponActivity.class);
                break;
            case R.id.rl_horizontal_alliances:
                showActivity(HorizontalAlliancesActivity.class);
                break;
            case R.id.rl_friend:
                showActivity(AdvertActivity.class);
                break;
        }
    }
}
