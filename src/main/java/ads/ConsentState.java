package ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

/** The consent request and its answer, kept for the consent listeners. */
public class ConsentState {
    public static ConsentRequestParameters consentParameters;
    /**
     * This must be set before the success listener runs, because that listener reads its status.
     */
    public static ConsentInformation consentInformation;
}
