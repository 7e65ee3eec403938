package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad networks' SDKs, which are not to be had here: it serves no ads. Every ad
 * call is recorded in requests (and logged under "StandInAds") so a run can see which network and
 * ids were asked for, and a banner is a plain label naming its network and unit id.
 */
public class StandInAds {
    public static final List<String> requests = new ArrayList<>();

    public static void record(String request) {
        requests.add(request);
        Log.i("StandInAds", request);
    }

    public static TextView banner(Context context, String network, String unitId) {
        record("banner " + network + " " + unitId);
        TextView banner = new TextView(context);
        banner.setText(network + " banner " + unitId);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(255, 236, 179));
        banner.setTextColor(Color.BLACK);
        banner.setMinHeight(50);
        return banner;
    }
}
