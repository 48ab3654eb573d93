package navigation;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.config.AnalyticsInitializer;

/**
 * The title bar's back button of the annual card pay result (5): the purchase is over, so every
 * screen of its flow closes.
 */
public class BackClickListener implements TitleBarView2.TitleClickListener {

    public final int index;

    public BackClickListener(int index) {
        this.index = index;
    }

    @Override
    public void onLeftClick() {
        AnalyticsInitializer.finishAll();
    }
}
