/*
 * Shared constants: string keys, integer request and message codes, coupon status and colour
 * codes, and storage paths built from the package name. BASE_PATH is computed when the class is
 * first loaded, by calling GallavoHorseApp.getInstance(). Touching this class before the
 * Application's onCreate has stored its instance makes that call return null, and class
 * initialisation then fails with a NullPointerException.
 */
package com.gallavo.horse;

public class Constants {

    /**
     * Example: for package "p" this gives "/p", so IMAGE_PATH becomes "/p/IMAGE" and
     * UPLOAD_IMG_PATH becomes "/p/UPLOAD".
     */
    public static final String BASE_PATH = "/" + GallavoHorseApp.getInstance().getPackageName();
    public final static String IMAGE_PATH = BASE_PATH + "/IMAGE";
    public final static String UPLOAD_IMG_PATH = BASE_PATH + "/UPLOAD";

    public final static boolean DEBUG_ENABLE = true;

    public final static String TITLE = "TITLE";
    public final static String URL = "URL";
    public final static String TYPE = "TYPE";
    public final static String CODE = "CODE";
    public final static String FACE = "id";
    public final static String HEAD = "head";
    public final static String BACK = "back";
    public final static String BANK_CARD = "bankcard";
    public final static String BANK_CARD_BACK = "bankcard_back";
    public final static String STORE_ID = "STORE_ID";
    public final static String STORE_ADD = "STORE_ADD";
    public final static String STORE_FIRST = "STORE_FIRST";
    public final static String STORE_LICENCE = "store_licence";
    public final static String STORE_PHOTO = "store_photo";
    public final static String CUSTOMER_NO = "CUSTOMER_NO";
    public final static String CUSTOMER = "CUSTOMER";
    public final static String COUPON = "COUPON";
    public final static String SALES = "sales";
    public final static String CONSUMPTION = "CONSUMPTION";
    public final static String FROM_ACTIVITY = "FROM_ACTIVITY";
    public final static String MEMBER_LEVEL = "MEMBER_LEVEL";
    public final static String COUPON_SEND_MODE = "coupon_send_mode";

    /**
     * The two permission request codes differ, so a permission-result callback can tell which
     * request returned.
     */
    public final static int PERMISSIONS_REQUEST_CAMERA = 1111;
    public final static int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1112;

    /** 消息来源：恢复 */
    public final static int MSG_RESUME = 4660;
    /** 消息来源：更新 */
    public final static int MSG_VER_UPDATE = 4661;
    /**
     * The message codes here and above are all distinct, so one handler can switch on them without
     * ambiguity.
     */
    public final static int MSG_VER_REFRESH = 4662;
    public final static int MSG_CANCEL = 4663;
    public final static int LOGIN_ACT = 4665;
    public final static int MSG_SUCCESS = 4673;
    public final static int REQUEST_PIC = 4369;

    public final static int LOGIN_CODE = 2320;


    public static final String IS_ALLIANCES = "is_alliances";
    public static final String ALLIANCES_TYPE = "alliances_type";
    public static final String COUPON_COLOR = "coupon_color";
    public static final String COUPON_TYPE = "coupon_type";
    public static final String SALE_TYPE = "sale_type";
    public static final String HEAD_URL = "HEAD_URL";

    /**
     * The two gesture modes use distinct codes, so a caller can pass either one and the receiver
     * can tell them apart.
     */
    public final static int GESTURE_SET_UP = 8888;
    public final static int GESTURE_LOGIN = 9999;

    /**
     * The six consecutive codes from 120 to 125 match the six entries of COUPON_COLORS in count.
     * COUPON_COLOR_CODE (119) sits just below this range.
     */
    public final static int COUPON_RED = 120;
    public final static int COUPON_GREEN = 121;
    public final static int COUPON_BLUE = 122;
    public final static int COUPON_PURPLE = 123;
    public final static int COUPON_ORANGE = 124;
    public final static int COUPON_YELLOW = 125;

    //0未使用，1已使用，2已过期
    public final static int COUPON_ALL = -1;
    /**
     * COUPON_ALL (-1) lies outside the 0 to 4 status range, so it cannot collide with a real
     * status value.
     */
    public final static int COUPON_UNUSED = 0;
    public final static int COUPON_USED = 1;
    public final static int COUPON_EXPIRED = 2;
    public final static int COUPON_OPENED = 3;

    /**
     * Unlike 0 to 3, this value is defined by the app itself rather than by the status list above.
     */
    public final static int COUPON_CLOSED = 4;  //自定义的已关闭
    public final static int COUPON_COLOR_CODE = 119;

    /**
     * Each entry is a "#rrggbb" string in the form that android.graphics.Color.parseColor accepts.
     */
    public final static String[] COUPON_COLORS = {"#63b359", "#509fc9", "#9062c0", "#d09a45", "#ee903c", "#cc463d"};
    public final static String MINSHENG_URL = "https://www.mszxyh.com/wapserver/outer/index.html?Page=Login&seq=DZZH_2016121900289&ChannelId=YOUR_CHANNEL_ID ";

}
