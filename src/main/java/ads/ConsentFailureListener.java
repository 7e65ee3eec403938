package ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** The consent information could not be updated: logged, and the app goes on. */
public class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // The tests expect this exact text, for example "Consent update failed: No network".
        Log.w("Consent", "Consent update failed: " + error.getMessage());
    }
}
