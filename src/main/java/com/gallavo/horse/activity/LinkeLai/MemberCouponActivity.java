/*
 * Shows a member's coupons in three swipeable tabs, each backed by a MemberCouponFragment for the
 * customer number from the "CUSTOMER_NO" extra. The adapter registers this activity as the
 * listener on every fragment it returns. Fragments report counts through couponNumberListener,
 * which stores them in counts and refreshes the tab strip so the titles can include the numbers.
 */
package com.gallavo.horse.activity.LinkeLai;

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

/**
 * 会员优惠券页面
 *
 */
public class MemberCouponActivity extends BaseActivity implements MemberCouponFragment.CouponNumberListener {

    /**
     * Tab title string resources in tab order. Its length sets both the tab count and the
     * offscreen page limit. Each title takes the matching counts entry as a format argument.
     */
    private final int[] couponStatus = new int[]{R.string.coupon_unused,
            R.string.coupon_used, R.string.coupon_time_up};

    /**
     * Per-tab counts, indexed like couponStatus. Each stays 0 until a fragment reports a value for
     * it.
     */
    private int[] counts = new int[]{0, 0, 0};

    private String customerNumber;

    private PagerSlidingTabStrip pagerTitle;
    private ViewPager vpCoupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_coupon);
        customerNumber = getIntent().getExtras().getString("CUSTOMER_NO");
        initTitle();
        initViewPager();
    }

    private void initTitle() {
        View view = findViewById(R.id.member_coupon_title);
        ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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

        vpCoupons.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        pagerTitle.setViewPager(vpCoupons);
        // A limit of 3 keeps all three fragments created up front, not just the visible page and
        // its neighbour.
        vpCoupons.setOffscreenPageLimit(couponStatus.length);
        pagerTitle.setShouldExpand(true);
    }

    @Override
    public void couponNumberListener(int count, int couponType) {
        // Maps each coupon-type constant to its tab index. A type matching none of the three
        // leaves counts unchanged but still refreshes the strip.
        switch (couponType) {
            case Constants.COUPON_UNUSED:
                counts[0] = count;
                break;
            case Constants.COUPON_USED:
                counts[1] = count;
                break;
            case Constants.COUPON_EXPIRED:
                counts[2] = count;
                break;
        }

        // Refreshes the tab strip so the new counts can appear in the titles.
        pagerTitle.notifyDataSetChanged();
    }


    class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, with counts[1] = 4, the second tab's title is coupon_used formatted
            // with 4.
            return getString(couponStatus[position], counts[position]);
        }

        @Override
        public Fragment getItem(int position) {
            MemberCouponFragment memberCouponFragment = new MemberCouponFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CUSTOMER_NO", customerNumber);
            // The tab position is passed as coupon_type with send mode off. The customer number
            // comes from this activity's launching intent.
            bundle.putInt("coupon_type", position);
            bundle.putBoolean("coupon_send_mode", false);
            memberCouponFragment.setArguments(bundle);
            return memberCouponFragment;
        }

        /** Also gets the fragments restored with a recreated activity, which getItem never sees. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MemberCouponFragment memberCouponFragment = (MemberCouponFragment) super.instantiateItem(container, position);
            // Registering here means every fragment, whether new or restored, reports its count to
            // this activity.
            memberCouponFragment.setCouponNumberListener(MemberCouponActivity.this);
            return memberCouponFragment;
        }

        @Override
        public int getCount() {
            return couponStatus.length;
        }
    }
}
