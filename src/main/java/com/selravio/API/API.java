/*
 * Builds the request URLs for the coupon, version and device-registration services by joining
 * constant pieces; each coupon and registration URL ends in an open parameter, such as an email
 * address or device token, for callers to append.
 */
package com.selravio.API;

public class API {

	public static final String PACKAGE_NAME = "com.littletreehouseapps.learninggames.matchingcardsgame.selravio";
	public static final String API_COUPON = "appCoupon.php?task=";
	public static final String API_VERSION = "appVersion.php?task=getVersion&packageName=" + PACKAGE_NAME;
	public static final String COUPON = "&coupon=";
	public static final String ACTION_VERIFY_COUPON = "redeemCoupon&packageName=" + PACKAGE_NAME + "&emailAddress=";
	public static final String ACTION_GET_COUPON = "requestCoupon&packageName=" + PACKAGE_NAME + "&emailAddress=";
	public static final String NOTIFICATION_ID = "&deviceToken=";

	/**
	 * Every URL below is a compile-time constant built from this one, so Java inlines the joined
	 * text into the classes that use it, and they must be recompiled when it changes.
	 */
	public static final String BASE_URL = "http://apps.example/admin/API/";
	public static final String VERIFY_COUPON_URL = BASE_URL + API_COUPON + ACTION_VERIFY_COUPON;
	public static final String REQUEST_COUPON_URL = BASE_URL + API_COUPON + ACTION_GET_COUPON;
	public static final String APP_VERSION_URL = BASE_URL + API_VERSION;

	public static final String NOTIFICATION = "webServices.php?task=registerDevice&packageName=" + PACKAGE_NAME;
	public static final String NOTIFICATION_URL = BASE_URL + NOTIFICATION + NOTIFICATION_ID;


}
