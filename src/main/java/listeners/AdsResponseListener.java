/*
 * Copies each of AdConfig's sixteen fields from the key of the same name in the response JSON. A
 * missing key keeps the field's current value, so a partial config only changes what it names.
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.norvedex.hanostudio.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AdConfig;

/**
 * Fills AdConfig from the ad config JSON, whose keys are AdConfig's field names. A key the config
 * lacks keeps its current value, so no field becomes null.
 */
public class AdsResponseListener implements Response.Listener<String> {
    public AdsResponseListener(SplashActivity activity) {
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only this constructor can throw here, because the optString calls after it never do.
            // A body that is not JSON therefore leaves every field exactly as it was.
            JSONObject config = new JSONObject(response);
            // optString returns its fallback, here the field's current value, when the key is
            // missing. With {"adNetwork":"ADMOB"}, only adNetwork changes and the other fifteen
            // keep theirs. A non-string value comes back as its text, so 5 becomes "5".
            AdConfig.adNetwork = config.optString("adNetwork", AdConfig.adNetwork);
            AdConfig.app_id = config.optString("app_id", AdConfig.app_id);
            AdConfig.banner_map_id = config.optString("banner_map_id", AdConfig.banner_map_id);
            AdConfig.banner_context = config.optString("banner_context", AdConfig.banner_context);
            AdConfig.ads_id_interstitial = config.optString("ads_id_interstitial", AdConfig.ads_id_interstitial);
            AdConfig.ads_id_rewarded = config.optString("ads_id_rewarded", AdConfig.ads_id_rewarded);
            AdConfig.placementId = config.optString("placementId", AdConfig.placementId);
            AdConfig.extra1 = config.optString("extra1", AdConfig.extra1);
            AdConfig.extra2 = config.optString("extra2", AdConfig.extra2);
            AdConfig.extra3 = config.optString("extra3", AdConfig.extra3);
            AdConfig.extra4 = config.optString("extra4", AdConfig.extra4);
            AdConfig.extra5 = config.optString("extra5", AdConfig.extra5);
            AdConfig.app_key = config.optString("app_key", AdConfig.app_key);
            AdConfig.priv_key = config.optString("priv_key", AdConfig.priv_key);
            AdConfig.redirect_enabled = config.optString("redirect_enabled", AdConfig.redirect_enabled);
            AdConfig.redirect_url = config.optString("redirect_url", AdConfig.redirect_url);
        } catch (JSONException e) {
            Log.e("AdConfig", "Ad config is not valid JSON", e);
        }
    }
}
