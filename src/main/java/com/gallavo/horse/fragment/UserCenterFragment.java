/*
 * Shows the profile tab. Cached member data from GallavoHorseApp is shown at once, then a refresh
 * is requested from the server, and the tab is redrawn if the reply succeeds while the fragment is
 * still added. The store-code row fetches the stores for the app's store number. A failure or an
 * empty list shows the server's message, one store opens QRCodeManagerActivity directly, and
 * several stores are first offered in a chooser. The other rows open the pay-type screen, the
 * gesture set-up screen or the log-out sheet.
 */
package com.gallavo.horse.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.GesturePasswordActivity;
import com.gallavo.horse.activity.NormalPayTypeActivity;
import com.gallavo.horse.activity.QRCodeManagerActivity;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetStoreCodeResponseMsg;
import com.gallavo.horse.comm.response.LoginResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;

import java.util.List;

/**
 * The "我的" tab: the member's name, phone and statuses (refreshed from the server each time the
 * tab shows), and the rows 结算方式, 门店收款码, 手势密码 and 退出登录.
 */
public class UserCenterFragment extends BaseFragment {
    /**
     * These are set in onCreateView, and showUserInfo writes to them, so it can only run once the
     * view exists.
     */
    private TextView tvName, tvPhone, tvMemberStatus, tvStoreStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("我的");
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvMemberStatus = (TextView) view.findViewById(R.id.tv_member_status);
        tvStoreStatus = (TextView) view.findViewById(R.id.tv_store_status);

        view.findViewById(R.id.tv_pay_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(NormalPayTypeActivity.class);
            }
        });
        view.findViewById(R.id.tv_store_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStoreCode();
            }
        });
        view.findViewById(R.id.tv_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.TYPE, Constants.GESTURE_SET_UP);
                showActivity(GesturePasswordActivity.class, bundle);
            }
        });
        view.findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginOutDialog();
            }
        });
        // The first refresh runs here because onHiddenChanged is called only when the hidden state
        // changes, not on first creation.
        refreshUserInfo();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only when the tab becomes visible; hiding it reloads nothing.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    private void showUserInfo() {
        GallavoHorseApp app = GallavoHorseApp.getInstance();
        tvName.setText(app.getMemberName());
        tvPhone.setText(app.getMemberPhone());
        tvMemberStatus.setText("会员状态：" + app.getStatusInfo(app.getMemberStatus()));
        tvStoreStatus.setText("门店状态：" + app.getStoreStatusInfo(app.getStoreStatus()));
    }

    private void refreshUserInfo() {
        // Cached values are shown first so the tab is not blank while the request is in flight.
        showUserInfo();
        GallavoHorseApp.getInstance().getMsgBuilder().buildRefreshUserInfoMsg().send(new GallavoHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoginResponseMsg result = GallavoRspMsgGenerator.generateRefreshResponseMsg(response);
                // Both storing and redrawing need a successful reply and an attached fragment. A
                // reply that arrives after the fragment has left is dropped completely, so the
                // cached login is not updated either.
                if (result.success && isAdded()) {
                    GallavoHorseApp.getInstance().setLoginInfo(result);
                    showUserInfo();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void getStoreCode() {
        // The host's loading dialog covers the request and is dismissed first in both callbacks.
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().buildGetStoreCodeMsg(GallavoHorseApp.getInstance().getStoreNo())
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissDialog();
                        GetStoreCodeResponseMsg result = GallavoRspMsgGenerator.generateGetStoreCodeResponseMsg(response);
                        // Both a failed call and a successful one with a null or empty store_list
                        // end here, with result_code_msg shown as the tip.
                        if (!result.success || result.store_list == null || result.store_list.isEmpty()) {
                            GallavoHorseApp.showTip(result.result_code_msg);
                        } else if (result.store_list.size() == 1) {
                            showStore(result.store_list.get(0));
                        } else {
                            pickStore(result.store_list);
                        }
                    }

                    @Override
                    public void onFailure() {
                        dismissDialog();
                        GallavoHorseApp.showFailureTip();
                    }
                });
    }

    private void pickStore(final List<GetStoreCodeResponseMsg.StoreInfo> stores) {
        String[] names = new String[stores.size()];
        for (int i = 0; i < names.length; i++) {
            // names[i] is the alias of stores.get(i), so the tapped index which leads straight
            // back to its StoreInfo.
            names[i] = stores.get(i).store_alias;
        }
        new AlertDialog.Builder(getActivity()).setTitle("选择门店").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showStore(stores.get(which));
            }
        }).show();
    }

    private void showStore(GetStoreCodeResponseMsg.StoreInfo store) {
        Bundle bundle = new Bundle();
        // The store goes into the extras as a Serializable under the key "StoreInfo".
        bundle.putSerializable("StoreInfo", store);
        showActivity(QRCodeManagerActivity.class, bundle);
    }
}
