/*
 * Holds the edit screen's views as plain View fields. Users cast them where they need more, as
 * EditOrderCallback does with TextView to set text.
 */
package ui;

import android.view.View;

/**
 * The views of the valet order edit screen, found once in onCreate.
 */
public class EditOrderViews {
    public View backFlightInput;
    public View parkTimeText;
    public View goTerminalText;
    public View parkNameText;
    public View pickTimeText;
    public View backTerminalText;
    public View serviceListView;
    public View submitButton;
    public View couponLayout;
    public View couponText;
    public View parkDayText;
    public View remarkInput;
    public View priceText;
    public View nameText;
    public View haveNameLayout;
    public View otherLayout;
    public View pickLayout;
    public View parkLayout;
    public View pickLabelText;
    public View parkLabelText;
}
