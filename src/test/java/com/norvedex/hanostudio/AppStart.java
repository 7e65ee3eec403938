/*
 * Runs the whole app under Robolectric as one JUnit test. start points AppHost at a folder, builds
 * whichever activity the manifest names as launcher, and then advances the main looper in 15
 * rounds. In each round it answers a new permission request and replaces the tracked activity with
 * any activity the current one started. Only the last activity is kept in the local variable, and
 * print walks its decor view depth-first. The captured Robolectric log is filtered by tag at the
 * end.
 */
package com.norvedex.hanostudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The app's start: `mvn test -Dtest=AppStart [-Dwebhost.folder=DIR]`. It serves DIR (default
 * stubs/sample) as the app's web hosts, launches the manifest's launcher activity, lets the
 * splash's 10 s pass, grants the storage permission when asked, follows each started activity,
 * and prints the screen it ends on: each shown view with its id and text, and each list's rows;
 * then the ad stand-ins' calls and the consent and Play requests, as logged.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The webhost.folder system property picks the served folder. The relative default
        // resolves against the directory the test runs in.
        AppHost.serve(new File(System.getProperty("webhost.folder", "stubs/sample")));
        AppHost.knowMusic();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry of the manifest. If none is
        // declared it returns null, and the next statement then fails with a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the intent's component, so the test follows whatever
        // the manifest declares. setup() drives the activity through create, start, resume and
        // visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // getLastRequestedPermission keeps returning the same request object. Keeping the answered
        // one means each request is granted at most once.
        ShadowActivity.PermissionsRequest answered = null;
        // Fifteen rounds of one simulated second give 15 s of looper time, which passes the
        // splash's 10 s delay and leaves rounds for the screens after it.
        for (int second = 0; second < 15; second++) {
            // The real-time pause lets work running off the main thread finish and post back
            // before the looper is idled.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // A request from an activity that is already finishing is left unanswered, since that
            // activity is being replaced.
            if (asked != null && asked != answered && !activity.isFinishing()) {
                System.out.println("The user grants " + String.join(", ", asked.requestedPermissions));
                // Granting on the shadow application makes later permission checks pass. The
                // callback below then delivers the result to the activity.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
                answered = asked;
            }
            // getNextStartedActivity consumes the intent, so each started activity is built only
            // once, and later rounds watch the new activity.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, such as an implicit view intent, is consumed but not
            // followed, because there is no class to build.
            if (started != null && started.getComponent() != null) {
                System.out.println("Started " + started.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            }
        }
        AppHost.waitUntil(() -> true);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        // Starting at the decor view includes the toolbar and drawer, not only the content layout.
        print(activity.getWindow().getDecorView(), "");
        System.out.println("Ad, consent and Play requests:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these four tags are printed. All other app and framework log lines are dropped.
            if (Arrays.asList("StandInAds", "Consent", "PlayCore", "Review").contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Prints one line per visible view worth naming, indented two spaces per level. A hidden view
     * returns before its children, so nothing under a GONE or INVISIBLE parent is printed. A
     * RecyclerView is printed through AppHost.rows and its children are not walked. Example: a
     * TextView with id txt_title and text Sky Castle, one level down, prints "  txt_title: Sky
     * Castle".
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getId() > 0 leaves id null both for View.NO_ID (-1) and for 0. Framework ids such as
        // android.R.id.content are positive and resolve to their entry name, here content.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof RecyclerView) {
            System.out.println(indent + id + " (list):");
            for (String row : AppHost.rows((RecyclerView) view)) {
                System.out.println(indent + "  - " + row);
            }
            return;
        }
        // An empty TextView falls through to the id-only branch, so a blank but named field still
        // shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (id == null ? view.getClass().getSimpleName() : id) + ": " + ((TextView) view).getText());
        } else if (id != null && !id.startsWith("action_") && !id.equals("content")) {
            System.out.println(indent + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
