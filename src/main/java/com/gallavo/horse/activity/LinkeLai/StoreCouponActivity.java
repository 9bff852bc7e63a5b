/*
 * Shows the merchant's coupons in a MemberCouponFragment and offers an "add" button that opens
 * CouponAddActivity with request code 111. The fragment receives coupon_type COUPON_ALL and
 * owner_scan true as arguments. When a result with code 111 comes back, the fragment is told to
 * refresh and reload its data.
 */
package com.gallavo.horse.activity.LinkeLai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.BaseActivity;
import com.gallavo.horse.fragment.MemberCouponFragment;

/**
 * 商家优惠券界面
 */
public class StoreCouponActivity extends BaseActivity {
	/**
	 * Kept so that onActivityResult can reach the same fragment instance that setFragment placed
	 * in the content container.
	 */
	private MemberCouponFragment memberCouponFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_coupon);

		initTitle();
		setFragment();
	}

	private void initTitle() {
		View view = findViewById(R.id.store_coupon_title);
		ImageView imgBack = (ImageView) view.findViewById(R.id.btn_left);
		TextView memTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvRight = (TextView) view.findViewById(R.id.btn_right);

		imgBack.setVisibility(View.VISIBLE);
		memTitle.setText("优惠券");
		tvRight.setText("添加");
		tvRight.setVisibility(View.VISIBLE);

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 111 is passed with no extras.
				showActivityForResult(CouponAddActivity.class, null, 111);
			}
		});
	}

	private void setFragment(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		memberCouponFragment = new MemberCouponFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("coupon_type", Constants.COUPON_ALL);
		bundle.putBoolean("owner_scan", true);
		memberCouponFragment.setArguments(bundle);
		// Replaces whatever is in the content container, so each call leaves a single coupon
		// fragment there.
		transaction.replace(R.id.content, memberCouponFragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 111 makes the fragment reset and reload its list; any other result
		// leaves the shown list as it is.
		if (resultCode == 111) {
			memberCouponFragment.setRefresh();
			memberCouponFragment.getData();
		}
	}
}
