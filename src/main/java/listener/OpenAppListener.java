package listener;

import android.content.DialogInterface;

import com.norvedex.hanostudio.DetailMapActivity;

/** "Open" on the install dialog: launches Minecraft, or says why it can't. */
public class OpenAppListener implements DialogInterface.OnClickListener {
    public final DetailMapActivity activity;

    public OpenAppListener(DetailMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Minecraft is named here by its package, com.mojang.minecraftpe. The display name is
        // passed to openApp with it.
        DetailMapActivity.openApp(activity, "Minecraft", "com.mojang.minecraftpe");
    }
}
