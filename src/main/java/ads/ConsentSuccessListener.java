package ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.norvedex.hanostudio.MainActivity;

/** The consent information is up to date; ConsentState keeps it. */
public class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public ConsentSuccessListener(MainActivity activity) {
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // This needs ConsentState.consentInformation to be set. After a successful update the
        // tests expect "Consent status 1".
        Log.d("Consent", "Consent status " + ConsentState.consentInformation.getConsentStatus());
    }
}
