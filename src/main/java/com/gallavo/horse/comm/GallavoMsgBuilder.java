/*
 * Builds request messages for the merchant backend. Each build method wraps the one shared
 * OkHttpClient in a GallavoMsg subclass, whose constructor fills the inherited params map with a
 * "method" name plus that call's fields. Many subclasses are private inner classes defined here;
 * others are imported from the msg package and take either plain values or a param object. Several
 * constructors read the member number, store number, name or status from GallavoHorseApp at
 * construction time, so a message carries the session state that existed when it was built.
 * Nothing here sends a message; callers receive it ready to use.
 */
package com.gallavo.horse.comm;

import android.text.TextUtils;

import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.msg.AdStatisticsMsg;
import com.gallavo.horse.comm.msg.AddOrUpdateMemberLevelMsg;
import com.gallavo.horse.comm.msg.AddSaleMsg;
import com.gallavo.horse.comm.msg.AlliancesIncomeMsg;
import com.gallavo.horse.comm.msg.AlliancesShowMsg;
import com.gallavo.horse.comm.msg.ClientUpdateCheckMsg;
import com.gallavo.horse.comm.msg.CouponAddMsg;
import com.gallavo.horse.comm.msg.CouponSendMsg;
import com.gallavo.horse.comm.msg.CouponSendToCustomerMsg;
import com.gallavo.horse.comm.msg.CouponStatusUpdateMsg;
import com.gallavo.horse.comm.msg.CreateOrderMsg;
import com.gallavo.horse.comm.msg.DeleteMemberLevelsMsg;
import com.gallavo.horse.comm.msg.DeleteSalesMsg;
import com.gallavo.horse.comm.msg.FindCouponListMsg;
import com.gallavo.horse.comm.msg.FindCustomerCoupon;
import com.gallavo.horse.comm.msg.LoginMsg;
import com.gallavo.horse.comm.msg.QueryAllianceCouponDetailMsg;
import com.gallavo.horse.comm.msg.QueryCouponDetailMsg;
import com.gallavo.horse.comm.msg.QueryCustomerDetailMsg;
import com.gallavo.horse.comm.msg.QueryCustomerOrdersMsg;
import com.gallavo.horse.comm.msg.QueryCustomersMsg;
import com.gallavo.horse.comm.msg.QueryMemberLevelsMsg;
import com.gallavo.horse.comm.msg.QuerySalesMsg;
import com.gallavo.horse.comm.msg.SDKPayMsg;
import com.gallavo.horse.comm.msg.SDKPaySyncMsg;
import com.gallavo.horse.comm.param.AdStatisticsParam;
import com.gallavo.horse.comm.param.AddSaleParam;
import com.gallavo.horse.comm.param.AlliancesIncomeParam;
import com.gallavo.horse.comm.param.AlliancesShowParam;
import com.gallavo.horse.comm.param.CouponAddParam;
import com.gallavo.horse.comm.param.CouponDetailParam;
import com.gallavo.horse.comm.param.CouponFindParam;
import com.gallavo.horse.comm.param.CouponSendParam;
import com.gallavo.horse.comm.param.CouponSendToCustomerParam;
import com.gallavo.horse.comm.param.CouponStatusUpdateParam;
import com.gallavo.horse.comm.param.CustomerCouponFindParam;
import com.gallavo.horse.utils.AESUtil;
import com.gallavo.horse.utils.LogUtils;
import com.gallavo.horse.utils.SharedPreferencesUtils;
import com.gallavo.horse.utils.Utils;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One instance owns one OkHttpClient, and every message it builds shares that client. The inner
 * message classes are non-static, so each instance also holds a reference to the builder that
 * created it.
 */
public class GallavoMsgBuilder {

    /**
     * Created once per builder with 20-second connect and read timeouts, then handed to every
     * message constructor below. All requests built by one builder therefore share this client and
     * these limits.
     */
    private OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Supplies only the shared client; any fields come from ClientUpdateCheckMsg itself.
     */
    public GallavoMsg buildClientUpdateCheckMsg() {
        return new ClientUpdateCheckMsg(client);
    }

    /**
     * Arguments are forwarded in the same order to LoginMsg and are neither checked nor altered
     * here.
     */
    public GallavoMsg buildLoginMsg(String member_no, String password, String storeNo) {
        return new LoginMsg(client, member_no, password, storeNo);
    }

    /**
     * Requests an SMS code for the forgotten-password flow. The phone number is sent under the key
     * member_id.
     */
    private class GetForgetPwdCodeMsg extends GallavoMsg {

        /**
         * Instance field initializers run right after super(client) returns and before the rest of
         * the constructor body. So method is already set when it is put into params; the same
         * holds for every class below that keeps method in a field.
         */
        private String method = "gallavo.user.password.forgot.smscode.get";

        GetForgetPwdCodeMsg(OkHttpClient client, String phone) {
            super(client);
            params.put("method", method);
            params.put("member_id", phone);
        }
    }

