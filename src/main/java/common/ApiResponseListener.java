package common;

/**
 * Told which card of the refund list the user picked: its position and the card.
 */
public interface ApiResponseListener {

    void onItemSelected(int type, Object data);
}
