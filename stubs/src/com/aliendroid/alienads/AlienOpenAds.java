package com.aliendroid.alienads;

import adstandin.StandInAds;

/** Stand-in for the ad library's app-open ad: records the request, shows nothing. */
public class AlienOpenAds {
    public static void h(String unitId) {
        StandInAds.record("open " + unitId);
    }
}
