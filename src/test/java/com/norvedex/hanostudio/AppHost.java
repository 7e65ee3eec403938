package com.norvedex.hanostudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.modguns.minecrafts.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        if (server != null) {
            server.stop();
        }
        server = new StubServer(folder);
        HostRedirect.pointAt(server.port());
    }

    public static void knowMusic() {
        Application app = RuntimeEnvironment.getApplication();
        Uri music = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.musicbgku);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, music), new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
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
}
