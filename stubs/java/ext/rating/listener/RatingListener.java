// Stand-in for NiceRatingBar's rating-change listener, under the name the app imports.
package ext.rating.listener;

public interface RatingListener {
    void onRatingChange(float rating);
}
