package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's UMP consent SDK (not served here): the consent state and its update. */
public interface ConsentInformation {
    /**
     * UMP declares this status in the nested ConsentStatus, not here.
     */
    int NOT_REQUIRED = 1;

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    int getConsentStatus();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
