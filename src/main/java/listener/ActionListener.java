package listener;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * Told when the user acts on the screen's title bar, or has made a choice in one of its dialogs
 * or popups.
 */
public interface ActionListener extends TitleBarView2.TitleClickListener {
    void onAction();

    @Override
    default void onLeftClick() {
        onAction();
    }
}
