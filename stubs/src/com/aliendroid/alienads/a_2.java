package com.aliendroid.alienads;

import android.app.Activity;

import adstandin.StandInAds;

/** Stand-in for the ad library's SDK start, one method a network: records it, starts nothing. */
public class a_2 {
    public static void a(Activity activity, String appId, String privateKey) {
        StandInAds.record("init ADMOB " + appId);
    }

    public static void b(Activity activity, String appId, String privateKey) {
        StandInAds.record("init APPLOVIN-D " + appId);
    }

    public static void c(Activity activity, String appId, String privateKey) {
        StandInAds.record("init APPLOVIN-M " + appId);
    }

    public static void d(Activity activity, String appId, String privateKey) {
        StandInAds.record("init FACEBOOK " + appId);
    }

    public static void e(Activity activity, String appId, String privateKey) {
        StandInAds.record("init GOOGLE-ADS " + appId);
    }

    public static void f(Activity activity, String appId, String appKey, String privateKey) {
        StandInAds.record("init IRON " + appId);
    }

    public static void g(Activity activity, String appId, String appKey, String privateKey) {
        StandInAds.record("init STARTAPP " + appId);
    }

    public static void h(Activity activity, String appId, String appKey, String privateKey) {
        StandInAds.record("init UNITY " + appId);
    }
}
