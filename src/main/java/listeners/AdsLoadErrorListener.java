package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvedex.hanostudio.SplashActivity;

/** The categories could not be fetched: splashStrings keeps its entries. */
public class AdsLoadErrorListener implements Response.ErrorListener {
    public AdsLoadErrorListener(SplashActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("AdConfig", "Categories request failed", error);
    }
}
