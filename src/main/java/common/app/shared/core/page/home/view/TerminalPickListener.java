/*
 * Handles the terminal popup's answer. A pick puts the terminal's title on the terminal label, and
 * its id, its title and a set hasTerminal flag on the new order. Giving up hands the clearing to
 * Home2Fragment.clearTerminalSelectionOf.
 */
package common.app.shared.core.page.home.view;

import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import app.popup.ItemListPopup;

/**
 * The picked terminal goes into the new order; giving it up clears it.
 */
public class TerminalPickListener implements ItemListPopup.ItemChosenListener {

    public Home2Fragment fragment;

    public TerminalPickListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(boolean chosen, String id, String title, String airDefault) {
        if (!chosen) {
            Home2Fragment.clearTerminalSelectionOf(fragment);
            return;
        }
        fragment.viewHolder.tvTerminal.setText(title);
        fragment.newOrder.terminalId = id;
        fragment.newOrder.terminalName = title;
        fragment.newOrder.hasTerminal = true;
    }
}
