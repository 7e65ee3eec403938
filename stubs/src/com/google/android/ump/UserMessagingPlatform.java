package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import adstandin.StandInAds;

/**
 * Stand-in for the UMP consent SDK's entry point (not served here). Its ConsentInformation
 * records each update request; with a network it answers that no consent form is required, and
 * without one it fails as the SDK would.
 */
public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            private int status;

            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                                 OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                StandInAds.record("consent underAge=" + parameters.isTagForUnderAgeOfConsent());
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network"));
                    return;
                }
                // Always NOT_REQUIRED, unlike UMP, whose answer depends on the user's region.
                status = NOT_REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            }

            @Override
            public int getConsentStatus() {
                return status;
            }
        };
    }
}
