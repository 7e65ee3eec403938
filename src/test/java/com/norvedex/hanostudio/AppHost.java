package com.norvedex.hanostudio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.modguns.minecrafts.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import adstandin.StandInAds;
import utils.AdConfig;

import webhost.HostRedirect;
import webhost.StubServer;

/**
 * The host's part of running the app under Robolectric: the web-host stand-in over a folder, the
 * media info that lets the splash's music load, and waiting on the main looper.
 */
public class AppHost {
    public static StubServer server;

    /** Serves folder as the app's two web hosts. */
    public static void serve(File folder) throws IOException {
        // A server from an earlier call is stopped before a new one takes over the hosts.
        if (server != null) {
            server.stop();
        }
        server = new StubServer(folder);
        // Both web hosts are pointed at the new server's port.
        HostRedirect.pointAt(server.port());
    }

    public static void knowMusic() {
        Application app = RuntimeEnvironment.getApplication();
        Uri music = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.musicbgku);
        // Without this media info, Robolectric's MediaPlayer cannot prepare the splash music.
        // 600_000 ms gives the music a ten-minute length, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, music), new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 20 ms sleep each come to about 10 s, plus the time the looper itself
        // takes.
        for (int i = 0; i < 500; i++) {
            // The looper is run before each check, so posted work such as list updates gets done
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The shown texts of a list's rows, each row's texts joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
        }
        return rows;
    }

    public static List<String> texts(View view, List<String> out) {
        // A hidden view is skipped along with everything under it, so only what is on screen is
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Clears what one run of the app leaves in static fields: the ad config, the categories, the ad requests. */
    public static void reset() throws IllegalAccessException {
        for (Field field : AdConfig.class.getFields()) {
            // set(null, "") works only on static fields, so every public field of AdConfig must be
            // a static String.
            field.set(null, "");
        }
        SplashActivity.splashStrings.clear();
        StandInAds.requests.clear();
    }

    /** A copy of stubs/sample that a test may change. */
    public static File copyOfSample() throws IOException {
        Path from = Paths.get("stubs/sample");
        Path to = Files.createTempDirectory("site");
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Files.walk gives a folder before its contents, so each folder's copy exists
                // before its files are copied.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        return to.toFile();
    }

    /** Writes a zip of the given entries: a name, then its text (a name ending in "/" is a folder and takes none). */
    public static void zip(File file, String... entries) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // For example, zip(f, "a/", "a/b.txt", "hi") writes folder a/ and file a/b.txt holding
            // "hi".
            for (int i = 0; i < entries.length; i++) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                if (!entries[i].endsWith("/")) {
                    // ++i consumes the argument after a file name as that file's text, so every
                    // file name must be followed by its text.
                    zip.write(entries[++i].getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /**
     * Starts the main screen as the splash leaves it, with the sample's categories, the given ad
     * network and storage granted, and waits until the maps are listed.
     */
    public static ActivityController<MainActivity> startMain(String network) throws InterruptedException {
        // The tests expect these values back, as in "ADMOB banner banner-1" and "load ADMOB
        // interstitial-1".
        AdConfig.adNetwork = network;
        AdConfig.banner_map_id = "banner-1";
        AdConfig.ads_id_interstitial = "interstitial-1";
        // These are added, not set, so reset must have emptied splashStrings first or the
        // categories repeat.
        SplashActivity.splashStrings.addAll(Arrays.asList("All Maps", "Adventure", "Parkour"));
        // The splash opens the main screen only once storage is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This returns once the maps list has at least one row, or fails after about 10 s.
        waitUntil(() -> main.mapsList.getChildCount() > 0);
        return controller;
    }
}
