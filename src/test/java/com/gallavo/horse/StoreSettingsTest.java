/*
 * Tests of settlement type, bank cards, the second bank binding, store QR codes, scanning, store
 * management and WeChat managers, run against the backend. payType() and manager() log in and open
 * a screen. manager() fetches the store code list with the app's own message and opens
 * QRCodeManagerActivity with the first store, as the user centre would. Flows that return a result
 * are replayed by hand: the test takes the intent started for a result, builds the target activity
 * from it, and returns the target's result with receiveResult. Tests change backend.state to steer
 * the server's replies and read it afterwards to check what the app sent.
 */
package com.gallavo.horse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.horse.activity.AddWithdrawCardActivity;
import com.gallavo.horse.activity.BankCardActivity;
import com.gallavo.horse.activity.MinShengBindActivity;
import com.gallavo.horse.activity.MsgManageActivity;
import com.gallavo.horse.activity.NormalPayTypeActivity;
import com.gallavo.horse.activity.QRCodeInfoActivity;
import com.gallavo.horse.activity.QRCodeManagerActivity;
import com.gallavo.horse.activity.QRCodePicActivity;
import com.gallavo.horse.activity.ScanCodeActivity;
import com.gallavo.horse.activity.StoreInfoActivity;
import com.gallavo.horse.beans.QRCodeInfo;
import com.gallavo.horse.comm.GallavoRspMsgGenerator;
import com.gallavo.horse.comm.response.GetStoreCodeResponseMsg;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.dialog.BottomDialog;
import com.gallavo.horse.dialog.InputSmsCodeDialog;
import com.gallavo.horse.zxing.decoding.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settlement, bank cards, store QR codes, scanning, store management, WeChat managers. */
public class StoreSettingsTest extends ServerTestBase {
    /**
     * The same seeded merchant credentials that SignInTest uses.
     */
    private static final String PHONE = "13800000000";
    private static final String PWD = "123456";

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String dialogMsg() {
        // Reads the message of the latest dialog; this fails if that dialog has no tv_dialog_msg
        // view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    /** Settlement screen of the signed-in merchant, loaded. */
    private NormalPayTypeActivity payType() {
        login(PHONE, PWD, "");
        NormalPayTypeActivity a = start(NormalPayTypeActivity.class, null);
        waitForReplies();
        return a;
    }

    /** The store QR code screen as the user centre opens it: StoreInfo of the first store. */
    private QRCodeManagerActivity manager() {
        login(PHONE, PWD, "");
        // Holds the parsed reply; it stays null if the request fails, and the start call below
        // then throws.
        final GetStoreCodeResponseMsg[] rsp = new GetStoreCodeResponseMsg[1];
        GallavoHorseApp.getInstance().getMsgBuilder().buildGetStoreCodeMsg(GallavoHorseApp.getInstance().getStoreNo())
                .send(new GallavoHttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        rsp[0] = GallavoRspMsgGenerator.generateGetStoreCodeResponseMsg(response);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        waitForReplies();
        // The first entry of store_list, in the order the backend returns it.
        return start(QRCodeManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRCodeManagerActivity.class)
                .putExtra("StoreInfo", rsp[0].store_list.get(0)));
    }

    private static void tapRow(QRCodeManagerActivity m, int position) {
        ((ListView) m.findViewById(R.id.lv_qr_code)).performItemClick(null, position, position);
    }

    private static int rows(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void settlementLoadsAndChoosesT1AndShowsRefusals() {
        // Without a login, the query fails and a dialog asks the user to sign in again.
        NormalPayTypeActivity a = start(NormalPayTypeActivity.class, null);
        waitForReplies();
        assertEquals("登录已失效,请重新登录", dialogMsg());
        // before a query has brought the cards, a tap on any row does nothing
        for (int id : new int[]{R.id.ll_normal_account, R.id.ll_pay_type_normal_d0, R.id.ll_pay_type_normal_t1,
                R.id.ll_minsheng_account, R.id.ll_pay_type_minsheng}) {
            a.findViewById(id).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        // Logs in first, so the dialog's reload succeeds.
        login(PHONE, PWD, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick(); // 重新加载
        waitForReplies();
        assertTrue(text(a, R.id.tv_normal_d0_info).startsWith("*微信, 费率0.60%\n"));
        assertEquals("622202******3445", text(a, R.id.tv_normal_account));
        // D0 is selected as loaded, and the second bank section stays hidden.
        assertTrue(a.findViewById(R.id.tv_normal_d0_checked).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.ll_minsheng_content).getVisibility());

        a.findViewById(R.id.ll_pay_type_normal_t1).performClick();
        waitForReplies();
        assertEquals("设置成功", toast());
        assertTrue(a.findViewById(R.id.tv_normal_t1_checked).isSelected());
        // Choosing T1 stores clear type "2" on the backend.
        assertEquals("2", backend.state.member("M100001").clear_type);

        // Setting the clear card's statue to 1 makes the server refuse D0 with a bind-card
        // message; the selection stays on T1.
        backend.state.member("M100001").gallavo_clear_card.statue = 1;
        a.findViewById(R.id.ll_pay_type_normal_d0).performClick();
        waitForReplies();
        assertEquals("设置失败,请先绑定结算银行卡", dialogMsg());
        assertTrue(a.findViewById(R.id.tv_normal_t1_checked).isSelected());
    }

    @Test
    public void bankCardChangePassesResultBack() {
        NormalPayTypeActivity pay = payType();
        // With the seeded card, the account row opens the bank card screen for a result.
        pay.findViewById(R.id.ll_normal_account).performClick();
        IntentForResult toCard = shadowOf(pay).getNextStartedActivityForResult();
        BankCardActivity card = start(BankCardActivity.class, toCard.intent);
        assertEquals("622202******3445", text(card, R.id.tv_card_no));
        assertEquals("已开通", text(card, R.id.tv_card_status));

        card.findViewById(R.id.tv_change_card).performClick();
        IntentForResult toAdd = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(AddWithdrawCardActivity.class.getName(), toAdd.intent.getComponent().getClassName());
        // The card screen passes the add-card result back as its own and finishes.
        shadowOf(card).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());
    }

    @Test
    public void addWithdrawCardRefusesEmptyFieldAndGoesToReview() {
        // Set before loading, so the account row opens the add-card form directly.
        backend.state.member("M100001").gallavo_clear_card.statue = 1;
        NormalPayTypeActivity pay = payType();
        pay.findViewById(R.id.ll_normal_account).performClick();
        IntentForResult toAdd = shadowOf(pay).getNextStartedActivityForResult();
        AddWithdrawCardActivity add = start(AddWithdrawCardActivity.class, toAdd.intent);
        // The card holder field is filled in from the member's data.
        assertEquals("张三", text(add, R.id.et_card_holder));
        type(add, R.id.et_bank_name, "招商银行");
        // Submitting without a card number is refused locally.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入银行卡号", toast());

        type(add, R.id.et_card_no, "6225880112345678");
        add.findViewById(R.id.tv_submit).performClick();
        waitForReplies();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Forwarding the result makes the settlement screen query again and show the review state.
        shadowOf(pay).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        waitForReplies();
        assertEquals("账户认证审核中", text(pay, R.id.tv_normal_account));
        assertEquals("6225880112345678", backend.state.member("M100001").gallavo_clear_card.cardNo);
    }

    @Test
    public void minshengBindRefusesEmptyFieldAndSubmits() {
        login(PHONE, PWD, "");
        MinShengBindActivity a = start(MinShengBindActivity.class, null);
        int[] ids = {R.id.et_card_bank, R.id.et_card_holder, R.id.et_card_no, R.id.et_licence_valid_thru,
                R.id.et_alipay_bus_code, R.id.et_alipay_bus_name, R.id.et_wechat_bus_code, R.id.et_wechat_bus_name};
        String[] values = {"民生银行", "张三", "6226220112345678", "2030-12-31", "2015050700000000", "餐饮", "292", "餐饮"};
        // Stops one short, so only the last field, the WeChat category name, stays empty.
        for (int i = 0; i < ids.length - 1; i++) {
            type(a, ids[i], values[i]);
        }
        a.findViewById(R.id.tv_submit).performClick();
        // The toast names the field that is still empty.
        assertEquals("请输入微信经营类目名称", toast());

        type(a, R.id.et_wechat_bus_name, "餐饮");
        a.findViewById(R.id.tv_submit).performClick();
        waitForReplies();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The submission sets the backend's cmbc card statue to 2.
        assertEquals(2, backend.state.member("M100001").cmbc_clear_card.statue);
    }

    @Test
    public void generatedCodeNeedsRightSmsCodeAndCarriesStoreNo() {
        QRCodeManagerActivity m = manager();
        // The seed has three codes for the first store.
        assertEquals(3, rows(m, R.id.lv_qr_code));
        // Tapping row 2 opens a bottom dialog: its lower option generates a code, and its upper
        // option scans one.
        tapRow(m, 2);
        ((BottomDialog) ShadowDialog.getLatestDialog()).tvBelow.performClick();
        waitForReplies();
        InputSmsCodeDialog sms = (InputSmsCodeDialog) ShadowDialog.getLatestDialog();
        // A wrong code is refused by the server; the dialog stays open and the list keeps three
        // rows.
        sms.etInputSMSCode.setText("1234");
        sms.tvConfirm.performClick();
        waitForReplies();
        assertEquals("输入验证码错误", toast());
        assertTrue(sms.isShowing());
        assertEquals(3, rows(m, R.id.lv_qr_code));

        // The code is stored under the store number, not under a phone number.
        sms.etInputSMSCode.setText(backend.state.smsCodes.get("S20001"));
        sms.tvConfirm.performClick();
        waitForReplies();
        assertFalse(sms.isShowing());
        // The new code is appended, and its info screen is opened.
        assertEquals(4, rows(m, R.id.lv_qr_code));
        Intent toInfo = shadowOf(m).getNextStartedActivity();
        QRCodeInfo code = (QRCodeInfo) toInfo.getSerializableExtra("code_info");
        assertEquals("S20001", code.store_no); // set by QRCodeManagerActivity
        QRCodeInfoActivity info = start(QRCodeInfoActivity.class, toInfo);
        assertEquals(code.qrcode_no, text(info, R.id.tv_qr_code_no));
        assertEquals("修改", text(info, R.id.btnSubmit));
    }

    @Test
    public void scanAddsUnboundStickerAndReportsPictureWithoutCode() {
        QRCodeManagerActivity m = manager();
        tapRow(m, 2);
        ((BottomDialog) ShadowDialog.getLatestDialog()).tvAbove.performClick();
        IntentForResult toScan = shadowOf(m).getNextStartedActivityForResult();
        ScanCodeActivity scan = start(ScanCodeActivity.class, toScan.intent);
        // The scan screen asks the camera for a picture as soon as it starts.
        IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A generated QR image of a URL whose last path segment is the code number; decoding it
        // yields Q10000101.
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Utils.createQRImage("http://pay.example/qr/Q10000101", 240)));
        waitForReplies();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The manager receives the scan result and opens the info screen for the decoded code
        // under store S20001.
        shadowOf(m).receiveResult(toScan.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        QRCodeInfo code = (QRCodeInfo) shadowOf(m).getNextStartedActivity().getSerializableExtra("code_info");
        assertEquals("Q10000101", code.qrcode_no);
        assertEquals("S20001", code.store_no);

        // A second scan reuses the same request; a blank bitmap holds no QR code, so the scan
        // returns RESULT_ERR.
        ScanCodeActivity blank = start(ScanCodeActivity.class, toScan.intent);
        shadowOf(blank).receiveResult(shadowOf(blank).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
        assertEquals(QRCodeManagerActivity.RESULT_ERR, shadowOf(blank).getResultCode());
        // The manager passes the error on to an info screen that shows the error text.
        shadowOf(m).receiveResult(toScan.intent, QRCodeManagerActivity.RESULT_ERR, shadowOf(blank).getResultIntent());
        QRCodeInfoActivity err = start(QRCodeInfoActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals("未识别到二维码,请重新扫描", text(err, R.id.tv_err_info));
    }

    @Test
    public void renameRefusesEmptyNameAndListShowsNewName() {
        QRCodeManagerActivity m = manager();
        tapRow(m, 0);
        // Row 0 is the seeded code, and tapping it opens its info screen for a result.
        IntentForResult toInfo = shadowOf(m).getNextStartedActivityForResult();
        QRCodeInfoActivity a = start(QRCodeInfoActivity.class, toInfo.intent);
        assertEquals("收银台", text(a, R.id.tv_qr_code_name));
        // An empty name is refused locally.
        type(a, R.id.tv_qr_code_name, "");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入二维码别称", toast());

        type(a, R.id.tv_qr_code_name, "吧台");
        a.findViewById(R.id.btnSubmit).performClick();
        waitForReplies();
        // Forwarding the result updates the list row in place, without a new query.
        shadowOf(m).receiveResult(toInfo.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        ListView lv = (ListView) m.findViewById(R.id.lv_qr_code);
        assertEquals("吧台", ((QRCodeInfo) lv.getAdapter().getItem(0)).qrcode_name);
        // The backend's first code carries the new name.
        assertEquals("吧台", backend.state.qrcodes.get(0).qrcode_name);
    }

    @Test
    public void savesPaymentCodePicture() {
        QRCodeManagerActivity m = manager();
        tapRow(m, 0);
        QRCodeInfoActivity info = start(QRCodeInfoActivity.class, shadowOf(m).getNextStartedActivity());
        // Tapping the image opens the picture screen, whose right button saves the picture.
        info.findViewById(R.id.iv_qr_code).performClick();
        QRCodePicActivity a = start(QRCodePicActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("领客来  NO.Q10000001", text(a, R.id.tv_code_no));
        a.findViewById(R.id.btn_right).performClick();
        assertEquals("保存成功", toast());
    }

    @Test
    public void storeManagementSetsClerkPasswordForClerkLogin() {
        QRCodeManagerActivity m = manager();
        m.findViewById(R.id.tv_store_manage).performClick();
        StoreInfoActivity a = start(StoreInfoActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals("总店", text(a, R.id.tv_store_name));
        assertEquals("S20001", text(a, R.id.tv_store_no));
        assertEquals("zongdian01", text(a, R.id.et_store_login_id));
        type(a, R.id.et_store_pwd, "abc12345");
        // A mismatched repeat is refused locally.
        type(a, R.id.et_store_re_pwd, "abc1234");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次输入的密码不一致", toast());

        type(a, R.id.et_store_re_pwd, "abc12345");
        a.findViewById(R.id.tv_submit).performClick();
        waitForReplies();
        assertEquals("设置成功", toast());
        // the clerk signs in to this store with the new password
        login(PHONE, "abc12345", "zongdian01");
    }

    @Test
    public void wechatManagerUnbindsAfterConfirmAndCodeIsSaved() {
        QRCodeManagerActivity m = manager();
        m.findViewById(R.id.tv_msg_manage).performClick();
        MsgManageActivity a = start(MsgManageActivity.class, shadowOf(m).getNextStartedActivity());
        waitForReplies();
        // The managers section is visible because the query returned at least one manager.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_managers).getVisibility());
        ListView lv = (ListView) a.findViewById(R.id.lv_manage);
        // Builds row 0 straight from the adapter rather than reading a laid-out child view.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("小李", ((TextView) row.findViewById(R.id.tv_manager_name)).getText().toString());
        row.findViewById(R.id.tv_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitForReplies();
        assertEquals("解绑成功", toast());
        // After the unbind, one manager remains, both in the list and on the backend.
        assertEquals(1, rows(a, R.id.lv_manage));
        assertEquals(1, backend.state.managers.size());

        a.findViewById(R.id.tv_save_photo).performClick();
        assertEquals("保存成功", toast());
    }

    @Test
    public void refusedManagerQueryShowsItsMessage() {
        login(PHONE, PWD, "");
        start(MsgManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgManageActivity.class)
                .putExtra("TITLE", "别人的店").putExtra("STORE_ID", "S99999"));
        waitForReplies();
        assertEquals("门店不存在", toast());
    }
}
