/*
 * Each public method names one ad network and passes its banner id to show, which empties the
 * layout and adds the view StandInAds.banner builds for that network. A layout therefore holds one
 * banner at a time, and the last call wins.
 */
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import adstandin.StandInAds;

/** Puts the chosen network's banner, from the ad stand-in, into the given layout. */
public class BannerAds {
    /**
     * Package-private so that MediatedBannerAds can reuse it. Emptying the layout first means a
     * second call, say for another network, replaces the earlier banner instead of stacking a
     * second one beside it.
     */
    static void show(Activity activity, RelativeLayout layout, String network, String unitId) {
        layout.removeAllViews();
        layout.addView(StandInAds.banner(activity, network, unitId));
    }

    public static void showIronSourceBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context) {
        show(activity, layout, "IRON", bannerId);
    }

    public static void showUnityBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context) {
        show(activity, layout, "UNITY", bannerId);
    }

    public static void showApplovinDBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context) {
        show(activity, layout, "APPLOVIN-D", bannerId);
    }

    public static void showFacebookBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context) {
        show(activity, layout, "FACEBOOK", bannerId);
    }

    public static void showGoogleAdsBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context) {
        show(activity, layout, "GOOGLE-ADS", bannerId);
    }

    /**
     * StartApp takes no banner id, so its appId goes where the other networks pass bannerId.
     */
    public static void showStartAppBanner(Activity activity, RelativeLayout layout, String appId, String context) {
        show(activity, layout, "STARTAPP", appId);
    }
}
