/*
 * Tests SplashActivity's four paths. The config is loaded into AdConfig and
 * SplashActivity.splashStrings behind a progress dialog, and defaults are kept when the config
 * cannot be fetched or parsed. After 10 s of looper time the storage permission is requested and
 * the screen hands off to MainActivity. Leaving the screen early triggers cleanup. Each test
 * resets AppHost and calls knowMusic before building the activity, and each test chooses its own
 * served site.
 */
package com.norvedex.hanostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import utils.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.knowMusic();
    }

    @Test
    public void configFillsAdConfigAndCategoriesClosesTheDialogAndMusicLoops() throws Exception {
        AppHost.serve(new File("stubs/sample"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The wait covers both the closed dialog and the filled network name before any field is
        // read.
        AppHost.waitUntil(() -> !loading.isShowing() && AdConfig.adNetwork.equals("ADMOB"));
        assertEquals(Arrays.asList("All Maps", "Adventure", "Parkour"), SplashActivity.splashStrings);
        assertEquals("ca-app-pub-0000000000000000/1111111111", AdConfig.banner_map_id);
        assertEquals("0", AdConfig.redirect_enabled);
        assertTrue(splash.musicPlayer.isPlaying() && splash.musicPlayer.isLooping());
    }

    @Test
    public void unreachableOrBrokenConfigKeepsTheDefaults() throws Exception {
        File broken = Files.createTempDirectory("broken").toFile();
        // Unparsable text at the config path gives a site where the fetch succeeds but parsing
        // fails. The empty folder covers a fetch that fails outright.
        File config = new File(broken, "mastering_craft/ads/maps_mirabel_craft.json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "{not json".getBytes());
        for (File site : new File[]{Files.createTempDirectory("empty").toFile(), broken}) {
            ShadowLog.clear();
            AppHost.serve(site);
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The test treats two AdConfig log entries as the end of a failed load, and only then
            // checks the defaults.
            AppHost.waitUntil(() -> ShadowLog.getLogsForTag("AdConfig").size() == 2);
            // The defaults are an empty network name and no categories.
            assertEquals("", AdConfig.adNetwork);
            assertTrue(SplashActivity.splashStrings.isEmpty());
        }
    }

    @Test
    public void afterTenSecondsEvenADeniedStoragePermissionOpensTheMainScreen() throws Exception {
        AppHost.serve(new File("stubs/sample"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds of looper time fire the splash's timer, which must first ask for storage
        // permission with request code 112.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(112, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Any intent started so far is consumed and dropped, so the next read is the one caused by
        // the permission result.
        shadowOf(splash).getNextStartedActivity();
        // Even a DENIED result must start MainActivity and finish the splash.
        splash.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyStopsItsTimerAndItsMusic() throws Exception {
        AppHost.serve(new File("stubs/sample"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The player is captured before destroy so that its state can be read afterwards.
        MediaPlayer music = controller.get().musicPlayer;
        controller.pause().stop().destroy();
        // Idling past the 10 s mark after destroy shows whether the timer was cancelled. No
        // permission request and no started activity may follow, and the player must have reached
        // its released END state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }
}
