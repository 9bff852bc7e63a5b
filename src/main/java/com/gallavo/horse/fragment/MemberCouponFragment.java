/*
 * Shows a list of coupons in one of three modes chosen by the fragment arguments: an alliance list
 * filtered by status, the store's full coupon list, or one customer's coupons filtered by publish
 * status. onCreate builds exactly one request parameter object. onViewCreated wires the list, the
 * adapter callbacks and swipe refresh, then starts loading through getData, which routes to the
 * paged findCouponList or the single-request findCustomerCouponList. Both fill memberCoupons,
 * which is the list handed to the adapter and the list that item clicks index into. Counts are
 * reported through CouponNumberListener, and alliance tabs reload each other through broadcasts
 * after a coupon's use status changes.
 */
package com.gallavo.horse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gallavo.horse.Constants;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.R;
import com.gallavo.horse.activity.LinkeLai.CouponDetailActivity;
import com.gallavo.horse.activity.LinkeLai.CouponSendActivity;
import com.gallavo.horse.activity.LinkeLai.MemberActivity;
import com.gallavo.horse.adapter.CouponListAdapter;
import com.gallavo.horse.beans.MemberCoupon;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.param.CouponFindParam;
import com.gallavo.horse.comm.param.CouponSendToCustomerParam;
import com.gallavo.horse.comm.param.CouponStatusUpdateParam;
import com.gallavo.horse.comm.param.CustomerCouponFindParam;
import com.gallavo.horse.comm.response.CouponListResponseMsg;
import com.gallavo.horse.comm.response.CustomerCouponListResponseMsg;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.listener.OnLoadMoreListener;
import com.gallavo.horse.widget.LoadMoreListView;

import java.util.ArrayList;

public class MemberCouponFragment extends BaseFragment {

    /**
     * Decides which request is built and how replies and status changes are handled; the default
     * is replaced by the argument in onCreate.
     */
    private int couponType = Constants.COUPON_ALL;
    private boolean isSendMode = false;
    private boolean isOwnerScan = false;
    private boolean isAlliances = false;
    private SwipeRefreshLayout swipeCoupons;
    private LoadMoreListView lvCoupons;
    private CouponListAdapter couponListAdapter;

    private String customerNo;


    private ArrayList<MemberCoupon> memberCoupons = new ArrayList<>();
    private CustomerCouponFindParam customerCouponFindParam;

