/*
 * Adds the APPLOVIN-M and ADMOB banners by calling BannerAds.show with their network tag and
 * banner id, so these banners also replace whatever the layout held.
 */
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Banners of the mediated networks, put into the given layout like BannerAds'. */
public class MediatedBannerAds {
    public static void showApplovinMBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context) {
        BannerAds.show(activity, layout, "APPLOVIN-M", bannerId);
    }

    public static void showAdmobBanner(Activity activity, RelativeLayout layout, String appId, String bannerId, String context,
                                       String extra1, String extra2, String extra3, String extra4, String extra5) {
        BannerAds.show(activity, layout, "ADMOB", bannerId);
    }
}
