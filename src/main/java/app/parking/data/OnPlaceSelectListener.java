/*
 * Callback invoked with the FloatingDeck place that was selected.
 */
package app.parking.data;

import app.home.model.FloatingDeck;

public interface OnPlaceSelectListener {
    void onPlaceSelected(FloatingDeck place);
}
