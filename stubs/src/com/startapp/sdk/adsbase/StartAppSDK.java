package com.startapp.sdk.adsbase;

import android.content.Context;

import adstandin.StandInAds;

/** Stand-in for StartApp's SDK entry: records the consent it is given. */
public class StartAppSDK {
    public static void setUserConsent(Context context, String type, long timestamp, boolean consent) {
        StandInAds.record("STARTAPP consent " + type + " " + consent);
    }
}
