package listener;

import com.norvedex.hanostudio.DetailMapActivity;

/** "Close" on the "Maps Installed!!" dialog: the same as on the install dialog. */
public class CloseMapListener extends CloseDialogListener {
    /**
     * The activity is passed to CloseDialogListener, which does not keep it.
     */
    public CloseMapListener(DetailMapActivity activity) {
        super(activity);
    }
}
