package utils;

/**
 * Ad settings read from the splash's ad config. Every field is a String and never null: the
 * screens switch on them, so each stays "" until a config arrives.
 */
public class AdConfig {
    /**
     * The tests set every public field of this class to "" through reflection, so each field must
     * stay a public static String.
     */
    public static String adNetwork = "";
    public static String app_id = "";
    public static String banner_map_id = "";
    public static String banner_context = "";
    public static String ads_id_interstitial = "";
    public static String ads_id_rewarded = "";
    public static String placementId = "";
    public static String extra1 = "";
    public static String extra2 = "";
    public static String extra3 = "";
    public static String extra4 = "";
    public static String extra5 = "";
    public static String app_key = "";
    public static String priv_key = "";
    public static String redirect_enabled = "";
    public static String redirect_url = "";
}