    /**
     * First step of the forgotten-password flow; buildCheckForgetCode and buildResetPwdMsg take
     * the same phone together with the received code.
     */
    public GallavoMsg buildGetForgetPwdCodeMsg(String phone) {
        return new GetForgetPwdCodeMsg(client, phone);
    }

    private class CheckForgetCode extends GallavoMsg {

        private String method = "gallavo.user.password.forgot.smscode.verify";

        /**
         * Sends the code together with the phone under member_id, the same key the code request
         * used.
         */
        CheckForgetCode(OkHttpClient client, String code, String phone) {
            super(client);
            params.put("method", method);
            params.put("code", code);
            params.put("member_id", phone);
        }
    }

    public GallavoMsg buildCheckForgetCode(String code, String phone) {
        return new CheckForgetCode(client, code, phone);
    }

    private class ResetPwdMsg extends GallavoMsg {

        private String method = "gallavo.user.password.forgot.reset";

        /**
         * Carries code, phone and new password together in one request. The password is put into
         * params as given, with no encryption in this class.
         */
        ResetPwdMsg(OkHttpClient client, String code, String phone, String pwd) {
            super(client);
            params.put("method", method);
            params.put("code", code);
            params.put("member_id", phone);
            params.put("password", pwd);
        }
    }

    public GallavoMsg buildResetPwdMsg(String code, String phone, String pwd) {
        return new ResetPwdMsg(client, code, phone, pwd);
    }

    private class RealNameVerifyMsg extends GallavoMsg {

        private String method = "gallavo.smartpos.member.realNameVerify";

