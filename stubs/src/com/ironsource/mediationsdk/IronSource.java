package com.ironsource.mediationsdk;

import adstandin.StandInAds;

/** Stand-in for IronSource's SDK entry: records the consent settings it is given. */
public class IronSource {
    public static void setConsent(boolean consent) {
        StandInAds.record("IRON consent " + consent);
    }

    public static void setMetaData(String key, String value) {
        StandInAds.record("IRON meta " + key + "=" + value);
    }
}
