/*
 * Tests the two map detail screens against a per-test site: DetailMapActivity opened from the maps
 * list and DetailMapFavActivity opened from the favourites drawer. Before each test the site's map
 * archive is rebuilt from WORLD. The helpers open a screen by clicking the first row and building
 * the started intent. Other helpers check the unpacked world byte for byte, read dialog titles,
 * and register a launchable game package. State shared across steps lives in
 * MainActivity.worldsFolder, FavoriteStore and StandInAds.requests.
 */
package com.norvedex.hanostudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import adstandin.StandInAds;
import adapters.FavoritesAdapter;
import model.MapItem;
import utils.FavoriteStore;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * Entry names alternate with their contents. A name ending in / is a directory and has no
     * content after it. levelname.txt holds the 10-byte text that installed() waits for.
     */
    static final String[] WORLD = {"db/", "db/CURRENT", "MANIFEST-000001", "level.dat", "level data",
            "behavior_packs/pack/manifest.json", "{\"format\": 2}", "levelname.txt", "Sky Castle"};
    /**
     * The site folder comes from AppHost.copyOfSample. Tests delete or rewrite its
     * maps/sky_castle.zip.
     */
    File site;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        site = AppHost.copyOfSample();
        AppHost.zip(new File(site, "maps/sky_castle.zip"), WORLD);
        AppHost.serve(site);
    }

    /**
     * Clicks the first row, which is Sky Castle in the unfiltered sample list, and builds the
     * detail activity from the intent that the click started.
     */
    static DetailMapActivity openFromMaps(MainActivity main) {
        main.mapsList.getChildAt(0).performClick();
        return Robolectric.buildActivity(DetailMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The favourite has to be saved before MainActivity starts, or the wait for a first row never
     * succeeds.
     */
    static DetailMapFavActivity openFromFavourites(MainActivity main) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favorites, 0);
        AppHost.waitUntil(() -> main.favoritesList.getChildCount() > 0);
        main.favoritesList.getChildAt(0).performClick();
        return Robolectric.buildActivity(DetailMapFavActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * alertTitle is the title view id of the appcompat AlertDialog. The dialog must already be
     * shown for findViewById to find it.
     */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Waits for the success dialog and for every entry of WORLD to stand, with its bytes, in the map's folder. */
    static AlertDialog installed() throws Exception {
        // levelname.txt is the last entry of WORLD. Once it holds all 10 bytes of Sky Castle, the
        // entries before it are expected to be in place.
        File map = new File(MainActivity.worldsFolder, "Sky Castle");
        AppHost.waitUntil(() -> new File(map, "levelname.txt").length() == 10);
        // The step is 1 after a directory name and 2 after a file name. Starting at 1 skips db/ at
        // index 0. In this WORLD every later name is a file, so i runs 1, 3, 5, 7 and stops at 9.
        for (int i = 1; i < WORLD.length; i += WORLD[i].endsWith("/") ? 1 : 2) {
            assertArrayEquals(WORLD[i + 1].getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(map, WORLD[i]).toPath()));
        }
        // db/ is an entry of its own, so its directory is checked separately from its file.
        assertTrue(new File(map, "db").isDirectory());
        // The cast assumes the latest dialog is the appcompat AlertDialog. A ProgressDialog shown
        // last would fail it with a ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Install Success!!", title(dialog));
        return dialog;
    }

    /**
     * getLaunchIntentForPackage needs two things: an installed package with an enabled
     * application, and a MAIN/LAUNCHER activity resolvable for that package. This method registers
     * both.
     */
    static void installMinecraft() {
        PackageInfo minecraft = new PackageInfo();
        minecraft.packageName = "com.mojang.minecraftpe";
        minecraft.applicationInfo = new ApplicationInfo();
        minecraft.applicationInfo.packageName = minecraft.packageName;
        minecraft.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(minecraft);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = minecraft.packageName;
        launcher.activityInfo.name = "com.mojang.minecraftpe.MainActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(minecraft.packageName), launcher);
    }

    @Test
    public void installFromTheMapsListUnzipsTheMapShowsTheInterstitialAndOpensMinecraft() throws Exception {
        // The argument is the network name that the later interstitial request carries.
        MainActivity main = AppHost.startMain("IRON").get();
        DetailMapActivity detail = openFromMaps(main);
        assertEquals("Sky Castle", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Adventure", ((TextView) detail.findViewById(R.id.txt_cat)).getText().toString());
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("A castle above the clouds."));
        shadowOf(detail.webView).getDownloadListener().onDownloadStart("https://content.example/maps/sky_castle.zip", "", "", "application/zip", 0);
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        // Back is asserted not to finish the screen. Only finis, called at the end, does that.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        detail.install(null);
        AlertDialog success = installed();
        assertTrue(StandInAds.requests.contains("show IRON interstitial-1"));
        // With no game registered, the first tap gives the not-installed toast. After
        // installMinecraft the same button launches the package, so the lookup happens at tap time
        // rather than when the dialog opens.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> true);
        assertEquals("Minecraft app is not installed.", ShadowToast.getTextOfLatestToast());
        installMinecraft();
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> true);
        assertEquals("com.mojang.minecraftpe", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        detail.finis(null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void installFromTheFavouritesListUnzipsIntoTheWorldsFolder() throws Exception {
        // The favourite is saved before MainActivity starts so that the favourites list has a row
        // to open.
        new FavoriteStore().save(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new MapItem(1, "Sky Castle", "Adventure", "", "https://content.example/maps/sky_castle.zip", "")));
        DetailMapFavActivity detail = openFromFavourites(AppHost.startMain("UNITY").get());
        detail.install(null);
        installed();
        assertTrue(StandInAds.requests.contains("show UNITY interstitial-1"));
        // Nothing may be written to a sibling path built by joining the folder name and the map
        // name without a separator.
        assertFalse(new File(MainActivity.worldsFolder.getParentFile(), "minecraftWorldsSky Castle").exists());
    }

    @Test
    public void aFailedDownloadInstallsNothing() throws Exception {
        // With the archive deleted, the served URL fails, so neither install attempt produces a
        // world.
        new File(site, "maps/sky_castle.zip").delete();
        DetailMapActivity detail = openFromMaps(AppHost.startMain("").get());
        detail.install(null);
        // The first attempt counts as over once its progress dialog exists and is closed. The
        // second wait needs a different dialog object, so it cannot pass on the first one.
        AppHost.waitUntil(() -> detail.progressDialog != null && !detail.progressDialog.isShowing());
        ProgressDialog firstTry = detail.progressDialog;
        detail.install(null);
        AppHost.waitUntil(() -> detail.progressDialog != firstTry && !detail.progressDialog.isShowing());
        assertFalse(new File(MainActivity.worldsFolder, "Sky Castle").exists());
        // No success or installed dialog may appear. A ProgressDialog is not an appcompat
        // AlertDialog, so it does not trip this check.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void anInstalledMapIsNotDownloadedAgain() throws Exception {
        new FavoriteStore().save(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new MapItem(1, "Sky Castle", "Adventure", "", "https://content.example/maps/sky_castle.zip", "")));
        DetailMapFavActivity detail = openFromFavourites(AppHost.startMain("").get());
        // A world folder already present under external storage makes install skip the download.
        // The test expects Maps Installed!! at once and no progress dialog ever created.
        new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky Castle").mkdirs();
        detail.install(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Maps Installed!!", title(dialog));
        assertNull(detail.progressDialog);
        installMinecraft();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> true);
        assertEquals("com.mojang.minecraftpe", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aZipEntryOutsideTheMapFolderFailsTheInstallOnBothScreens() throws Exception {
        // The archive is rewritten with one entry that climbs out through ../ and one ordinary
        // entry. The whole install must be refused, so not even inside.txt may be written.
        AppHost.zip(new File(site, "maps/sky_castle.zip"), "../outside.txt", "escaped", "inside.txt", "kept out too");
        new FavoriteStore().save(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new MapItem(1, "Sky Castle", "Adventure", "", "https://content.example/maps/sky_castle.zip", "")));
        MainActivity main = AppHost.startMain("").get();
        openFromMaps(main).install(null);
        refused();
        // Toast history is reset so that the second refused() cannot pass on the first screen's
        // toast.
        ShadowToast.reset();
        openFromFavourites(main).install(null);
        refused();
    }

    /**
     * outside.txt would land in the worlds folder itself, one level above Sky Castle, so both
     * places are checked after the failure toast.
     */
    static void refused() throws InterruptedException {
        AppHost.waitUntil(() -> "Install failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(new File(MainActivity.worldsFolder, "outside.txt").exists());
        assertFalse(new File(MainActivity.worldsFolder, "Sky Castle/inside.txt").exists());
    }

    @Test
    public void theHeartAddsAndRemovesAFavouriteThatTheMainScreenFollows() throws Exception {
        ActivityController<MainActivity> controller = AppHost.startMain("");
        MainActivity main = controller.get();
        DetailMapActivity detail = openFromMaps(main);
        // The heart's state is read from its tag, which is either gray or red.
        assertEquals("gray", detail.favButton.getTag());
        detail.favButton.performClick();
        assertEquals("red", detail.favButton.getTag());
        assertEquals("Sky Castle", new FavoriteStore().load(main).get(0).name);
        // A new detail screen for the same map starts red, so the state carries over to a fresh
        // screen.
        assertEquals("red", openFromMaps(main).favButton.getTag());
        // A pause and resume of main comes after the favourite was saved and before the drawer
        // switches to favourites.
        controller.pause().resume();
        DetailMapFavActivity favourite = openFromFavourites(main);
        assertEquals("red", favourite.favoriteIcon.getTag());
        favourite.favoriteIcon.performClick();
        assertEquals("gray", favourite.favoriteIcon.getTag());
        // Removing the favourite must empty both the stored list and FavoritesAdapter.store, and
        // main's favourites list must drop to zero rows.
        assertEquals(new ArrayList<MapItem>(), new FavoriteStore().load(main));
        AppHost.waitUntil(() -> main.favoritesList.getChildCount() == 0);
        assertTrue(FavoritesAdapter.store.isEmpty());
    }
}