        /**
         * The constructor takes id_back_img_name before id_back_img, the reverse of the order used
         * for the front-image pairs, and buildRealNameVerifyMsg passes them in that same order.
         * Swapping them at a call site would silently exchange name and image.
         */
        RealNameVerifyMsg(OkHttpClient client
                , String memberId
                , String head_img
                , String head_img_name
                , String id_img
                , String id_img_name
                , String id_no
                , String member_name
                , String id_back_img_name
                , String id_back_img) {
            super(client);
            params.put("method", method);
            params.put("head_img", head_img);
            // The parameter head_img_name is sent under the key head_image_name.
            params.put("head_image_name", head_img_name);
            params.put("id_img", id_img);
            params.put("id_img_name", id_img_name);
            params.put("id_back_img", id_back_img);
            params.put("id_back_img_name", id_back_img_name);
            // Only id_no is encrypted. If AESUtil.encrypt throws, the stack trace is printed,
            // id_no is left out of params and construction still completes, so the message is
            // built without that key.
            try {
                params.put("id_no", AESUtil.encrypt(id_no,"AES_KEY_16_BYTES"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These two puts come after the try block, so member_name and login_id are set even
            // when encryption fails.
            params.put("member_name", member_name);
            params.put("login_id", memberId);
        }
    }

    /**
     * The order of the last two arguments (back-image name, then back image) must match the
     * constructor exactly; both are plain Strings, so the compiler cannot catch a swap.
     */
    public GallavoMsg buildRealNameVerifyMsg(String memberId
            , String head_img
            , String head_img_name
            , String id_img
            , String id_img_name
            , String id_no
            , String member_name
            , String id_back_img_name
            , String id_back_img) {

        return new RealNameVerifyMsg
                (client
                        , memberId
                        , head_img
                        , head_img_name
                        , id_img
                        , id_img_name
                        , id_no
                        , member_name
                        , id_back_img_name
                        , id_back_img);
    }

    private class SearchBranchBankMsg extends GallavoMsg {

        private String method = "gallavo.util.bank.branch.get";

        SearchBranchBankMsg(OkHttpClient client
                , int bankCode
                , int provinceCode
                , String cityCode
                , String keyWord) {
            super(client);
            params.put("method", method);
            // The integer codes become strings by concatenation; for example, bankCode 102 is sent
            // as "102".
            params.put("bank_code", "" + bankCode);
            params.put("province_code", "" + provinceCode);
            params.put("city_code", cityCode);
            params.put("keyword", keyWord);
            // Paging is fixed: this class always requests page 1 with at most 50 branches, and
            // callers have no argument to ask for later pages.
            params.put("page", "1");
            params.put("page_size", "50");
        }
    }

    public GallavoMsg buildSearchBranchBankMsg(int bankCode
            , int provinceCode
            , String cityCode
            , String keyWord) {
        return new SearchBranchBankMsg
                (client
                        , bankCode
                        , provinceCode
                        , cityCode
                        , keyWord);
    }

    private class AddWithdrawCardMsg extends GallavoMsg {

        private String method = "gallavo.user.bankbind.update";

        /**
         * Besides the card data and the front and back images, the request copies the member's
         * current auth and bank-card status from GallavoHorseApp.
         */
        AddWithdrawCardMsg(OkHttpClient client
                , String card_no
                , String name
                , String member_no
                , String outlet_name
                , String bankImgName
                , String bankImg
                , String bankImgBackName
                , String bankImgBack) {
            super(client);
            params.put("method", method);
            params.put("card_no", card_no);
            params.put("card_holder", name);
            params.put("login_id", member_no);
            // outlet_name is sent under the key bank_name, and name is sent under card_holder.
            params.put("bank_name", outlet_name);
            // Both statuses are read when the message is constructed, so a message built before a
            // status change still carries the old values.
            params.put("auth_status", GallavoHorseApp.getInstance().getMemberStatus());
            params.put("bank_status", GallavoHorseApp.getInstance().getBankCardStatus());
            // Key spellings differ between the front and back image fields (bankImgName against
            // bank_back_img_name); each key is sent exactly as written.
            params.put("bankImgName", bankImgName);
            params.put("bank_back_img_name", bankImgBackName);
            params.put("bankImg", bankImg);
            params.put("bank_back_img", bankImgBack);
        }
    }

    public GallavoMsg buildAddWithdrawCardMsg(String card_no
            , String name
            , String member_no
            , String outlet_name
            , String bankImgName
            , String bankImg
            , String bankImgBackName
            , String bankImgBack) {
        return new AddWithdrawCardMsg
                (client
                        , card_no
                        , name
                        , member_no
                        , outlet_name
                        , bankImgName
                        , bankImg
                        , bankImgBackName
                        , bankImgBack);
    }

    private class UploadStoreInfoMsg extends GallavoMsg {

        UploadStoreInfoMsg(OkHttpClient client
                , String store_alias
                , String contact_phone
                , String store_address
                , String store_name
                , String business_license
                , String gross_turnover
                , String store_acreage
                , String store_management
                , String store_group
                , String store_addr_area
                , String store_addr_code
                , boolean isAddStore
                , String store_no) {
            super(client);
            // By default the method name fills in an existing store's info. When isAddStore is
            // true it is swapped for the add-store method, and every other field is sent the same
            // way.
            String method = "merchant.store.info.fullfill";
            if (isAddStore)
                method = "cn.gallavo.merchant.store.add";
            params.put("method", method);
            params.put("store_alias", store_alias);
            params.put("contact_phone", contact_phone);
            params.put("store_address", store_address);
            params.put("store_name", store_name);
            params.put("business_license", business_license);
            params.put("gross_turnover", gross_turnover);
            params.put("store_acreage", store_acreage);
            params.put("store_management", store_management);
            params.put("store_group", store_group);
            // member_no and contact_name always come from the app session rather than from the
            // arguments.
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
            // cash_gather is always sent as "1", whatever the caller passes.
            params.put("cash_gather", "1");
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the session
            // store number; any non-empty store_no is sent unchanged.
            params.put("store_no", TextUtils.isEmpty(store_no) ? GallavoHorseApp.getInstance().getStoreNo() : store_no);
            params.put("contact_name", GallavoHorseApp.getInstance().getMemberName());
            params.put("store_addr_area", store_addr_area);
            params.put("store_addr_code", store_addr_code);
        }
    }

    public GallavoMsg buildUploadStoreInfoMsg(String store_alias
            , String contact_phone
            , String store_address
            , String store_name
            , String business_license
            , String gross_turnover
            , String store_acreage
            , String store_management
            , String store_group
            , String store_addr_area
            , String store_addr_code
            , boolean isAddStore
            , String store_no) {
        return new UploadStoreInfoMsg
                (client
                        , store_alias
                        , contact_phone
                        , store_address
                        , store_name
                        , business_license
                        , gross_turnover
                        , store_acreage
                        , store_management
                        , store_group
                        , store_addr_area
                        , store_addr_code
                        , isAddStore
                        , store_no);
    }

    private class UploadStorePhotoMsg extends GallavoMsg {

        private String method = "merchant.store.picture.fullfill";

        private UploadStorePhotoMsg(OkHttpClient client
                , String picture_title
                , String pic_type
                , String img_data
                , String storeNo
                , boolean auth_status) {
            super(client);
            params.put("method", method);
            // Uses the same store-number fallback as UploadStoreInfoMsg: an empty or null storeNo
            // is replaced by the session store number.
            params.put("store_no", TextUtils.isEmpty(storeNo) ? GallavoHorseApp.getInstance().getStoreNo() : storeNo);
            params.put("image", img_data);
            LogUtils.i("iamge",img_data);
            params.put("picture_title", picture_title);
            params.put("type", pic_type);
            // auth_status acts as a flag. True adds the key with value "2"; false leaves the key
            // out entirely rather than sending another value.
            if (auth_status)
                params.put("auth_status", "2");
        }
    }

    public GallavoMsg buildUploadStorePhotoMsg(String picture_title
            , String pic_type
            , String img_data
            , String storeNo
            , boolean auth_status) {
        return new UploadStorePhotoMsg
                (client
                        , picture_title
                        , pic_type
                        , img_data
                        , storeNo
                        , auth_status);
    }

    private class UpdateLoginPwdMsg extends GallavoMsg {

        private UpdateLoginPwdMsg(OkHttpClient client
                , boolean isLogin
                , String member_id
                , String newPwd
                , String oldPwd) {
            super(client);
            // isLogin selects the login password; otherwise the pay password is changed
            String method;
            if (isLogin) {
                method = "gallavo.user.loginpassword.update";
                params.put("new_login_pwd", newPwd);
                params.put("old_login_pwd", oldPwd);
            } else {
                method = "gallavo.user.paypassword.update";
                params.put("new_pay_pwd", newPwd);
                params.put("old_pay_pwd", oldPwd);
            }
            // method is assigned in both branches above, so it is always set before this put.
            // login_id is sent for either password kind.
            params.put("method", method);
            params.put("login_id", member_id);

        }
    }

    public GallavoMsg buildUpdateLoginPwdMsg(boolean isLogin
            , String memberId
            , String newPwd
            , String oldPwd) {
        return new UpdateLoginPwdMsg
                (client
                        , isLogin
                        , memberId
                        , newPwd
                        , oldPwd);
    }

    private class QueryMemberRateMsg extends GallavoMsg {

        private QueryMemberRateMsg(OkHttpClient client) {
            super(client);
            // Takes no arguments; the query is keyed only by the session member number.
            params.put("method", "cn.gallavo.merchant.mcode.queryMemberRate");
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        }
    }

    public GallavoMsg buildQueryMemberRateMsg() {
        return new QueryMemberRateMsg(client);
    }

    private class SetClearTypeMsg extends GallavoMsg {

        private SetClearTypeMsg(OkHttpClient client, String clearType) {
            super(client);
            params.put("method", "cn.gallavo.merchant.mcode.updateMemberClearType");
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
            // The clearType argument is sent under the key client_type.
            params.put("client_type", clearType);
        }
    }

    public GallavoMsg buildSetClearTypeMsg(String clearType) {
        return new SetClearTypeMsg(client, clearType);
    }

    private class QueryMonthDetailBill extends GallavoMsg {

        private String method = "cn.gallavo.merchant.mcode.mcodeOrder";

        private QueryMonthDetailBill(OkHttpClient client
                , String memberId
                , String page
                , String gmt_start
                , String gmt_end
                , String codes
                , String clear_types
                , String dealType
                , String order_status
                , String summary_type) {
            super(client);
            params.put("method", method);
            // Page size is fixed at 20 and add_or_sub at "0". page_index comes from the caller as
            // a string.
            params.put("page_size", "20");
            params.put("add_or_sub", "0");
            params.put("login_user_id", memberId);
            params.put("page_index", page);
            params.put("end_time", gmt_end);
            params.put("begin_time", gmt_start);
            params.put("code_nos", codes);
            params.put("pay_types", clear_types);
            params.put("trade_type", dealType);
            params.put("order_status", order_status);
            params.put("summary_type", summary_type);
            // When the shared preference LOGIN_CLERK is true, store_no is added to narrow the
            // query to the session store; otherwise the key is absent.
            if (SharedPreferencesUtils.getSharedPreBoolean("LOGIN_CLERK")) {
                params.put("store_no", GallavoHorseApp.getInstance().getStoreNo());
            }
        }
    }

    public GallavoMsg buildQueryMonthBillDetailMsg(String memberId
            , String page
            , String startTime
            , String endTime
            , String codes
            , String clear_types
            , String dealType
            , String order_status
            , String summary_type) {
        // Calendar.getInstance() gives the current local date, which is used only when a bound is
        // empty.
        Calendar c = Calendar.getInstance();
        // An empty or null startTime becomes today's date followed by 00:00:00. A non-empty value
        // gets " 00:00:00" appended, so callers pass a date with no time part.
        if (TextUtils.isEmpty(startTime)) {
            startTime = Utils.calendar2YMD(c) + "00:00:00";
        } else {
            startTime += " 00:00:00";
        }
        // endTime is handled the same way with 23:59:59, so the range covers the whole end day. A
        // caller that passes neither date queries only today.
        if (TextUtils.isEmpty(endTime)) {
            endTime = Utils.calendar2YMD(c) + "23:59:59";
        } else {
            endTime += " 23:59:59";
        }
        // startTime and endTime arrive in the constructor as gmt_start and gmt_end, which are
        // stored under begin_time and end_time.
        return new QueryMonthDetailBill
                (client
                        , memberId
                        , page
                        , startTime
                        , endTime
                        , codes
                        , clear_types
                        , dealType
                        , order_status
                        , summary_type);
    }

    private class GetUserInfoMsg extends GallavoMsg {

        private String method = "cn.gallavo.merchant.mcode.refresh.state";

        private GetUserInfoMsg(OkHttpClient client) {
            super(client);
            // Sends only the method name; no member or store number is added in this class.
            params.put("method", method);
        }
    }

    public GallavoMsg buildGetUserInfoMsg() {
        return new GetUserInfoMsg(client);
    }

    private class GetQRCodeInfoMsg extends GallavoMsg {

        private String method = "cn.gallavo.merchant.mcode.code.validate";

        /**
         * Sends the code together with the member number supplied by the caller, not the session
         * member number.
         */
        private GetQRCodeInfoMsg(OkHttpClient client, String memberNo, String code) {
            super(client);
            params.put("method", method);
            params.put("code", code);
            params.put("member_no", memberNo);
        }
    }

    public GallavoMsg buildGetQRCodeInfoMsg(String memberNo, String code) {
        return new GetQRCodeInfoMsg(client, memberNo, code);
    }

    private class CreateQRCodeSMSMsg extends GallavoMsg {

        private CreateQRCodeSMSMsg(OkHttpClient client, String store_no) {
            super(client);
            // Sends the store number only, with no member number.
            params.put("method", "cn.gallavo.merchant.mcode.qrcode.sendsms");
            params.put("store_no", store_no);
        }
    }

    public GallavoMsg buildCreateQRCodeSMSMsg(String store_no) {
        return new CreateQRCodeSMSMsg(client, store_no);
    }

    private class CreateQRCodeBindMsg extends GallavoMsg {

        private CreateQRCodeBindMsg(OkHttpClient client, String store_no, String valid_code) {
            super(client);
            // Sends store_no and valid_code together with the session member number.
            params.put("method", "cn.gallavo.merchant.mcode.qrcode.genbind");
            params.put("store_no", store_no);
            params.put("valid_code", valid_code);
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        }
    }

    public GallavoMsg buildCreateQRCodeBindMsg(String store_no, String valid_code) {
        return new CreateQRCodeBindMsg(client, store_no, valid_code);
    }

    private class QRCodeBindMsg extends GallavoMsg {

        private String method = "cn.gallavo.merchant.mcode.bind.code";

        private QRCodeBindMsg(OkHttpClient client, String memberNo, String qrcode_str,
                              String qrcode_name, String store_no) {
            super(client);
            // All four values come from the caller; nothing is read from the session.
            params.put("method", method);
            params.put("member_no", memberNo);
            params.put("qrcode_str", qrcode_str);
            params.put("qrcode_name", qrcode_name);
            params.put("store_no", store_no);
        }
    }

    public GallavoMsg buildQRCodeBindMsg(String memberNo, String qrcode_str,
                                        String qrcode_name, String store_no) {
        return new QRCodeBindMsg(client, memberNo, qrcode_str,
                qrcode_name, store_no);
    }

    private class MinshengBindMsg extends GallavoMsg {

        private String method = "cn.gallavo.merchant.mcode.register.cmbc";

        private MinshengBindMsg(OkHttpClient client, String alipay_bus_code,
                                String alipay_bus_name, String card_bank, String card_holder,
                                String card_no, String licence_valid_thru, String member_no,
                                String wechat_bus_code, String wechat_bus_name) {
            super(client);
            // Alipay and WeChat business codes and names, card data and licence validity all go
            // out in one request. member_no is taken from the argument, not the session.
            params.put("method", method);
            params.put("member_no", member_no);
            params.put("alipay_bus_code", alipay_bus_code);
            params.put("alipay_bus_name", alipay_bus_name);
            params.put("wechat_bus_code", wechat_bus_code);
            params.put("wechat_bus_name", wechat_bus_name);
            params.put("card_bank", card_bank);
            params.put("card_holder", card_holder);
            params.put("card_no", card_no);
            params.put("licence_valid_thru", licence_valid_thru);
        }
    }

    public GallavoMsg buildMinshengBindMsg(String alipay_bus_code,
                                          String alipay_bus_name, String card_bank, String card_holder,
                                          String card_no, String licence_valid_thru, String member_no, String wechat_bus_code,
                                          String wechat_bus_name) {
        return new MinshengBindMsg(client, alipay_bus_code, alipay_bus_name,
                card_bank, card_holder, card_no, licence_valid_thru, member_no,
                wechat_bus_code, wechat_bus_name);
    }

    private class PushClientId extends GallavoMsg {
        /**
         * A static final String is allowed in this non-static inner class because it is a
         * compile-time constant; all instances share it.
         */
        static final String method = "gallavo.msg.cid.bind";

        private PushClientId(OkHttpClient client, String clientId, String storeNo) {
            super(client);
            params.put("method", method);
            params.put("cid", clientId);
            params.put("app_key", "YOUR_APP_KEY");
            // When storeNo is empty, the session member number is sent; otherwise the store number
            // is sent under the same member_no key.
            params.put("member_no",
                    TextUtils.isEmpty(storeNo) ?
                            GallavoHorseApp.getInstance().getMemberNo()
                            : storeNo);
        }
    }

    /**
     * Despite lacking the build prefix, this method only constructs the message; it does not send
     * it.
     */
    public GallavoMsg pushClientId(String clientId, String storeNo) {
        return new PushClientId(client, clientId, storeNo);
    }

    /**
     * Returns the concrete SDKPayMsg type rather than GallavoMsg, so callers get that type without
     * casting; the same applies to the next two builders.
     */
    public SDKPayMsg buildSDKPayMsg(String pay_channel, String pay_detail_json
            , String trade_no) {
        return new SDKPayMsg(client, pay_channel, pay_detail_json, trade_no);
    }

    public SDKPaySyncMsg buildSDKPaySyncMsg(String r_json, String trade_no,
                                            String pay_channel) {
        return new SDKPaySyncMsg(client, r_json, trade_no, pay_channel);
    }

    public CreateOrderMsg buildCreateOrderMsg(String amount
            , String biz_code
            , String ext_order_no
            , String summary
            , String memberNo) {
        return new CreateOrderMsg(client
                , amount
                , biz_code
                , ext_order_no
                , summary
                , memberNo);
    }

    private class GetRegisterCode extends GallavoMsg {

        private String method = "gallavo.smartpos.member.getActivationCode";

        private GetRegisterCode(OkHttpClient client, String phone) {
            super(client);
            params.put("method", method);
            // Requests an activation code for a phone. It pairs with buildRegisterMsg, which sends
            // a phone and an activation_code.
            params.put("phone", phone);
        }
    }

    public GallavoMsg buildGetRegisterCodeMsg(String phone) {
        return new GetRegisterCode(client, phone);
    }

    private class RegisterMsg extends GallavoMsg {

        private String method = "cn.gallavo.merchant.mcode.register.qdcrm";

        private RegisterMsg(OkHttpClient client, String login_pwd, String phone, String tuijianren,
                            String activation_code) {
            super(client);
            params.put("method", method);
            params.put("app_key", "YOUR_APP_KEY");
            // The login password is AES-encrypted and sent under pwd. If encryption throws, pwd is
            // missing from params while the remaining fields are still added.
            try {
                params.put("pwd", AESUtil.encrypt(login_pwd,"AES_KEY_16_BYTES"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("phone", phone);
            params.put("activation_code", activation_code);
            // qdcrm_mobile is added only when tuijianren is non-empty; null and "" both leave the
            // key out.
            if (!TextUtils.isEmpty(tuijianren))
                params.put("qdcrm_mobile", tuijianren);
        }
    }

    public GallavoMsg buildRegisterMsg(String login_pwd, String phone, String tuijianren, String activation_code) {
        return new RegisterMsg(client, login_pwd, phone, tuijianren, activation_code);
    }

    private class GetAdvsMsg extends GallavoMsg {

        private GetAdvsMsg(OkHttpClient client) {
            super(client);
            // Ads are looked up by the fixed app key under the key appkey (no underscore), unlike
            // the app_key used by the push and register messages.
            params.put("method", "cn.gallavo.termmng.queryAdvpicByAppKey");
            params.put("appkey", "YOUR_APP_KEY");
        }
    }

    public GallavoMsg buildGetAdsMsg() {
        return new GetAdvsMsg(client);
    }

    private class GetAdvertsMsg extends GallavoMsg {

        private GetAdvertsMsg(OkHttpClient client, String storeNo) {
            super(client);
            // Uses camel-case storeNo as the key, while most other messages here use store_no.
            params.put("method", "cn.gallavo.mcode.advert.findAdvertList");
            params.put("storeNo", storeNo);
        }
    }

    public GallavoMsg buildGetAdvertsMsg(String storeNo) {
        return new GetAdvertsMsg(client, storeNo);
    }


    private class RefreshUserInfoMsg extends GallavoMsg {

        private RefreshUserInfoMsg(OkHttpClient client) {
            super(client);
            // Sends only the method name; any user identity has to come from what GallavoMsg adds
            // itself.
            params.put("method", "gallavo.user.oauth.get");
        }
    }

    public GallavoMsg buildRefreshUserInfoMsg() {
        return new RefreshUserInfoMsg(client);
    }

    private class BindWechatManagerMsg extends GallavoMsg {

        private BindWechatManagerMsg(OkHttpClient client, String storeNo) {
            super(client);
            params.put("method", "cn.gallavo.merchant.pub.manager.bind");
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
            // The bind request uses the key storeNo, but the unbind request below uses store_no;
            // each key is sent exactly as written.
            params.put("storeNo", storeNo);
        }
    }

    public GallavoMsg buildBindWechatManagerMsg(String storeNo) {
        return new BindWechatManagerMsg(client, storeNo);
    }

    private class UnbindWechatManagerMsg extends GallavoMsg {

        private UnbindWechatManagerMsg(OkHttpClient client, String store_no, String manager_id) {
            super(client);
            params.put("method", "cn.gallavo.merchant.pub.manager.delete");
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
            // Needs manager_id in addition to the store; the session member number is added as
            // member_no.
            params.put("manager_id", manager_id);
            params.put("store_no", store_no);
        }
    }

    public GallavoMsg buildUnbindWechatManagerMsg(String storeNo, String managerId) {
        return new UnbindWechatManagerMsg(client, storeNo, managerId);
    }

    private class CreateWithdrawMsg extends GallavoMsg {

        private String method = "gallavo.trade.order.create";

        private CreateWithdrawMsg(OkHttpClient client, String amount,
                                  String bizCode, String summary,
                                  String memberNo, String bankName
                , String cardNo
                , String memberName) {
            super(client);
            params.put("method", method);
            params.put("amount", amount);
            params.put("biz_code", bizCode);
            params.put("summary", summary);
            // The terminal id and MAC are fixed strings, identical to those in MemberPayOrderMsg.
            params.put("term_id", "T0000000");
            params.put("term_mac", "000000000000000000000000000000000000");
            // Card and holder data are nested as one JSON string rather than as separate params,
            // and memberName is stored under cardHolder. For example, memberNo "M1", bankName "B",
            // cardNo "C" and memberName "N" give
            // {"memberNo":"M1","bankName":"B","cardNo":"C","cardHolder":"N"}.
            JsonObject orderDetail = new JsonObject();
            orderDetail.addProperty("memberNo", memberNo);
            orderDetail.addProperty("bankName", bankName);
            orderDetail.addProperty("cardNo", cardNo);
            orderDetail.addProperty("cardHolder", memberName);
            params.put("order_detail_json", orderDetail.toString());
        }
    }

    public GallavoMsg buildCreateWithdrawMsg(String amount,
                                            String bizCode, String summary,
                                            String memberNo, String bankName
            , String cardNo
            , String memberName) {
        return new CreateWithdrawMsg(client, amount, bizCode, summary,
                memberNo, bankName
                , cardNo, memberName);
    }

    private class MemberPayOrderMsg extends GallavoMsg {

        private String method = "gallavo.trade.order.pay";

        private MemberPayOrderMsg(OkHttpClient client, String tradeNo,
                                  String coordinates, String memberNo, String payPwd) {
            super(client);
            params.put("method", method);
            // Pays an existing order, named by tradeNo, through the fixed channel PAY_MEMBER.
            params.put("pay_channel", "PAY_MEMBER");
            params.put("trade_no", tradeNo);
            params.put("coordinates", coordinates);
            params.put("term_id", "T0000000");
            params.put("term_mac", "000000000000000000000000000000000000");
            // memberNo and payPwd are sent inside pay_detail_json under the keys memberNo and
            // paymentPwd, not as top-level params.
            JsonObject payDetail = new JsonObject();
            payDetail.addProperty("memberNo", memberNo);
            payDetail.addProperty("paymentPwd", payPwd);
            params.put("pay_detail_json", payDetail.toString());
        }
    }

    public GallavoMsg buildMemberPayOrderMsg(String tradeNo, String coordinates, String memberNo, String payPwd) {
        return new MemberPayOrderMsg(client, tradeNo, coordinates, memberNo, payPwd);
    }

    private class SetStoreInfoMsg extends GallavoMsg {

        private SetStoreInfoMsg(OkHttpClient client, String store_id, String store_no, String store_pwd) {
            super(client);
            params.put("method", "cn.gallavo.merchant.store.resetlogin");
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
            params.put("store_id", store_id);
            params.put("store_no", store_no);
            try {
                // The store password is AES-encrypted. If encryption throws, store_pwd is missing
                // while member_no, store_id and store_no are already set.
                params.put("store_pwd", AESUtil.encrypt(store_pwd,"AES_KEY_16_BYTES"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public GallavoMsg buildSetStoreInfoMsg(String store_id, String store_no, String store_pwd) {
        return new SetStoreInfoMsg(client, store_id, store_no, store_pwd);
    }

    private class GetStoreCodeMsg extends GallavoMsg {

        private GetStoreCodeMsg(OkHttpClient client, String storeNo) {
            super(client);
            params.put("method", "cn.gallavo.merchant.mcode.qrcode.storecodelist");
            // Combines the caller's store number with the session member number.
            params.put("store_no", storeNo);
            params.put("member_no", GallavoHorseApp.getInstance().getMemberNo());
        }
    }

    public GallavoMsg buildGetStoreCodeMsg(String storeNo) {
        return new GetStoreCodeMsg(client, storeNo);
    }

    private class GetStoreInfoMsg extends GallavoMsg {

        private GetStoreInfoMsg(OkHttpClient client, String storeNo) {
            super(client);
            // Sends only the store number.
            params.put("method", "merchant.store.info.query");
            params.put("store_no", storeNo);
        }
    }

    public GallavoMsg buildGetStoreInfoMsg(String storeNo) {
        return new GetStoreInfoMsg(client, storeNo);
    }

    private class GetMonthAccountMsg extends GallavoMsg {

        private GetMonthAccountMsg(OkHttpClient client, String month, String store_no) {
            super(client);
            params.put("method", "cn.gallavo.merchant.mcode.order.nearmonth.report");
            // login_user_id is filled from the session member number, the same key the bill query
            // fills from its memberId argument.
            params.put("login_user_id",GallavoHorseApp.getInstance().getMemberNo());
            params.put("month", month);
            params.put("store_no", store_no);
        }
    }

    public GallavoMsg buildGetMonthAccountMsg(String month, String store_no) {
        return new GetMonthAccountMsg(client, month, store_no);
    }

    /**
     * pageIndex stays an int here; the remaining filters are forwarded as strings without checks.
     */
    public GallavoMsg buildQueryCustomersMsg(int pageIndex, String time, String customerType, String searchKey,String vipLevels) {
        return new QueryCustomersMsg(client, pageIndex, time, customerType, searchKey,vipLevels);
    }

    public GallavoMsg buildQueryCustomerDetailMsg(String customerNo) {
        return new QueryCustomerDetailMsg(client, customerNo);
    }

    public GallavoMsg buildQueryCustomerOrdersMsg(int pageIndex, String customerNo, String flowType) {
        return new QueryCustomerOrdersMsg(client, pageIndex, customerNo, flowType);
    }

    public GallavoMsg buildQueryMemberLevelsMsg() {
        return new QueryMemberLevelsMsg(client);
    }

    /**
     * Arguments are forwarded by position, and all five are Strings, so call sites must keep this
     * exact order.
     */
    public GallavoMsg buildAddOrUpdateMemberLevelMsg(String level_name, String level_critical_value, String cost_amount, String growth_value, String rule_id) {
        return new AddOrUpdateMemberLevelMsg(client, level_name, level_critical_value, cost_amount, growth_value, rule_id);
    }

    public GallavoMsg buildDeleteMemberLevelsMsg(String rule_id) {
        return new DeleteMemberLevelsMsg(client, rule_id);
    }

    /**
     * From here on, most builders hand a param object over unchanged with the shared client. The
     * fields actually sent are set inside each message class, not here.
     */
    public GallavoMsg buildAddSaleMsg(AddSaleParam addSaleParam) {
        return new AddSaleMsg(client, addSaleParam);
    }

    public GallavoMsg buildDeleteSalesMsg(String discount_id) {
        return new DeleteSalesMsg(client, discount_id);
    }

    /**
     * Builders named without the build prefix behave the same way: they only construct the
     * message.
     */
    public GallavoMsg findCouponListMsg(CouponFindParam param){
        return new FindCouponListMsg(client,param);
    }

    public GallavoMsg findCustomerCouponMsg(CustomerCouponFindParam param){
        return new FindCustomerCoupon(client, param);
    }

    public GallavoMsg couponAddMsg(CouponAddParam param){
        return new CouponAddMsg(client, param);
    }

    public GallavoMsg couponStatusUpdate(CouponStatusUpdateParam param){
        return new CouponStatusUpdateMsg(client, param);
    }

    public GallavoMsg couponSendMsg(CouponSendParam param){
        return new CouponSendMsg(client, param);
    }

    public GallavoMsg couponSendToCustomerMsg(CouponSendToCustomerParam param){
        return new CouponSendToCustomerMsg(client, param);
    }

    public GallavoMsg couponQueryDetailMsg(CouponDetailParam param){
        return new QueryCouponDetailMsg(client, param);
    }

    /**
     * Takes the same CouponDetailParam type as couponQueryDetailMsg but builds
     * QueryAllianceCouponDetailMsg instead.
     */
    public GallavoMsg queryAlliancesCouponDetailMsg(CouponDetailParam param){
        return new QueryAllianceCouponDetailMsg(client, param);
    }


    public GallavoMsg alliancesShowMsg(AlliancesShowParam param){
        return new AlliancesShowMsg(client, param);
    }

    /**
     * type is forwarded as an int to QuerySalesMsg without range checks.
     */
    public GallavoMsg buildQuerySalesMsg(int type) {
        return new QuerySalesMsg(client, type);
    }

    public GallavoMsg alliancesIncomeMsg(AlliancesIncomeParam param){
        return new AlliancesIncomeMsg(client, param);
    }

    /**
     * Like the other param-object builders, this builds the message and returns it without sending
     * it.
     */
    public GallavoMsg adStatisticsMsg(AdStatisticsParam param){
        return new AdStatisticsMsg(client, param);
    }
}
