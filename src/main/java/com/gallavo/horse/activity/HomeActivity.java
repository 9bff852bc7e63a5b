/*
 * Hosts three tab fragments under a bottom RadioGroup, creating each on first selection and
 * showing one at a time in content_view. A clerk login hides the menu, removes the content's
 * bottom margin and opens the account tab. Other users get the account tab only when the store
 * status is "2" and the member status "4", otherwise the user tab after 100 ms. The screen also
 * turns on PushManager push and sends its client id with storeNo to the server, and a new intent
 * whose NEW_MESSAGE is "CTM03" brings the account tab forward with fresh bill data.
 */
package com.gallavo.horse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.fragment.AccountFragment;
import com.gallavo.horse.fragment.BaseFragment;
import com.gallavo.horse.fragment.LingKeFragment;
import com.gallavo.horse.fragment.UserCenterFragment;
import com.gallavo.horse.utils.LogUtils;
import com.gallavo.horse.utils.SharedPreferencesUtils;

public class HomeActivity extends BaseActivity {
    /**
     * Each fragment is created once and kept, so returning to a tab reuses the same instance and
     * its state.
     */
    private LingKeFragment lingKeFragment;
    private UserCenterFragment userCenterFragment;
    private AccountFragment accountFragment;

    /**
     * Set only in the clerk branch; for other users it is null when sent with the push client id.
     */
    private String storeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RadioGroup bottomBar = (RadioGroup) findViewById(R.id.home_bottom_bar);
        // The listener is set before the setChecked calls below, so checking a button here also
        // shows the first fragment.
        bottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_home:
                        if (accountFragment == null) {
                            accountFragment = new AccountFragment();
                        }
                        switchFragment(accountFragment);
                        break;
                    case R.id.rb_advert:
                        if (lingKeFragment == null) {
                            lingKeFragment = new LingKeFragment();
                        }
                        switchFragment(lingKeFragment);
                        break;
                    case R.id.radio_btn_user:
                        if (userCenterFragment == null) {
                            userCenterFragment = new UserCenterFragment();
                        }
                        switchFragment(userCenterFragment);
                        break;
                }
            }
        });

        if (SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK")) {//店员登陆
            findViewById(R.id.rl_menu).setVisibility(View.GONE);
            FrameLayout contentView = (FrameLayout) findViewById(R.id.content_view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView
                    .getLayoutParams();
            // Zero bottom margin lets the content fill the space of the hidden menu.
            layoutParams.bottomMargin = 0;

            storeNo = GallavoHorseApp.getInstance().getStoreNo();
            ((RadioButton)findViewById(R.id.radio_btn_home)).setChecked(true);
        } else {
            if (GallavoHorseApp.getInstance().getStoreStatus().equals("2")
                    && GallavoHorseApp.getInstance().getMemberStatus().equals("4")
                    ) {
                ((RadioButton)findViewById(R.id.radio_btn_home)).setChecked(true);
            } else {
                // The user tab is checked from the view's message queue 100 ms later rather than
                // at once.
                findViewById(R.id.radio_btn_user).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((RadioButton)findViewById(R.id.radio_btn_user)).setChecked(true);
                    }
                }, 100);

            }
        }

        // Push is turned on only when PushManager reports it off.
        if (!PushManager.getInstance().isPushTurnedOn(this)) {//开启个推推送
            PushManager.getInstance().turnOnPush(this);
        }

        // The server's reply is only logged and a failure is ignored, so the screen works the same
        // either way.
        GallavoHorseApp.getInstance().getMsgBuilder().pushClientId(PushManager.getInstance().getClientid(this), storeNo)
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.i(TAG, s);
                    }

                    @Override
                    public void onFailure() {

                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent.
        setIntent(intent);

        // Calling equals on the literal also copes with an absent extra, which gives null.
        if ("CTM03".equals(intent.getStringExtra("NEW_MESSAGE"))) {

            refreshAccountData();
        }
    }

    protected void refreshAccountData() {
        // Creating the fragment here lets the tab listener's null check reuse this instance.
        if (accountFragment == null) {
            accountFragment = new AccountFragment();
        }
        ((RadioButton) findViewById(R.id.radio_btn_home)).setChecked(true);

        // Account data is reloaded after the account tab has been made visible; a fragment only
        // just added loads it itself once its view is created.
        if (accountFragment.isAdded()) {
            accountFragment.getMonthBillDetail(false);
        }
    }

    /**
     * One transaction hides every added fragment and then shows or adds the target; fragments are
     * hidden, not removed, so their views and state persist.
     */
    private void switchFragment(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (userCenterFragment != null && userCenterFragment.isAdded()) {
            transaction.hide(userCenterFragment);
        }
        if (accountFragment != null && accountFragment.isAdded()) {
            transaction.hide(accountFragment);
        }
        if (lingKeFragment != null && lingKeFragment.isAdded()) {
            transaction.hide(lingKeFragment);
        }
        // The first time a fragment is chosen it is added to content_view; afterwards it is only
        // shown.
        if (baseFragment.isAdded()) {
            transaction.show(baseFragment).commit();
        } else {
            transaction.add(R.id.content_view, baseFragment).commit();
        }

    }

}
