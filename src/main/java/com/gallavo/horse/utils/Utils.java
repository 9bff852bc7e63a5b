/*
 * Small helpers: a phone-number check, rounding money to two places, timestamp and date strings,
 * and sp and dp to pixel conversion.
 */
package com.gallavo.horse.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** 手机号: 1 开头的 11 位数字 */
    public static boolean telCheck(String phone) {
        // Null is rejected, and the second digit must be 3 to 9, so a number starting with 12
        // fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 保留两位小数 */
    public static String formatMoney(BigDecimal money) {
        // Rounding is half-up, so 1.005 becomes 1.01 and 2.004 becomes 2.00; toPlainString avoids
        // exponent notation.
        return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 请求时间戳 */
    public static String getTime() {
        return getTime(System.currentTimeMillis());
    }

    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd ", followed by a time of day where it is used */
    public static String calendar2YMD(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(calendar.getTime());
    }

    public static int sp2px(Context context, int sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14sp at a scale of 2.75 gives
        // 38.5 + 0.5, which is 39.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int convertDip2Pixel(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
