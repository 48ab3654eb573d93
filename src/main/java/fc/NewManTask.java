package fc;

import app.baf.com.quavirio.FourthVersion.home.subview2.HomeIcon;
import app.baf.com.quavirio.R;

/**
 * Puts the newcomer's gift on the floating home icon, from the icon's own thread onto the main
 * thread.
 */
public class NewManTask implements Runnable {

    public final HomeIcon icon;

    public NewManTask(HomeIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.post(() -> {
            icon.homeBean = null;
            icon.iconView.setImageResource(R.drawable.icon3);
        });
    }
}
