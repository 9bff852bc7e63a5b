/*
 * An Application subclass that holds process-wide state. onCreate stores a static instance, which
 * Constants and the static toast helpers rely on. It also records the screen size and status bar
 * height, builds the database path, and logs the times of activity resume and pause for
 * isRunInBackground. Member, store and bank fields are cached in memory and backed by
 * SharedPreferences: each getter reloads from preferences only when its field is empty, and each
 * setter writes to both. setLoginInfo, setRegisterLoginInfo and clearLoginInfo call these setters
 * as a batch.
 */
package com.gallavo.horse;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.gallavo.horse.beans.MemberLevel;
import com.gallavo.horse.comm.GallavoMsgBuilder;
import com.gallavo.horse.comm.response.LoginResponseMsg;
import com.gallavo.horse.utils.LogUtils;
import com.gallavo.horse.utils.SharedPreferencesUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class GallavoHorseApp extends Application {
    /**
     * Null until onCreate runs; getInstance, showTip and Constants.BASE_PATH all read it.
     */
    private static GallavoHorseApp gallavoHorseApp;

    private String dbDataPath;

    public int screenHeight;

    public int screenWidth;
    /** 状态栏高度 */
    public int top;

    /**
     * Created on the first call to getMsgBuilder and reused after that.
     */
    private GallavoMsgBuilder msgBuilder;
    /**
     * Both times start at 0 and are updated only by the lifecycle callbacks registered in
     * onCreate.
     */
    private long lastOnPauseTime;
    private long lastOnResumeTime;

    /**
     * A null or empty value here means "not loaded yet", so the matching getter falls back to
     * SharedPreferences.
     */
    private String accessToken;
    private String memberNo;
    private String memberName;
    private String memberPhone;
    private String memberStatus;
    private String storeStatus;
    private String bankCardStatus;
    private String storeNo;
    private String bankCardNo;
    private String bankCardInfo;

    /**
     * Kept in memory only and never persisted, so it is null after a process restart until set
     * again.
     */
    private ArrayList<MemberLevel> memberLevels;

    /**
     * In memory only, so it resets to false whenever the process restarts.
     */
    private boolean isSingleSendSuccess = false;

    public static GallavoHorseApp getInstance() {
        return gallavoHorseApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that code run from here on can use getInstance.
        gallavoHorseApp = this;

        // 获取屏幕的宽和高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 获取状态栏高度
        getTopHeight();

        // Example: if the data directory is "/data" and the package is "p", the result is
        // "/data/data/p/gallavo_new.db".
        dbDataPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + this.getApplicationContext().getPackageName() + File.separator + GallavoArgus.GALLAVO_DB;

        // Only the resume and pause hooks do any work; they record the timestamps that
        // isRunInBackground compares.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityResumed(Activity activity) {
                lastOnResumeTime = System.currentTimeMillis();
                LogUtils.i("GallavoHorseApp", "lastOnResumeTime = " + lastOnResumeTime);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                lastOnPauseTime = System.currentTimeMillis();
                LogUtils.i("GallavoHorseApp", "lastOnPauseTime = " + lastOnPauseTime);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        });
    }

    /**
     * Looks up the internal dimension class by reflection and reads its "status_bar_height" field,
     * which holds a resource id. That id is then converted to a pixel size for the current
     * display.
     */
    private void getTopHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is parsed from its string form to get the int resource id.
            int x = Integer.parseInt(field.get(obj).toString());
            top = getResources().getDimensionPixelSize(x);
            LogUtils.i(getPackageName(), "topHeight = " + top);

        } catch (Exception e1) {
            // If any reflective step throws, a fixed 60-pixel height is used instead.
            top = 60;
            e1.printStackTrace();
        }
    }

    /**
     * Returns true when the latest pause is later than the latest resume. Example: a resume at
     * 1000 and a pause at 1500 give true. When one activity of this app moves to another, the new
     * resume comes after the pause, so the result is false again. Before any callback both times
     * are 0, so the result is false.
     */
    public boolean isRunInBackground() {
        boolean isRunInBackground = lastOnPauseTime > lastOnResumeTime;
        String info = "前台";
        if (isRunInBackground) {
            info = "后台";
        }
        LogUtils.i("GallavoHorseApp", info + "运行");
        return isRunInBackground;
    }

    public String getDbDataPath() {
        return dbDataPath;
    }

    public GallavoMsgBuilder getMsgBuilder() {
        if (msgBuilder == null) {
            msgBuilder = new GallavoMsgBuilder();
        }

        return msgBuilder;
    }

    /**
     * Returns null if the package lookup throws.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * These helpers show the toast with the application instance, so they need onCreate to have
     * run.
     */
    public static void showTip(String content) {
        Toast.makeText(gallavoHorseApp, content, Toast.LENGTH_LONG).show();
    }
    public static void showTip(int msg) {
        Toast.makeText(gallavoHorseApp, msg, Toast.LENGTH_LONG).show();
    }
    public static void showFailureTip() {
        Toast.makeText(gallavoHorseApp, R.string.load_fail, Toast.LENGTH_LONG).show();
    }

    /**
     * Maps member status "1" through "4" to labels and returns "" for any other value; a null
     * status throws when equals is called on it.
     */
    public String getStatusInfo(String status) {
        return status.equals("1") ? "未提交" : status.equals("2") ? "审核中" : status.equals("3") ? "未通过" : status.equals("4") ? "已通过" : "";
    }

    /**
     * This store scale starts at "0" and differs from getStatusInfo: here "2" means approved,
     * while there "2" means under review.
     */
    public String getStoreStatusInfo(String status) {
        return status.equals("0") ? "未认证" : status.equals("1") ? "审核中" : status.equals("2") ? "已通过" : status.equals("3") ? "未通过" : "";
    }

    /**
     * The flag is written once and is never reset by clearLoginInfo.
     */
    public void setAuthStepShowed() {
        SharedPreferencesUtils.setSharedPreBoolean("IS_AUTH_SHOWED", true);
    }

    public boolean isAuthStepShowed() {
        return SharedPreferencesUtils.getSharedPreBoolean("IS_AUTH_SHOWED");
    }

    public void setMinshengShowed() {
        SharedPreferencesUtils.setSharedPreBoolean("IS_MINSHENG_SHOWED", true);
    }

    public boolean isMinshengShowed() {
        return SharedPreferencesUtils.getSharedPreBoolean("IS_MINSHENG_SHOWED");
    }

    /**
     * All the getters below follow this pattern. An empty field triggers a read of its preference
     * key, so after clearLoginInfo each getter rereads the "" value that was stored.
     */
    public String getBankCardNo() {
        if (TextUtils.isEmpty(bankCardNo)) {
            bankCardNo = SharedPreferencesUtils.getSharedPreString("BANK_CARD_NO");
        }
        return bankCardNo;
    }

    /**
     * Writes both the cached field and the preference, so a later getter call still returns this
     * value after the process restarts.
     */
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
        SharedPreferencesUtils.setSharedPreString("BANK_CARD_NO", bankCardNo);
    }

    /**
     * Backed by the "STORE_NO" key.
     */
    public String getStoreNo() {
        if (TextUtils.isEmpty(storeNo)) {
            storeNo = SharedPreferencesUtils.getSharedPreString("STORE_NO");
        }
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
        SharedPreferencesUtils.setSharedPreString("STORE_NO", storeNo);
    }

    /**
     * Backed by the "ACCESS_TOKEN" key.
     */
    public String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = SharedPreferencesUtils.getSharedPreString("ACCESS_TOKEN");
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        SharedPreferencesUtils.setSharedPreString("ACCESS_TOKEN", accessToken);
    }

    public String getMemberNo() {
        if (TextUtils.isEmpty(memberNo)) {
            memberNo = SharedPreferencesUtils.getSharedPreString("MEMBER_NO");
        }
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
        SharedPreferencesUtils.setSharedPreString("MEMBER_NO", memberNo);
    }

    public String getMemberPhone() {
        if (TextUtils.isEmpty(memberPhone)) {
            memberPhone = SharedPreferencesUtils.getSharedPreString("MEMBER_PHONE");
        }
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
        SharedPreferencesUtils.setSharedPreString("MEMBER_PHONE", memberPhone);
    }

    public String getMemberStatus() {
        if (TextUtils.isEmpty(memberStatus)) {
            memberStatus = SharedPreferencesUtils.getSharedPreString("MEMBER_STATUS");
        }
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
        SharedPreferencesUtils.setSharedPreString("MEMBER_STATUS", memberStatus);
    }

    public String getStoreStatus() {
        if (TextUtils.isEmpty(storeStatus)) {
            storeStatus = SharedPreferencesUtils.getSharedPreString("STORE_STATUS");
        }
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
        SharedPreferencesUtils.setSharedPreString("STORE_STATUS", storeStatus);
    }

    /**
     * The preference key "BANKCARD_STATUS" has no underscore between BANK and CARD.
     */
    public String getBankCardStatus() {
        if (TextUtils.isEmpty(bankCardStatus)) {
            bankCardStatus = SharedPreferencesUtils.getSharedPreString("BANKCARD_STATUS");
        }
        return bankCardStatus;
    }

    public void setBankCardStatus(String bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
        SharedPreferencesUtils.setSharedPreString("BANKCARD_STATUS", bankCardStatus);
    }

    /**
     * Not backed by preferences, unlike the other fields.
     */
    public boolean isSingleSendSuccess() {
        return isSingleSendSuccess;
    }

    public void setSingleSendSuccess(boolean singleSendSuccess) {
        isSingleSendSuccess = singleSendSuccess;
    }

    public String getMemberName() {
        if (TextUtils.isEmpty(memberName)) {
            memberName = SharedPreferencesUtils.getSharedPreString("MEMBER_NAME");
        }
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
        SharedPreferencesUtils.setSharedPreString("MEMBER_NAME", memberName);
    }

    /**
     * Stored under the short key "BANK", which does not match the field name.
     */
    public String getBankCardInfo() {
        if (TextUtils.isEmpty(bankCardInfo)) {
            bankCardInfo = SharedPreferencesUtils.getSharedPreString("BANK");
        }
        return bankCardInfo;
    }

    public void setBankCardInfo(String bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
        SharedPreferencesUtils.setSharedPreString("BANK", bankCardInfo);
    }

    /**
     * Reads from the token, member, authenticate and store parts of the response, so all four must
     * be non-null. The store number comes from result.store here.
     */
    public void setLoginInfo(LoginResponseMsg result) {
        setAccessToken(result.token.access_token);
        setMemberNo(result.member.member_no);
        setMemberName(result.member.member_name);
        setMemberPhone(result.member.phone);
        setMemberStatus(result.authenticate.status);
        setStoreStatus(result.store.auth_flag);
        setBankCardStatus(result.authenticate.bank_state);
        setStoreNo(result.store.store_no);
        setBankCardInfo(result.member.bank);
        setBankCardNo(result.member.card_num);
    }

    /**
     * Only the token and member parts are read. Member and bank-card statuses start at "1" and
     * store status at "0", the first value of each status scale. The store number comes from
     * result.member instead of result.store.
     */
    public void setRegisterLoginInfo(LoginResponseMsg result) {
        setAccessToken(result.token.access_token);
        setMemberNo(result.member.member_no);
        setMemberName("");
        setMemberPhone(result.member.phone);
        setMemberStatus("1");
        setStoreStatus("0");
        setBankCardStatus("1");
        setStoreNo(result.member.store_no);
        setBankCardInfo("");
        setBankCardNo("");
    }

    /**
     * Writes "" to every key rather than removing it, and drops the member levels. The shown-flags
     * for the auth step and the second page are left unchanged.
     */
    public void clearLoginInfo() {
        setAccessToken("");
        setMemberNo("");
        setMemberName("");
        setMemberPhone("");
        setMemberStatus("");
        setStoreStatus("");
        setBankCardStatus("");
        setStoreNo("");
        setBankCardInfo("");
        setBankCardNo("");
        setMemberLevels(null);
    }

    /**
     * May return null, for example after clearLoginInfo or before any levels are set.
     */
    public ArrayList<MemberLevel> getMemberLevels() {
        return memberLevels;
    }

    public void setMemberLevels(ArrayList<MemberLevel> memberLevels) {
        this.memberLevels = memberLevels;
    }
}
