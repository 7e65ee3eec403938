package listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.norvedex.hanostudio.MainActivity;

/** Reads the update info checked again after the update flow: a downloaded update offers the restart. */
public class UpdateCompleteListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Any other status, such as still downloading or already installed, shows no snackbar.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            MainActivity.showUpdateSnackbar(activity);
        }
    }
}
