package com.aliendroid.alienads;

import android.app.Activity;

import adstandin.StandInAds;

/**
 * Stand-in for the ad library's interstitials: a..h load one for a network, i..p show one. Each
 * records the network and interstitial id; no ad is shown.
 */
public class b_2 {
    public static void a(Activity activity, String appId, String interstitialId, String rewardedId, String extra1, String extra2, String extra3, String extra4, String extra5) {
        StandInAds.record("load ADMOB " + interstitialId);
    }

    public static void b(Activity activity, String appId, String interstitialId, String rewardedId) {
        StandInAds.record("load APPLOVIN-D " + interstitialId);
    }

    public static void c(Activity activity, String appId, String interstitialId, String rewardedId) {
        StandInAds.record("load APPLOVIN-M " + interstitialId);
    }

    public static void d(Activity activity, String appId, String interstitialId, String rewardedId) {
        StandInAds.record("load FACEBOOK " + interstitialId);
    }

    public static void e(Activity activity, String appId, String interstitialId, String rewardedId) {
        StandInAds.record("load GOOGLE-ADS " + interstitialId);
    }

    public static void f(Activity activity, String appId, String interstitialId, String rewardedId) {
        StandInAds.record("load IRON " + interstitialId);
    }

    public static void g(Activity activity, String appId, String unitId) {
        StandInAds.record("load STARTAPP " + unitId);
    }

    public static void h(Activity activity, String appId, String unitId) {
        StandInAds.record("load UNITY " + unitId);
    }

    public static void i(Activity activity, String appId, String interstitialId, String secondId, String placementId, String extra1, String extra2, String extra3, String extra4, String extra5) {
        StandInAds.record("show ADMOB " + interstitialId);
    }

    public static void j(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show APPLOVIN-D " + interstitialId);
    }

    public static void k(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show APPLOVIN-M " + interstitialId);
    }

    public static void l(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show FACEBOOK " + interstitialId);
    }

    public static void m(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show GOOGLE-ADS " + interstitialId);
    }

    public static void n(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show IRON " + interstitialId);
    }

    public static void o(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show STARTAPP " + interstitialId);
    }

    public static void p(Activity activity, String appId, String interstitialId, String secondId, String placementId) {
        StandInAds.record("show UNITY " + interstitialId);
    }
}
