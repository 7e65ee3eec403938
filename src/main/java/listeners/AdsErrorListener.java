package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvedex.hanostudio.SplashActivity;

/** The ad config could not be fetched: AdConfig keeps its values. */
public class AdsErrorListener implements Response.ErrorListener {
    public AdsErrorListener(SplashActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is only logged. AdConfig's fields keep their values, which are still "" if no
        // config ever arrived.
        Log.e("AdConfig", "Ad config request failed", error);
    }
}
