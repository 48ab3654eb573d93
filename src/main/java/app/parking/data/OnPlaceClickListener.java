/*
 * Callback invoked with the FloatingDeck place that was clicked.
 */
package app.parking.data;

import app.home.model.FloatingDeck;

public interface OnPlaceClickListener {
    void onPlaceClicked(FloatingDeck place);
}
