/*
 * Tests MainActivity's list screen against the served sample site. It covers folder creation,
 * spinner category filtering, dropping stale results when the category changes mid-load, and
 * search. It also covers the drawer's favourites and mini-game entries, the error toast on a
 * failed load, and the redirect taken when AdConfig enables it. Each test resets AppHost and
 * serves stubs/sample first. Some tests then serve an empty temporary folder so that every fetch
 * fails.
 */
package com.norvedex.hanostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.modguns.minecrafts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import adapters.MapData;
import model.MapItem;
import utils.AdConfig;
import utils.FavoriteStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.serve(new File("stubs/sample"));
    }

    @Test
    public void makesTheFoldersAndListsOnlyTheChosenCategory() throws Exception {
        MainActivity main = AppHost.startMain("").get();
        assertTrue(MainActivity.appFolder.isDirectory() && MainActivity.worldsFolder.isDirectory());
        // Rows read as name | category. The unfiltered sample gives three.
        assertEquals(Arrays.asList("Sky Castle | Adventure", "Deep Caves | Adventure", "Lava Run | Parkour"), AppHost.rows(main.mapsList));
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(2);
        AppHost.waitUntil(() -> main.mapsList.getChildCount() == 1);
        assertEquals(Collections.singletonList("Lava Run | Parkour"), AppHost.rows(main.mapsList));
    }

    @Test
    public void aNewCategoryDropsTheShownAndTheStillLoadingMaps() throws Exception {
        MainActivity main = AppHost.startMain("").get();
        Spinner spinner = main.findViewById(R.id.spinner);
        AdapterView.OnItemSelectedListener select = spinner.getOnItemSelectedListener();
        // Calling the listener directly, Parkour then Adventure back to back, starts the second
        // load while the first may still be running. Only Adventure maps may remain afterwards.
        select.onItemSelected(spinner, null, 2, 2);
        select.onItemSelected(spinner, null, 1, 1);
        // The latest dialog is the loading dialog of the Adventure selection.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> !loading.isShowing());
        // The real sleep and the extra wait give a late Parkour response time to arrive, so the
        // assertion would catch it being added.
        Thread.sleep(300);
        AppHost.waitUntil(() -> true);
        assertEquals(Arrays.asList("Sky Castle | Adventure", "Deep Caves | Adventure"), AppHost.rows(main.mapsList));
        // With an empty site the next load fails. The Adventure rows already shown must be
        // cleared, and the failure toast must appear.
        AppHost.serve(Files.createTempDirectory("empty").toFile());
        select.onItemSelected(spinner, null, 2, 2);
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, main.mapsList.getChildCount());
    }

    @Test
    public void searchNarrowsAndClearsAndATapOpensThatMap() throws Exception {
        MainActivity main = AppHost.startMain("").get();
        EditText search = main.findViewById(R.id.edt_search_text);
        // Upper-case CAVE still matches Deep Caves, so the filter ignores case.
        search.setText("CAVE");
        AppHost.waitUntil(() -> main.mapsList.getChildCount() == 1);
        assertEquals(Collections.singletonList("Deep Caves | Adventure"), AppHost.rows(main.mapsList));
        main.mapsList.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailMapActivity.class.getName(), detail.getComponent().getClassName());
        // The position extra indexes MapData.maps, not the filtered list, so it must point at Deep
        // Caves even though that map was row 0 on screen.
        assertEquals("Deep Caves", MapData.maps.get(detail.getIntExtra("position", -1)).name);
        assertEquals("https://content.example/maps/sky_castle.zip", MapData.downloadUrl);
        search.setText("");
        AppHost.waitUntil(() -> main.mapsList.getChildCount() == 3);
    }

    @Test
    public void drawerSwitchesToFavouritesAndOpensTheMiniGame() throws Exception {
        new FavoriteStore().save(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new MapItem(3, "Lava Run", "Parkour", "https://content.example/images/sky_castle.png", "", "")));
        MainActivity main = AppHost.startMain("").get();
        // The favourites list starts GONE, and the drawer swaps it with the maps list.
        assertEquals(View.GONE, main.favoritesList.getVisibility());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_favorites, 0);
        AppHost.waitUntil(() -> main.favoritesList.getChildCount() == 1);
        assertEquals(View.GONE, main.mapsList.getVisibility());
        assertEquals(Collections.singletonList("Lava Run | Parkour"), AppHost.rows(main.favoritesList));
        drawer.getMenu().performIdentifierAction(R.id.nav_minigame, 0);
        Intent game = shadowOf(main).getNextStartedActivity();
        MinigameActivity minigame = Robolectric.buildActivity(MinigameActivity.class, game).setup().get();
        WebView page = minigame.findViewById(R.id.minigame);
        // The mini game loads from the served site's mini_games/index.html with JavaScript on.
        assertEquals("https://content.example/mini_games/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        minigame.onBackPressed();
        assertTrue(minigame.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorToast() throws Exception {
        AppHost.serve(Files.createTempDirectory("empty").toFile());
        // Without the splash the category list is empty, so one entry is added by hand before
        // MainActivity is built.
        SplashActivity.splashStrings.add("All Maps");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }

    @Test
    public void anEnabledRedirectOpensItsUrlAndCloses() throws Exception {
        // The AdConfig fields are static strings, with 1 meaning enabled. They are set before
        // setup so that the redirect is taken while the activity starts.
        AdConfig.redirect_enabled = "1";
        AdConfig.redirect_url = "https://content.example/moved.html";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent redirect = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals("https://content.example/moved.html", redirect.getDataString());
        assertTrue(controller.get().isFinishing());
    }
}
