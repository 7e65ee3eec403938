package listeners;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvedex.hanostudio.SplashActivity;

/** The categories could not be fetched: the loading dialog closes and splashStrings keeps its entries. */
public class AdsLoadErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public AdsLoadErrorListener(SplashActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before logging, so it closes whatever the error is.
        dialog.dismiss();
        Log.e("AdConfig", "Categories request failed", error);
    }
}
