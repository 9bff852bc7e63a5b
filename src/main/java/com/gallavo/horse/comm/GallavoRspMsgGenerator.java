/*
 * Turns one server response envelope, a JSON object whose top-level key names the operation, into
 * the typed message object for that operation, using Gson reflection over this class's own
 * annotated fields. Each static generate method builds its own Gson, parses the whole string into
 * a throwaway instance of this class, and returns the single field bound to its key. The other
 * fields of that instance are discarded. No instance or Gson object outlives a call, so the
 * methods share no mutable state and need no call order. The caller must choose the method whose
 * key matches the response it holds; any other choice returns null.
 */
package com.gallavo.horse.comm;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gallavo.horse.comm.response.AdStatisticsResponseMsg;
import com.gallavo.horse.comm.response.AddStoreResponseMsg;
import com.gallavo.horse.comm.response.AddWithdrawCardResponseMsg;
import com.gallavo.horse.comm.response.AlliancesIncomeResponseMsg;
import com.gallavo.horse.comm.response.AlliancesShowResponseMsg;
import com.gallavo.horse.comm.response.ClientUpdateCheckRspMsg;
import com.gallavo.horse.comm.response.CouponListResponseMsg;
import com.gallavo.horse.comm.response.CouponSendResponseMsg;
import com.gallavo.horse.comm.response.CreateAndBindQRCodeRspMsg;
import com.gallavo.horse.comm.response.CreateOrderResponseMsg;
import com.gallavo.horse.comm.response.CustomerCouponListResponseMsg;
import com.gallavo.horse.comm.response.GetAdvertsResponseMsg;
import com.gallavo.horse.comm.response.GetAdvsResponseMsg;
import com.gallavo.horse.comm.response.GetMonthAccountResponseMsg;
import com.gallavo.horse.comm.response.GetQRCodeInfoResponseMsg;
import com.gallavo.horse.comm.response.GetQRCodeListResponseMsg;
import com.gallavo.horse.comm.response.GetSMSCodeResponseMsg;
import com.gallavo.horse.comm.response.GetStoreCodeResponseMsg;
import com.gallavo.horse.comm.response.GetStoreInfoResponseMsg;
import com.gallavo.horse.comm.response.GetUserInfoResponseMsg;
import com.gallavo.horse.comm.response.GallavoResponseMsg;
import com.gallavo.horse.comm.response.LoginResponseMsg;
import com.gallavo.horse.comm.response.PayTypeResponseMsg;
import com.gallavo.horse.comm.response.PushMessage;
import com.gallavo.horse.comm.response.QueryAlliancesCouponDetailResponseMsg;
import com.gallavo.horse.comm.response.QueryConsumptionRspMsg;
import com.gallavo.horse.comm.response.QueryCouponDetailResponseMsg;
import com.gallavo.horse.comm.response.QueryCustomerDetailResponseMsg;
import com.gallavo.horse.comm.response.QueryCustomersResponseMsg;
import com.gallavo.horse.comm.response.QueryMemberLevelsResponseMsg;
import com.gallavo.horse.comm.response.QueryMsgManageRspMsg;
import com.gallavo.horse.comm.response.QuerySalesRspMsg;
import com.gallavo.horse.comm.response.SDKPayResponseMsg;
import com.gallavo.horse.comm.response.SearchBranchBankResponseMsg;

/**
 * Description：负责响应信息解析 <br />
 */