    /**
     * The 1-based page last requested on the paged path, sent as a string page index; totalPages
     * stays 0 until a non-empty page arrives, so load-more does nothing before that.
     */
    private int page = 1;
    private int totalPages = 0;
    private CouponFindParam couponFindParam;
    /**
     * In alliance mode this holds the server's item total, and it is lowered by one after each
     * successful status update.
     */
    private int counts = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments Bundle.
        couponType = getArguments().getInt("coupon_type");
        isSendMode = getArguments().getBoolean("coupon_send_mode");
        isOwnerScan = getArguments().getBoolean("owner_scan");
        customerNo = getArguments().getString("CUSTOMER_NO");
        isAlliances = getArguments().getBoolean("is_alliances");
        // Alliance mode uses platform "2" and maps the tab to status filters; types not named in
        // the switch send no status filter.
        if (isAlliances) {
            couponFindParam = new CouponFindParam();
            couponFindParam.setMemberNo(GallavoHorseApp.getInstance().getMemberNo());
            couponFindParam.setStoreNo(GallavoHorseApp.getInstance().getStoreNo());

            couponFindParam.setPageIndex(String.valueOf(page));
            couponFindParam.setPlatform("2");
            couponFindParam.setPageSize("30");
            // For example, COUPON_OPENED sends couponStatus "1" with useStatus "1", COUPON_CLOSED
            // sends "1" with "2", and COUPON_EXPIRED sends only couponStatus "2".
            switch (couponType) {
                case Constants.COUPON_EXPIRED:
                    couponFindParam.setCouponStatus("2");
                    break;
                case Constants.COUPON_OPENED:
                    couponFindParam.setCouponStatus("1");
                    couponFindParam.setUseStatus("1");
                    break;
                case Constants.COUPON_CLOSED:
                    couponFindParam.setCouponStatus("1");
                    couponFindParam.setUseStatus("2");
                    break;
            }
        } else {
            // Outside alliance mode, COUPON_ALL lists the store's coupons on platform "3"; any
            // other type queries the coupons held by customerNo, so only one of the two parameter
            // fields is ever set.
            if (couponType == Constants.COUPON_ALL) {//全部
                couponFindParam = new CouponFindParam();
                couponFindParam.setMemberNo(GallavoHorseApp.getInstance().getMemberNo());
                couponFindParam.setStoreNo(GallavoHorseApp.getInstance().getStoreNo());
                couponFindParam.setPlatform("3");
                couponFindParam.setPageIndex(String.valueOf(page));
                couponFindParam.setPageSize("30");
            } else {
                customerCouponFindParam = new CustomerCouponFindParam();
                customerCouponFindParam.setStoreNo(GallavoHorseApp.getInstance().getStoreNo());
                customerCouponFindParam.setCustomerNo(customerNo);
                customerCouponFindParam.setMemberNo(GallavoHorseApp.getInstance().getMemberNo());
                // Publish status by tab: UNUSED sends "1", USED "3" and EXPIRED "4"; any other
                // type leaves it unset.
                switch (couponType) {
                    case Constants.COUPON_UNUSED:
                        customerCouponFindParam.setPublishStatus("1");
                        break;
                    case Constants.COUPON_USED:
                        customerCouponFindParam.setPublishStatus("3");
                        break;
                    case Constants.COUPON_EXPIRED:
                        customerCouponFindParam.setPublishStatus("4");
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeCoupons = (SwipeRefreshLayout) view.findViewById(R.id.swipe_coupons);
        swipeCoupons.setColorSchemeResources(R.color.blue);

        lvCoupons = (LoadMoreListView) view.findViewById(R.id.lv_coupons);
        couponListAdapter = new CouponListAdapter(getActivity(), couponType, isSendMode, isOwnerScan);
        couponListAdapter.setAlliances(isAlliances);
        lvCoupons.setAdapter(couponListAdapter);
        lvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes memberCoupons directly, because that same list is the
                // one passed to the adapter through setList.
                MemberCoupon coupon = memberCoupons.get(position);
                // Because && binds tighter than ||, details open for every alliance tap, or for a
                // full-list tap outside send mode.
                if (isAlliances || couponType == Constants.COUPON_ALL && !isSendMode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CardSerialNo", coupon.getCardSerialNo());
                    bundle.putString("CouponId", String.valueOf(coupon.getCouponId()));
                    bundle.putBoolean("is_alliances", isAlliances);
                    showActivity(CouponDetailActivity.class, bundle);
                }
                // Independent of the detail check above: in send mode a tap toggles the coupon's
                // selection, which getSelectedCoupons reads later when sending.
                if (isSendMode) {
                    if (coupon.isSelected()) {
                        coupon.setSelected(false);
                    } else {
                        coupon.setSelected(true);
                    }
                    couponListAdapter.notifyDataSetChanged();
                }
            }
        });
        lvCoupons.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void OnLoadMore() {
                // Pages are requested only up to totalPages; with totalPages 3, pages 2 and 3 are
                // fetched and later scrolls do nothing. This path uses couponFindParam, the paged
                // request.
                if (page < totalPages) {
                    page++;
                    couponFindParam.setPageIndex(String.valueOf(page));
                    findCouponList();
                }
            }
        });
        couponListAdapter.setOnSendCouponClickListener(new CouponListAdapter.OnSendCouponClickListener() {
            @Override
            public void onSendCouponClick(MemberCoupon memberCoupon) {
                // Hands the coupon's serial number and id to MemberActivity, flagged with COUPON.
                Bundle bundle = new Bundle();
                bundle.putBoolean("COUPON", true);
                bundle.putString("CardSerialNo", memberCoupon.getCardSerialNo());
                bundle.putString("CouponId", String.valueOf(memberCoupon.getCouponId()));
                showActivity(MemberActivity.class, bundle);
            }
        });
        couponListAdapter.setOnChangeStateListener(new CouponListAdapter.OnChangeStateListener() {
            @Override
            public void changeStateListener(MemberCoupon coupon) {
                // The update reverses the tab's state: an opened-tab coupon is sent useStatus "2"
                // and a closed-tab coupon "1"; other types send no use status.
                CouponStatusUpdateParam param = new CouponStatusUpdateParam();
                param.setCouponId(String.valueOf(coupon.getCouponId()));
                switch (couponType) {
                    case Constants.COUPON_OPENED:
                        param.setUseStatus("2");
                        break;
                    case Constants.COUPON_CLOSED:
                        param.setUseStatus("1");
                        break;
                }
                updateCouponStatus(param, coupon);
            }
        });
        // Only when the host is CouponSendActivity does its right title button send the selected
        // coupons to customerNo.
        if (getActivity() instanceof CouponSendActivity) {
            ((CouponSendActivity) getActivity()).tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponSendToCustomerParam param = new CouponSendToCustomerParam();
                    param.setCustomerNo(customerNo);
                    if (couponListAdapter.getSelectedCoupons().size() > 0) {
                        // Joins the selected ids with commas, e.g. ids 5, 8 and 12 give "5,8,12";
                        // the empty check keeps a comma off the front.
                        String couponId = "";
                        for (MemberCoupon coupon : couponListAdapter.getSelectedCoupons()) {
                            if (TextUtils.isEmpty(couponId)) {
                                couponId += coupon.getCouponId();
                            } else {
                                couponId += "," + coupon.getCouponId();
                            }
                        }
                        param.setCouponIds(couponId);
                        ((CouponSendActivity) getActivity()).sendCouponToCustomer(param);
                    } else {
                        GallavoHorseApp.showTip("请先选择优惠券");
                    }
                }
            });
        }
        swipeCoupons.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the paged path has a page index to reset; the customer request carries
                // none.
                if (couponFindParam != null) {
                    page = 1;
                    couponFindParam.setPageIndex(String.valueOf(page));
                }
                getData();
            }
        });
        // The spinner is shown before the first load, and every success and failure callback turns
        // it off.
        swipeCoupons.setRefreshing(true);
        getData();
    }

    /**
     * This only shows the spinner; callers must still call getData, as the receiver does.
     */
    public void setRefresh() {
        swipeCoupons.setRefreshing(true);
    }

    public void getData() {
        // Alliance mode and COUPON_ALL use the paged store query; every other type uses the
        // customer query.
        if (isAlliances || (couponType == Constants.COUPON_ALL)) {
            // Every load through here starts again from page 1; only load-more asks for later pages.
            page = 1;
            couponFindParam.setPageIndex(String.valueOf(page));
            findCouponList();
        } else {
            findCustomerCouponList();
        }
    }


    private void findCouponList() {
        GallavoHorseApp.getInstance().getMsgBuilder().findCouponListMsg(couponFindParam).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                swipeCoupons.setRefreshing(false);
                GallavoHorseApp.showFailureTip();
                // A failed load-more is asked for again on the next scroll.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(String msg) {
                // Page 1 replaces the rows and later pages append to them. The list is cleared
                // before the success flag is checked, so a page-1 reply that is not successful
                // still empties the backing list.
                if (page == 1) {
                    memberCoupons.clear();
                }
                swipeCoupons.setRefreshing(false);
                CouponListResponseMsg couponListResponseMsg = GallavoRspMsgGenerator.generateCouponListRspMsg(msg);
                if (couponListResponseMsg.success) {
                    if (couponListResponseMsg.couponPageListJson != null && couponListResponseMsg.couponPageListJson.size() > 0) {
                        for (MemberCoupon mc : couponListResponseMsg.couponPageListJson) {
                            //发卡券模式下跳过状态为2或数量为0的卡券；卡类型为2的卡券一律跳过
                            if ((isSendMode && (mc.getCouponStatus().equals("2") || mc.getQuantity() == 0)) || mc.getCardType().equals("2")) {
                                continue;
                            }
                            memberCoupons.add(mc);
                        }
                        // totalPages and the count update when the page has at least one coupon;
                        // an empty first page is handled below.
                        totalPages = couponListResponseMsg.pageJson.pages;
                        // The alliance count is the server's item total, not memberCoupons.size(),
                        // so it includes coupons the filter above skipped.
                        if (isAlliances) {
                            couponNumberListener.couponNumberListener(couponListResponseMsg.pageJson.items, couponType);
                            counts = couponListResponseMsg.pageJson.items;
                        }
                        couponListAdapter.setList(memberCoupons);
                    } else if (page == 1) {
                        // An empty first page clears the rows and, in alliance mode, the count.
                        couponListAdapter.setList(memberCoupons);
                        if (isAlliances) {
                            counts = 0;
                            couponNumberListener.couponNumberListener(counts, couponType);
                        }
                    }
                } else {
                    // A reply that is not successful shows the server message and does not change
                    // totalPages or the count.
                    GallavoHorseApp.showTip(couponListResponseMsg.result_code_msg);
                }
            }
        });
    }

    /**
     * No paging here: each success replaces the whole list with the customer's coupons.
     */
    private void findCustomerCouponList() {
        GallavoHorseApp.getInstance().getMsgBuilder().findCustomerCouponMsg(customerCouponFindParam).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                swipeCoupons.setRefreshing(false);
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String msg) {
                // Cleared on every success. An empty result shows the emptied list and a zero
                // count.
                memberCoupons.clear();
                swipeCoupons.setRefreshing(false);
                CustomerCouponListResponseMsg customerCouponListResponseMsg = GallavoRspMsgGenerator.generateCustomerCouponListRspMsg(msg);
                if (customerCouponListResponseMsg.success) {
                    if (customerCouponListResponseMsg.customerStoreCouponModelListJson != null && customerCouponListResponseMsg.customerStoreCouponModelListJson.size() > 0) {
                        memberCoupons.addAll(customerCouponListResponseMsg.customerStoreCouponModelListJson);
                        couponListAdapter.setList(memberCoupons);
                        // Here the reported count is the number of rows received, e.g. 7 coupons
                        // report 7.
                        couponNumberListener.couponNumberListener(memberCoupons.size(), couponType);
                    } else {
                        couponListAdapter.setList(memberCoupons);
                        couponNumberListener.couponNumberListener(0, couponType);
                    }
                } else {
                    GallavoHorseApp.showTip(customerCouponListResponseMsg.result_code_msg);
                }
            }
        });
    }


    private void updateCouponStatus(CouponStatusUpdateParam param, final MemberCoupon coupon) {
        // The progress dialog stays up until either callback dismisses it.
        showDialog();
        GallavoHorseApp.getInstance().getMsgBuilder().couponStatusUpdate(param).send(new GallavoHttpCallback() {
            @Override
            public void onFailure() {
                dismissDialog();
                GallavoHorseApp.showFailureTip();
            }

            @Override
            public void onSuccess(String msg) {
                dismissDialog();
                GallavoResponseMsg couponStatusUpdateRspMsg = GallavoRspMsgGenerator.generateCouponStatusUpdateRspMsg(msg);
                if (couponStatusUpdateRspMsg.success) {
                    GallavoHorseApp.showTip("修改成功");
                    // The coupon object handed to the listener is removed from the backing list,
                    // then the lowered count is reported and the rows are redrawn.
                    memberCoupons.remove(coupon);
                    counts = counts - 1;
                    couponNumberListener.couponNumberListener(counts, couponType);
                    couponListAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    // The opened tab sends "coupon_type4" and the closed tab "coupon_type3"; any
                    // other type sends an Intent with no action.
                    switch (couponType) {
                        case Constants.COUPON_OPENED:
                            intent.setAction("coupon_type4");
                            break;
                        case Constants.COUPON_CLOSED:
                            intent.setAction("coupon_type3");
                            break;
                    }
                    // Sent from the application: the screen may have been left meanwhile.
                    GallavoHorseApp.getInstance().sendBroadcast(intent);
                } else {
                    GallavoHorseApp.showTip(couponStatusUpdateRspMsg.result_code_msg);
                }
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tab reloads when the opposite tab moves a coupon into it: the opened tab
            // listens for "coupon_type3" from the closed tab, and the closed tab listens for
            // "coupon_type4" from the opened tab.
            if ((couponType == Constants.COUPON_OPENED) && (intent.getAction().equals("coupon_type3"))) {
                setRefresh();
                getData();
            } else if ((couponType == Constants.COUPON_CLOSED) && (intent.getAction().equals("coupon_type4"))) {
                setRefresh();
                getData();
            }
        }
    };

    /**
     * Called without a null check after every customer-coupon success, after alliance loads and
     * after status updates, so it must be set before those replies arrive.
     */
    private CouponNumberListener couponNumberListener;

    public interface CouponNumberListener {
        /**
         * Receives a count and the tab it belongs to, so one listener can serve several tabs.
         */
        void couponNumberListener(int counts, int couponType);
    }

    public void setCouponNumberListener(CouponNumberListener listener) {
        this.couponNumberListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only for alliance tabs, and onStop unregisters it under the
        // same flag.
        if (isAlliances) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("coupon_type3");
            filter.addAction("coupon_type4");
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isAlliances) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
