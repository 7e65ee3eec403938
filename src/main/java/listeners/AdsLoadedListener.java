/*
 * Handles the splash's categories response. The loading dialog closes first, whatever the body
 * holds. Then the "categories" array replaces SplashActivity.splashStrings in the same order.
 */
package listeners;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.norvedex.hanostudio.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Closes the splash's loading dialog and puts the config's "categories" into
 * SplashActivity.splashStrings, the main screen's category choices.
 */
public class AdsLoadedListener implements Response.Listener<String> {
    public final ProgressDialog dialog;

    public AdsLoadedListener(SplashActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed before parsing, so a body that fails to parse still closes it.
        dialog.dismiss();
        try {
            JSONArray categories = new JSONObject(response).getJSONArray("categories");
            // The list is cleared only once the array was found, so a body without "categories"
            // leaves the old entries. With ["All Maps","Parkour"], the list becomes exactly those
            // two.
            SplashActivity.splashStrings.clear();
            for (int i = 0; i < categories.length(); i++) {
                SplashActivity.splashStrings.add(categories.getString(i));
            }
        } catch (JSONException e) {
            Log.e("AdConfig", "Ad config has no categories", e);
        }
    }
}