public class GallavoRspMsgGenerator {
    /**
     * Gson skips static fields by default, so TAG never takes part in parsing and cannot clash
     * with a response key.
     */
    public static final String TAG = GallavoRspMsgGenerator.class.getSimpleName();
    /**
     * Each SerializedName must match the server's top-level key exactly, including its prefix
     * (cn_gallavo_, gallavo_, merchant_ or none). Keys must stay unique across all fields. Gson
     * rejects a class that declares the same JSON name twice, and then every generate method below
     * fails, not just one.
     */
    @SerializedName("cn_gallavo_gallavo_coupon_findCouponPageList_response")
    private CouponListResponseMsg couponListResponseMsg;
    /**
     * Filled from the findCustomerStoreCoupon key and read only by
     * generateCustomerCouponListRspMsg. The field name has no effect on parsing; only the
     * annotation value is matched against the JSON key.
     */
    @SerializedName("cn_gallavo_gallavo_customer_findCustomerStoreCoupon_response")
    private CustomerCouponListResponseMsg customerCouponListResponseMsg;
    @SerializedName("cn_gallavo_gallavo_coupon_findCouponDetail_response")
    private QueryCouponDetailResponseMsg queryCouponDetailResponseMsg;
    /**
     * The YY coupon detail key has its own type, QueryAlliancesCouponDetailResponseMsg, separate
     * from the plain coupon detail one. generateAlliacesCouponDetailRspMsg reads it.
     */
    @SerializedName("cn_gallavo_gallavo_coupon_findYYCouponDetail_response")
    private QueryAlliancesCouponDetailResponseMsg queryAllianceCouponDetailResponseMsg;
    /**
     * The add-coupon reply is read as the base GallavoResponseMsg. Any extra fields the server
     * sends under this key that the type does not declare are ignored by Gson rather than raising
     * an error.
     */
    @SerializedName("cn_gallavo_gallavo_coupon_addCoupon_response")
    private GallavoResponseMsg couponAddResponseMsg;
    @SerializedName("cn_gallavo_gallavo_coupon_sendCoupon_response")
    private CouponSendResponseMsg couponSendResponseMsg;
    /**
     * JSON key matching is case-sensitive. This key has a capital S in SendCouponsToCustomer, so a
     * reply keyed sendCouponsToCustomer would leave this field null even though it shares
     * CouponSendResponseMsg with the field above.
     */
    @SerializedName("cn_gallavo_gallavo_coupon_SendCouponsToCustomer_response")
    private CouponSendResponseMsg couponSendToCustomerResponsMsg;
    @SerializedName("cn_gallavo_gallavo_coupon_updateCouponUseStatus_response")
    private GallavoResponseMsg couponStatusUpdateMsg;
    /**
     * The query, add, update and delete VIP rule keys all deserialize into
     * QueryMemberLevelsResponseMsg. A change to that class affects the replies of all four
     * operations.
     */
    @SerializedName("cn_gallavo_merchant_vip_rule_query_response")
    private QueryMemberLevelsResponseMsg queryMemberLevelsResponseMsg;
    @SerializedName("cn_gallavo_merchant_vip_rule_add_response")
    private QueryMemberLevelsResponseMsg addMemberLevelResponseMsg;
    @SerializedName("cn_gallavo_merchant_vip_rule_update_response")
    private QueryMemberLevelsResponseMsg updateMemberLevelResponseMsg;
    @SerializedName("cn_gallavo_merchant_vip_rule_delete_response")
    private QueryMemberLevelsResponseMsg deleteMemberLevelsResponseMsg;
    @SerializedName("cn_gallavo_gallavo_customer_findCustomerPageList_response")
    private QueryCustomersResponseMsg queryCustomersResponseMsg;
    @SerializedName("cn_gallavo_gallavo_customer_findCustomerDetails_response")
    private QueryCustomerDetailResponseMsg queryCustomerDetailResponseMsg;
    @SerializedName("cn_gallavo_gallavo_customer_findCustomerConsume_response")
    private QueryConsumptionRspMsg queryCustomerConsumptionRspMsg;
    /**
     * This key carries no cn_gallavo_ prefix. Adding one here without the server doing the same
     * would make generateGetStoreInfoResponseMsg return null for every reply.
     */
    @SerializedName("merchant_store_info_query_response")
    private GetStoreInfoResponseMsg getStoreInfoResponseMsg;
    /**
     * Three keys share LoginResponseMsg: store login, member store login and the oauth refresh.
     * Each has its own field and its own generate method, so a reply parsed with the wrong one
     * yields null, not an error.
     */
    @SerializedName("cn_gallavo_merchant_store_login_response")
    private LoginResponseMsg storeLoginResponseMsg;
    @SerializedName("merchant_member_store_login_response")
    private LoginResponseMsg loginResponseMsg;
    @SerializedName("gallavo_user_oauth_get_response")
    private LoginResponseMsg refreshResponseMsg;
    @SerializedName("gallavo_user_password_forgot_smscode_get_response")
    private GallavoResponseMsg getForgetCodeResponseMsg;
    @SerializedName("gallavo_user_password_forgot_smscode_verify_response")
    private GallavoResponseMsg checkForgetCodeResponseMsg;
    @SerializedName("gallavo_user_password_forgot_reset_response")
    private GallavoResponseMsg resetPwdResponseMsg;
    @SerializedName("gallavo_smartpos_member_realNameVerify_response")
    private GallavoResponseMsg realNameVerifyResponseMsg;
    @SerializedName("gallavo_util_bank_branch_get_response")
    private SearchBranchBankResponseMsg searchBranchBankResponseMsg;
    @SerializedName("gallavo_user_bankbind_update_response")
    private AddWithdrawCardResponseMsg addWithdrawCardResponseMsg;
    @SerializedName("merchant_store_info_fullfill_response")
    private GallavoResponseMsg uploadStoreInfoResponseMsg;
    @SerializedName("merchant_store_picture_fullfill_response")
    private GallavoResponseMsg uploadStorePicResponseMsg;
    @SerializedName("cn_gallavo_merchant_store_resetlogin_response")
    private GallavoResponseMsg setStoreInfoResponseMsg;
    @SerializedName("cn_gallavo_merchant_mcode_qrcode_genbind_response")
    private CreateAndBindQRCodeRspMsg createAndBindQRCodeRspMsg;
    @SerializedName("cn_gallavo_merchant_mcode_qrcode_sendsms_response")             // 创建门店代表码短信验证密码
    private GetSMSCodeResponseMsg createQrcodeSmsMsg;
    @SerializedName("cn_gallavo_merchant_store_add_response")
    private AddStoreResponseMsg addStoreResponseMsg;
    /**
     * Registration replies are bound to LoginResponseMsg as well, making this the fourth field of
     * that type.
     */
    @SerializedName("cn_gallavo_merchant_mcode_register_qdcrm_response")
    private LoginResponseMsg registerResponseMsg;
    @SerializedName("gallavo_smartpos_member_getActivationCode_response")                 // 包括注册的时候获取的验证码
    private GetSMSCodeResponseMsg getSMSCodeResponseMsg;
    @SerializedName("cn_gallavo_merchant_mcode_code_validate_response")                  // 扫码验码
    private GetQRCodeInfoResponseMsg getQRCodeInfoResponseMsg;
    @SerializedName("gallavo_trade_order_create_response")                              // 创建订单
    private CreateOrderResponseMsg createOrderResponseMsg;
    /**
     * The pay reply is bound to the base type. Unlike order creation, which has
     * CreateOrderResponseMsg, any pay-specific fields beyond what GallavoResponseMsg declares are
     * dropped.
     */
    @SerializedName("gallavo_trade_order_pay_response")                              // 支付
    private GallavoResponseMsg payResponseMsg;
    @SerializedName("cn_gallavo_merchant_mcode_refresh_state_response")                 // 刷新状态
    private GetUserInfoResponseMsg getUserInfoResponseMsg;
    @SerializedName("cn_gallavo_merchant_mcode_bind_code_response")                      // 获取我的店铺二维码
    private GetQRCodeListResponseMsg getQRCodeBindResponseMsg;
    /**
     * The JSON key comes from the annotation alone. Renaming this field is therefore safe for
     * parsing, provided generateBindCMBCResponseMsg is changed to match.
     */
    @SerializedName("cn_gallavo_merchant_mcode_register_cmbc_response")                      // 注册CMBC
    private GallavoResponseMsg bindCMBCResposen;
    @SerializedName("cn_gallavo_merchant_mcode_queryMemberRate_response")              //刷卡设置查询
    private PayTypeResponseMsg queryPayTypeResponseMsg;
    @SerializedName("cn_gallavo_merchant_mcode_updateMemberClearType_response")        // 刷卡设置
    private GallavoResponseMsg setPayTypeResponseMsg;
    /**
     * The nearmonth report and the mcodeOrder detail keys both map to GetMonthAccountResponseMsg,
     * so one class must hold the shape of both the month list and the month detail.
     */
    @SerializedName("cn_gallavo_merchant_mcode_order_nearmonth_report_response")       // 查询月账单列表
    private GetMonthAccountResponseMsg getMonthAccountResponseMsg;
    @SerializedName("gallavo_user_paypassword_update_response")                        // 修改支付密码
    private GallavoResponseMsg updatePayPwdResponseMsg;
    @SerializedName("gallavo_user_loginpassword_update_response")                        // 修改登录密码
    private GallavoResponseMsg updateLoginPwdResponseMsg;
    @SerializedName("cn_gallavo_merchant_mcode_mcodeOrder_response")                    // 查询月账单详情
    private GetMonthAccountResponseMsg queryMonthBillDetailResponseMsg;
    /**
     * The carousel key maps to GetAdvsResponseMsg and the advert list key to
     * GetAdvertsResponseMsg. The types and their generate methods differ by only a few letters.
     */
    @SerializedName("cn_gallavo_termmng_queryAdvpicByAppKey_response")                    // 查询广告轮播图
    private GetAdvsResponseMsg getAdvsResponseMsg;
    @SerializedName("cn_gallavo_mcode_advert_findAdvertList_response")                    // 查询广告列表
    private GetAdvertsResponseMsg getAdvertsResposeMsg;
    @SerializedName("cn_gallavo_merchant_mcode_qrcode_storecodelist_response")                    //  获取门店代表码列表
    private GetStoreCodeResponseMsg getStoreCodeResponseMsg;
    /**
     * The bind and delete keys share QueryMsgManageRspMsg, read by generateQueryMsgManageRspMsg
     * and generateDeleteMsgManageRspMsg respectively.
     */
    @SerializedName("cn_gallavo_merchant_pub_manager_bind_response")                      // 关注商户 ,申请
    private QueryMsgManageRspMsg queryMsgManageRspMsg;
    @SerializedName("cn_gallavo_merchant_pub_manager_delete_response")                      // 取消
    private QueryMsgManageRspMsg deleteMsgManageRspMsg;
    /**
     * This key has no _response suffix. A pushed string must still be an object that wraps the
     * message under this key, or generatePushMessage returns null.
     */
    @SerializedName("gallavo_push_message")                                               // 解析推送的自定义消息
    private PushMessage pushMessage;
    /**
     * Sync and call replies have different keys and different types. The sync one is read as the
     * base GallavoResponseMsg, the call one as SDKPayResponseMsg.
     */
    @SerializedName("gallavo_trade_sdk_sync_response")                               // 微信／支付宝支付同步
    private GallavoResponseMsg sdkSyncResponseMsg;
    @SerializedName("gallavo_trade_sdk_call_response")                               // 支付宝、微信支付返回
    private SDKPayResponseMsg sdkPayResponseMsg;
    /**
     * The discount query, add and delete keys all share QuerySalesRspMsg, so the add and delete
     * replies are read with the query shape.
     */
    @SerializedName("cn_gallavo_merchant_vip_discount_query_response")                 // 优惠活动与折扣查询
    private QuerySalesRspMsg querySalesRspMsg;
    @SerializedName("cn_gallavo_merchant_vip_discount_add_response")                   // 优惠活动与折扣新增
    private QuerySalesRspMsg addSalesRspMsg;
    @SerializedName("cn_gallavo_merchant_vip_discount_delete_response")                 // 优惠活动与折扣删除
    private QuerySalesRspMsg deleteSalesRspMsg;
    @SerializedName("gallavo_terminal_client_update_check_response")
    private ClientUpdateCheckRspMsg clientUpdateCheckRspMsg;
    /**
     * The alliance show, alliance income and advert statistics keys each have their own type and
     * generate method. All three sit at the end of the envelope mapping.
     */
    @SerializedName("cn_gallavo_gallavo_coupon_findYYEffectShow_response")       // 查询联盟效果显示
    private AlliancesShowResponseMsg alliancesShowResponseMsg;
    @SerializedName("cn_gallavo_gallavo_coupon_findYYIncomeStatistics_response")       // 查询联盟门店收益及转换分数
    private AlliancesIncomeResponseMsg alliancesIncomeResponseMsg;
    @SerializedName("gallavo_advertise_counts_statistics_response")       // 查询广告成效统计图
    private AdStatisticsResponseMsg adStatisticsResponseMsg;


