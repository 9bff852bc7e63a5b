/*
 * Fixed gateway and page addresses, app keys, app names and the local database file name.
 * HOST_PATH is the only value read at runtime, from the "gallavo.host" system property, and it
 * falls back to the literal default.
 */
package com.gallavo.horse;

public class GallavoArgus {
	public static final String HOST_PATH = System.getProperty("gallavo.host", "http://gateway.example/opengw/router/rest.htm");
	public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
	public static final String ADV_INFO_URL = "http://m.portal.example/advert/advert/advert_detail.htm?deviceType=1&advertId=";
    public static final String ADV_ACCOUNT_URL = "http://m.portal.example/advert/advert/bill.htm?deviceType=1&memberNo=";
    /**
     * A format string whose two %s slots take the member number first and then the store number.
     */
    public static final String ADD_ADV_URL = "http://m.portal.example/advert/advert/addGeneralize.htm?memberNo=%s&deviceType=1&storeNo=%s";

	public final static String SECRET_KEY = "YOUR_SECRET_KEY";

	public final static String APP_KEY = "YOUR_APP_KEY";
	
	public final static String APP_NAME = "Gallavo";
	public final static String APP_NAME_CN = "领客来";

	/**
	 * GallavoHorseApp.onCreate appends this file name to the app's data directory to build the
	 * database path.
	 */
	public final static String GALLAVO_DB = "gallavo_new.db";
}
