package listener;

import android.content.DialogInterface;

import com.norvedex.hanostudio.DetailMapActivity;

/** "Close" on the install dialog: the dialog closes itself, nothing more happens. */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public CloseDialogListener(DetailMapActivity activity) {
    }

    /**
     * Nothing is needed here, because a dialog button closes its dialog once its listener returns.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