    /**
     * Parses the whole envelope into a fresh GallavoRspMsgGenerator and keeps only the field for
     * gallavo_terminal_client_update_check_response. Every generate method below has this shape. If
     * the key is absent the result is null, so callers must check for null. A null or empty json
     * makes fromJson return null, and the field access then throws NullPointerException. Malformed
     * JSON throws JsonSyntaxException.
     */
    public static ClientUpdateCheckRspMsg generateClientUpdateCheckRspMsg(String json) {
        // A default Gson with no adapters or naming policy is used, so only the SerializedName
        // values decide which key fills which field.
        Gson gson = new Gson();
        // Example: given {"gallavo_terminal_client_update_check_response":{...}}, only
        // clientUpdateCheckRspMsg is set. The same string passed to generatePayResponseMsg returns
        // null, because payResponseMsg stays unset.
        return gson.fromJson(json, GallavoRspMsgGenerator.class).clientUpdateCheckRspMsg;
    }


    /**
     * Reads merchant_member_store_login_response. The cn_gallavo_merchant_store_login_response
     * result is read by generateStoreLoginResponseMsg instead.
     */
    public static LoginResponseMsg generateLoginRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).loginResponseMsg;
    }

    /**
     * The forgotten-password flow uses three keys: smscode get, smscode verify and reset. Nothing
     * here ties the calls together or checks their order; each parse stands alone.
     */
    public static GallavoResponseMsg generateGetForgetCodeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getForgetCodeResponseMsg;
    }

    public static GallavoResponseMsg generateCheckForgetCodeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).checkForgetCodeResponseMsg;
    }

    public static GallavoResponseMsg generateResetPwdResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).resetPwdResponseMsg;
    }

    /**
     * Reads the smartpos member realNameVerify key and returns only the base response fields.
     */
    public static GallavoResponseMsg generateRealNameVerifyResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).realNameVerifyResponseMsg;
    }

    /**
     * Reads gallavo_util_bank_branch_get_response into SearchBranchBankResponseMsg.
     */
    public static SearchBranchBankResponseMsg generateSearchBranchBankResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).searchBranchBankResponseMsg;
    }

    /**
     * The bankbind update key is parsed as AddWithdrawCardResponseMsg, not the base type, so
     * callers get its extra fields.
     */
    public static AddWithdrawCardResponseMsg generateAddWithdrawCardResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).addWithdrawCardResponseMsg;
    }

    /**
     * Store info fullfill and store picture fullfill are separate keys of the same base type.
     * Passing a picture reply here compiles and runs but returns null.
     */
    public static GallavoResponseMsg generateUploadStoreInfoResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).uploadStoreInfoResponseMsg;
    }

    public static AddStoreResponseMsg generateAddStoreResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).addStoreResponseMsg;
    }

    public static GallavoResponseMsg generateUploadStorePicResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).uploadStorePicResponseMsg;
    }

    /**
     * The login password and pay password update keys both give the base type. This method reads
     * the loginpassword key; generatePayPwdResponseMsg reads the paypassword key through
     * updatePayPwdResponseMsg.
     */
    public static GallavoResponseMsg generateUpdateLoginPwdResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).updateLoginPwdResponseMsg;
    }

    public static GallavoResponseMsg generatePayPwdResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).updatePayPwdResponseMsg;
    }

    /**
     * The rate query key yields PayTypeResponseMsg. The matching update,
     * generateSetPayTypeResponseMsg, reads the updateMemberClearType key as the base type only.
     */
    public static PayTypeResponseMsg generateQueryPayTypeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryPayTypeResponseMsg;
    }

    public static GallavoResponseMsg generateSetPayTypeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).setPayTypeResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_mcode_mcodeOrder_response. generateGetMonthAccountResponseMsg
     * returns the same type from the nearmonth report key, so the two are not interchangeable.
     */
    public static GetMonthAccountResponseMsg generateQueryMonthBillDetailResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryMonthBillDetailResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_mcode_refresh_state_response.
     */
    public static GetUserInfoResponseMsg generateGetUserInfoResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getUserInfoResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_mcode_code_validate_response.
     */
    public static GetQRCodeInfoResponseMsg generateGetQRCodeInfoResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getQRCodeInfoResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_mcode_bind_code_response into getQRCodeBindResponseMsg.
     */
    public static GetQRCodeListResponseMsg generateGetQRCodeBindResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getQRCodeBindResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_mcode_register_cmbc_response through bindCMBCResposen.
     */
    public static GallavoResponseMsg generateBindCMBCResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).bindCMBCResposen;
    }

    /**
     * Push payloads go through the same envelope parse as server replies, so an unrelated
     * top-level key or a bare message object yields null.
     */
    public static PushMessage generatePushMessage(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).pushMessage;
    }


    /**
     * Order creation has its own CreateOrderResponseMsg. The later pay step is read separately by
     * generatePayResponseMsg from a different key.
     */
    public static CreateOrderResponseMsg generateCreateOrderResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).createOrderResponseMsg;
    }


    /**
     * Reads gallavo_trade_sdk_call_response into SDKPayResponseMsg.
     */
    public static SDKPayResponseMsg generateSDKPayResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).sdkPayResponseMsg;
    }

    /**
     * Reads gallavo_smartpos_member_getActivationCode_response. The qrcode SMS key is read by
     * generateGetSMSCodeResponseMsg instead.
     */
    public static GetSMSCodeResponseMsg generateGetRegisterCodeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getSMSCodeResponseMsg;
    }

    /**
     * Registration answers with LoginResponseMsg under
     * cn_gallavo_merchant_mcode_register_qdcrm_response.
     */
    public static LoginResponseMsg generateRegisterResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).registerResponseMsg;
    }


    /**
     * Reads the queryAdvpicByAppKey key into GetAdvsResponseMsg.
     */
    public static GetAdvsResponseMsg generateGetAdvsResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getAdvsResponseMsg;
    }

    /**
     * Reads the findAdvertList key through getAdvertsResposeMsg.
     */
    public static GetAdvertsResponseMsg generateGetAdvertsResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getAdvertsResposeMsg;
    }

    /**
     * Reads the sdk sync key, not the sdk call key, and yields only the common GallavoResponseMsg
     * fields.
     */
    public static GallavoResponseMsg generateSyncSdkPayResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).sdkSyncResponseMsg;
    }

    /**
     * The refresh result arrives under gallavo_user_oauth_get_response and has the same
     * LoginResponseMsg shape as a login.
     */
    public static LoginResponseMsg generateRefreshResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).refreshResponseMsg;
    }

    /**
     * Reads gallavo_trade_order_pay_response. This differs from the sdk call and sdk sync keys,
     * which have their own methods.
     */
    public static GallavoResponseMsg generatePayResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).payResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_store_resetlogin_response.
     */
    public static GallavoResponseMsg generateSetStoreInfoResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).setStoreInfoResponseMsg;
    }

    /**
     * Reads the qrcode storecodelist key into GetStoreCodeResponseMsg.
     */
    public static GetStoreCodeResponseMsg generateGetStoreCodeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getStoreCodeResponseMsg;
    }

    /**
     * Reads merchant_store_info_query_response.
     */
    public static GetStoreInfoResponseMsg generateGetStoreInfoResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getStoreInfoResponseMsg;
    }

    /**
     * Reads the pub manager bind key. generateDeleteMsgManageRspMsg below returns the same type
     * from the delete key.
     */
    public static QueryMsgManageRspMsg generateQueryMsgManageRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryMsgManageRspMsg;
    }

    public static QueryMsgManageRspMsg generateDeleteMsgManageRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).deleteMsgManageRspMsg;
    }

    /**
     * Reads cn_gallavo_merchant_mcode_order_nearmonth_report_response.
     */
    public static GetMonthAccountResponseMsg generateGetMonthAccountResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).getMonthAccountResponseMsg;
    }

    /**
     * Reads cn_gallavo_merchant_store_login_response. Same type as generateLoginRspMsg but a
     * different key.
     */
    public static LoginResponseMsg generateStoreLoginResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).storeLoginResponseMsg;
    }

    /**
     * Customer list, customer detail and customer consumption each have their own key and type.
     * The consumption reply is typed QueryConsumptionRspMsg.
     */
    public static QueryCustomersResponseMsg generateQueryCustomersResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryCustomersResponseMsg;
    }

    public static QueryCustomerDetailResponseMsg generateQueryCustomerDetailResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryCustomerDetailResponseMsg;
    }

    public static QueryConsumptionRspMsg generateQueryCustomerConsumptionRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryCustomerConsumptionRspMsg;
    }

    /**
     * The four member level methods all return QueryMemberLevelsResponseMsg, each from its own vip
     * rule key. Calling query on an add reply returns null.
     */
    public static QueryMemberLevelsResponseMsg generateQueryMemberLevelsResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryMemberLevelsResponseMsg;
    }

    public static QueryMemberLevelsResponseMsg generateAddMemberLevelResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).addMemberLevelResponseMsg;
    }

    public static QueryMemberLevelsResponseMsg generateUpdateMemberLevelResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).updateMemberLevelResponseMsg;
    }

    public static QueryMemberLevelsResponseMsg generateDeleteMemberLevelsResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).deleteMemberLevelsResponseMsg;
    }

    /**
     * Reads the findCustomerStoreCoupon key, not the findCouponPageList key that
     * generateCouponListRspMsg reads.
     */
    public static CustomerCouponListResponseMsg generateCustomerCouponListRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).customerCouponListResponseMsg;
    }

    public static CouponListResponseMsg generateCouponListRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).couponListResponseMsg;
    }

    /**
     * Reads the addCoupon key as the base type.
     */
    public static GallavoResponseMsg generateCouponAddRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).couponAddResponseMsg;
    }

    /**
     * Reads cn_gallavo_gallavo_coupon_sendCoupon_response.
     */
    public static CouponSendResponseMsg generateCouponSendRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).couponSendResponseMsg;
    }

    /**
     * The method name is spelled Counpon as it stands. Any caller must use that spelling, and it
     * reads the SendCouponsToCustomer key.
     */
    public static CouponSendResponseMsg generateCounponSendToCustomerRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).couponSendToCustomerResponsMsg;
    }

    /**
     * The discount query, add and delete methods return QuerySalesRspMsg from three distinct keys.
     * Each returns null for the other two replies.
     */
    public static QuerySalesRspMsg generateQuerySalesRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).querySalesRspMsg;
    }

    public static QuerySalesRspMsg generateAddSalesRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).addSalesRspMsg;
    }

    public static QuerySalesRspMsg generateDeleteSalesRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).deleteSalesRspMsg;
    }

    /**
     * Reads findCouponDetail. The YY variant is read by generateAlliacesCouponDetailRspMsg below.
     */
    public static QueryCouponDetailResponseMsg generateCouponDetailRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryCouponDetailResponseMsg;
    }


    public static QueryAlliancesCouponDetailResponseMsg generateAlliacesCouponDetailRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).queryAllianceCouponDetailResponseMsg;
    }


    /**
     * Reads cn_gallavo_gallavo_coupon_updateCouponUseStatus_response.
     */
    public static GallavoResponseMsg generateCouponStatusUpdateRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).couponStatusUpdateMsg;
    }


    /**
     * Reads cn_gallavo_merchant_mcode_qrcode_sendsms_response through createQrcodeSmsMsg, not
     * gallavo_smartpos_member_getActivationCode_response. Both return GetSMSCodeResponseMsg, so
     * mixing up the two methods compiles but yields null.
     */
    public static GetSMSCodeResponseMsg generateGetSMSCodeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).createQrcodeSmsMsg;
    }


    /**
     * Reads the qrcode genbind key into CreateAndBindQRCodeRspMsg.
     */
    public static CreateAndBindQRCodeRspMsg generateCreateAndBindQRCodeResponseMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).createAndBindQRCodeRspMsg;
    }

    /**
     * Reads findYYEffectShow into AlliancesShowResponseMsg.
     */
    public static AlliancesShowResponseMsg generateAlliancesShowRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).alliancesShowResponseMsg;
    }


    /**
     * Reads findYYIncomeStatistics into AlliancesIncomeResponseMsg.
     */
    public static AlliancesIncomeResponseMsg generateAllianceIncomeRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).alliancesIncomeResponseMsg;
    }

    /**
     * Reads the advertise counts statistics key. Like every method here, it returns null when that
     * key is absent from the envelope.
     */
    public static AdStatisticsResponseMsg generateAdStatisticsRspMsg(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GallavoRspMsgGenerator.class).adStatisticsResponseMsg;
    }

}
