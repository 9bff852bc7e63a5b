/*
 * Shows an alliance's coupons in three swipeable tabs (opened, closed, expired), each a
 * MemberCouponFragment built with the alliance flag and that tab's coupon type. Each fragment
 * reports its coupon count through couponNumberListener, which stores it in counts and makes the
 * tab strip redraw its titles. The add button opens CouponAddActivity, and when that returns
 * result code 111 the fragment for the returned type reloads. The adapter keeps
 * memberCouponFragmentList pointing at the pager's live fragments so that onActivityResult can
 * reach them.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.fragment.MemberCouponFragment;
import com.gallavo.horse.utils.Utils;
import com.gallavo.horse.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlliancesCouponActivity extends BaseActivity
        implements MemberCouponFragment.CouponNumberListener {
    /**
     * Tab title resources, indexed by tab position; couponType and counts use the same positions,
     * so all three arrays must keep the same length and order.
     */
    private final int[] couponStatus = new int[]{R.string.coupon_opened, R.string.coupon_closed, R.string.coupon_time_up};
    /**
     * Per-tab counts, zero until a fragment reports; each title is formatted with the entry at its
     * own index.
     */
    private int[] counts = new int[]{0, 0, 0};
    private PagerSlidingTabStrip pagerTitle;
    private ViewPager vpCoupons;
    /**
     * Coupon type passed to the fragment at each position; couponNumberListener maps these types
     * back to the same indexes.
     */
    private int[] couponType = new int[]{Constants.COUPON_OPENED, Constants.COUPON_CLOSED, Constants.COUPON_EXPIRED};// 3开启、4关闭、2已过期
    /**
     * Set by instantiateItem at each tab's position, for new and restored fragments alike;
     * onActivityResult reads positions 0 and 1.
     */
    private List<MemberCouponFragment> memberCouponFragmentList = new ArrayList<>(Arrays.asList(new MemberCouponFragment[couponStatus.length]));

    //this is alliances layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_alliances_coupon);
        initTitle();
        initViewPager();
    }

    private void initTitle() {
        ImageView imgBack = (ImageView) findViewById(R.id.btn_left);
        TextView memTitle = (TextView) findViewById(R.id.tv_title);
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        imgBack.setVisibility(View.VISIBLE);
        memTitle.setText("优惠券");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("添加");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_alliances", true);
                // Request code 111 is sent here, but onActivityResult tests the result code
                // against 111, not the request code.
                showActivityForResult(CouponAddActivity.class, bundle, 111);
            }
        });
    }

    private void initViewPager() {
        pagerTitle = (PagerSlidingTabStrip) findViewById(R.id.pager_title);
        vpCoupons = (ViewPager) findViewById(R.id.vp_coupons);
        pagerTitle.setIndicatorColor(getResources().getColor(R.color.blue));
        pagerTitle.setDividerColor(Color.TRANSPARENT);
        pagerTitle.setBackgroundColor(Color.WHITE);
        pagerTitle.setTextColorResource(R.color.black);
        pagerTitle.setSelectedTextColorResource(R.color.blue);
        pagerTitle.setUnderlineColor(Color.TRANSPARENT);
        pagerTitle.setTextSize(Utils.sp2px(this, 14));
        pagerTitle.setIndicatorHeight(Utils.convertDip2Pixel(this, 2));
        pagerTitle.setTabPaddingLeftRight(Utils.convertDip2Pixel(this, 0));
        pagerTitle.setSelectedTabTextSize(Utils.sp2px(this, 14));
        pagerTitle.setIndicatorAndTextSameWidth(true);
        vpCoupons.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        pagerTitle.setViewPager(vpCoupons);
        // A limit equal to the tab count (3) lets the pager create all three fragments at once, so
        // every tab can report its count before it is shown.
        vpCoupons.setOffscreenPageLimit(couponStatus.length);
        pagerTitle.setShouldExpand(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 111) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int type = bundle.getInt("coupon_type");
                // Only the opened and closed types have a case; any other returned type, such as
                // expired, reloads nothing.
                switch (type) {
                    case Constants.COUPON_OPENED:
                        memberCouponFragmentList.get(0).setRefresh();
                        memberCouponFragmentList.get(0).getData();
                        break;
                    case Constants.COUPON_CLOSED:
                        memberCouponFragmentList.get(1).setRefresh();
                        memberCouponFragmentList.get(1).getData();
                        break;
                }
            }
        }
    }

    @Override
    public void couponNumberListener(int count, int couponType) {
        switch (couponType) {
            case Constants.COUPON_EXPIRED://已过期
                counts[2] = count;
                break;
            case Constants.COUPON_OPENED://开启
                counts[0] = count;
                break;
            case Constants.COUPON_CLOSED://关闭
                counts[1] = count;
                break;
        }
        pagerTitle.notifyDataSetChanged();
    }

    class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Formats the position's title resource with its count as the argument.
            return getString(couponStatus[position], counts[position]);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager holds no fragment for this position; the
            // arguments carry the alliance flag and this tab's coupon type.
            MemberCouponFragment memberCouponFragment = new MemberCouponFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_alliances", true);
            bundle.putInt("coupon_type", couponType[position]);
            memberCouponFragment.setArguments(bundle);
            return memberCouponFragment;
        }

        /** Also gets the fragments restored with a recreated activity, which getItem never sees. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MemberCouponFragment memberCouponFragment = (MemberCouponFragment) super.instantiateItem(container, position);
            // The listener is set again here because a restored fragment would otherwise have no
            // link to this activity.
            memberCouponFragment.setCouponNumberListener(AlliancesCouponActivity.this);
            // The list was created with one slot per tab, so set only replaces an entry and never
            // grows the list.
            memberCouponFragmentList.set(position, memberCouponFragment);
            return memberCouponFragment;
        }

        @Override
        public int getCount() {
            // Tab count follows the title array, which is also the offscreen limit.
            return couponStatus.length;
        }
    }
}
