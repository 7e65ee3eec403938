package listener;

import com.norvedex.hanostudio.DetailMapActivity;

/** "Open" on the "Maps Installed!!" dialog: the same as on the install dialog. */
public class OpenMapListener extends OpenAppListener {
    /**
     * This launches the same app as OpenAppListener, for the given activity.
     */
    public OpenMapListener(DetailMapActivity activity) {
        super(activity);
    }
}
