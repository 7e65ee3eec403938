package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import adstandin.StandInAds;

/**
 * Stand-in for the UMP consent SDK's internal factory (not served here). Its ConsentInformation
 * records each update request; with a network it answers that no consent form is required, and
 * without one it fails as the SDK would.
 */
public class zzd {
    private final Context context;
    private int status;

    private zzd(Context context) {
        this.context = context;
    }

    public static zzd zza(Context context) {
        return new zzd(context);
    }

    public ConsentInformation zzb() {
        return new ConsentInformation() {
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
