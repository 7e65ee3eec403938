/*
 * Robolectric tests of the ad setup. Each test starts from reset static fields and the sample site
 * served as the web hosts. The tests then check the visible banner texts under layAds, the calls
 * recorded in StandInAds.requests, and the lines logged under the "Consent" tag.
 */
package com.norvedex.hanostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.modguns.minecrafts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstandin.StandInAds;
import model.MapItem;
import utils.FavoriteStore;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() throws Exception {
        // Static fields live on between tests in one JVM, so the ad config, categories and
        // recorded requests are cleared before each test.
        AppHost.reset();
        AppHost.serve(new File("stubs/sample"));
        // Cleared so that the Consent assertions can read index 0 as this test's first message.
        ShadowLog.clear();
    }

    static List<String> ads(Activity activity) {
        return AppHost.texts(activity.findViewById(R.id.layAds), new ArrayList<>());
    }

    @Test
    public void theConfiguredNetworksBannerShowsOnTheMainAndBothDetailScreens() throws Exception {
        // A favourite is saved before the main screen starts, so the favourites list has a row for
        // openFromFavourites to tap.
        new FavoriteStore().save(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new MapItem(1, "Sky Castle", "Adventure", "", "", "")));
        MainActivity main = AppHost.startMain("ADMOB").get();
        // banner-1 is the banner_map_id that startMain sets, so each screen is expected to show
        // the ADMOB banner with that id and nothing else.
        List<String> admob = Collections.singletonList("ADMOB banner banner-1");
        assertEquals(admob, ads(main));
        // containsAll leaves the order and any other requests unchecked. interstitial-1 is the
        // ads_id_interstitial that startMain sets.
        assertTrue(StandInAds.requests.containsAll(List.of("init ADMOB ", "load ADMOB interstitial-1")));
        assertEquals(admob, ads(DetailScreensTest.openFromMaps(main)));
        assertEquals(admob, ads(DetailScreensTest.openFromFavourites(main)));
    }

    @Test
    public void admobConsentSucceedsWithANetworkAndFailsWithout() throws Exception {
        AppHost.startMain("ADMOB");
        // The first start has a network, so the consent update succeeds and ConsentSuccessListener
        // logs the status.
        assertEquals("Consent status 1", ShadowLog.getLogsForTag("Consent").get(0).msg);
        ShadowLog.clear();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second MainActivity's consent update fails, and
        // ConsentFailureListener logs the error message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Empties the three categories that startMain added, so the second main screen is built
        // with none.
        SplashActivity.splashStrings.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Consent update failed: No network", ShadowLog.getLogsForTag("Consent").get(0).msg);
    }
}
