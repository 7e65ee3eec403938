/*
 * A snackbar action that calls completeUpdate on the activity's appUpdateManager, which installs
 * the already downloaded update and restarts the app.
 */
package listeners;

import android.view.View;

import com.norvedex.hanostudio.MainActivity;

/** The update snackbar's RESTART: installs the downloaded update. */
public class RestartAction implements View.OnClickListener {
    public final MainActivity activity;

    public RestartAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
