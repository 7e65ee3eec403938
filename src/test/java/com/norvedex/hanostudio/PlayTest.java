/*
 * Tests MainActivity's in-app update and review paths by replacing its appUpdateManager and
 * reviewManager with Play Core's fakes. setUp leaves a flexible update accepted and downloading,
 * so each test begins just before the download completes. The update tests check for the restart
 * snackbar, which may appear only once the download has finished. The review test checks that a
 * granted ReviewInfo is stored on main and launched exactly once. snackbar searches the decor view
 * tree depth-first for the first SnackbarContentLayout.
 */
package com.norvedex.hanostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.modguns.minecrafts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.ReviewCompleteListener;
import listeners.ReviewRequestListener;
import listeners.UpdateCompleteListener;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    MainActivity main;
    FakeAppUpdateManager updates;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.serve(new File("stubs/sample"));
        // The log is cleared before main starts, so the Review entry that the review test waits on
        // comes from this startup.
        ShadowLog.clear();
        main = AppHost.startMain("").get();
        updates = new FakeAppUpdateManager(main);
        // The field is replaced after startMain, so only calls made from here on reach the fake.
        main.appUpdateManager = updates;
        updates.setUpdateAvailable(UpdateAvailability.UPDATE_AVAILABLE);
        // The fake moves through its states only in this order: update available, flow started,
        // user accepts, download starts. A step out of order throws.
        updates.startUpdateFlowForResult(updates.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, main, 17326);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
    }

    /**
     * Returns the first SnackbarContentLayout found depth-first, or null. For a view that is not a
     * group, the instanceof test in the loop condition ends the loop at once.
     */
    static SnackbarContentLayout snackbar(View view) {
        if (view instanceof SnackbarContentLayout) {
            return (SnackbarContentLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SnackbarContentLayout found = snackbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static SnackbarContentLayout snackbar(Activity activity) throws InterruptedException {
        // Snackbar.show adds its view through a main-thread message, so the looper is let run
        // before the tree is searched.
        AppHost.waitUntil(() -> true);
        return snackbar(activity.getWindow().getDecorView());
    }

    @Test
    public void aDownloadedUpdateOffersARestartThatCompletesIt() throws Exception {
        // Once main's listener is registered, downloadCompletes reaches it. Before that, no
        // snackbar may be present.
        updates.registerListener(main.installStateListener);
        assertNull(snackbar(main));
        updates.downloadCompletes();
        SnackbarContentLayout offer = snackbar(main);
        assertEquals("An update has just been downloaded.", offer.getMessageView().getText().toString());
        assertEquals("RESTART", offer.getActionView().getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), offer.getActionView().getCurrentTextColor());
        offer.getActionView().performClick();
        // Tapping RESTART must call completeUpdate, which the fake reports by showing its install
        // splash.
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    @Test
    public void theRecheckedInfoOffersARestartOnlyOnceDownloaded() throws Exception {
        // UpdateCompleteListener is given the fake's current info. While the download is still
        // running it must not offer a restart; after downloadCompletes the same call must.
        new UpdateCompleteListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertNull(snackbar(main));
        updates.downloadCompletes();
        new UpdateCompleteListener(main).onSuccess(updates.getAppUpdateInfo().getResult());
        assertNotNull(snackbar(main));
    }

    @Test
    public void aGrantedReviewIsKeptAndLaunchedAndAFailedOneOnlyLogged() throws Exception {
        // The wait lets main's own startup review attempt log under Review. That attempt leaves
        // reviewInfo null.
        AppHost.waitUntil(() -> !ShadowLog.getLogsForTag("Review").isEmpty());
        assertNull(main.reviewInfo);
        List<ReviewInfo> launched = new ArrayList<>();
        FakeReviewManager fake = new FakeReviewManager(main);
        // Each launch is recorded before the call is passed to the fake, so the test can check
        // exactly which info was launched and how often.
        main.reviewManager = new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return fake.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                launched.add(info);
                return fake.launchReviewFlow(activity, info);
            }
        };
        Task<ReviewInfo> request = main.reviewManager.requestReviewFlow();
        // The request is expected to store its result on main and to launch that same info once.
        request.addOnCompleteListener(new ReviewRequestListener(main));
        request.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ReviewCompleteListener(main));
        AppHost.waitUntil(() -> !launched.isEmpty());
        assertEquals(Collections.singletonList(request.getResult()), launched);
        assertEquals(request.getResult(), main.reviewInfo);
    }
}
