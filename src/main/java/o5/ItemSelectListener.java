package o5;

/**
 * Told when an item of a list is tapped: its position and its data.
 */
public interface ItemSelectListener {

    void onItemClick(int position, Object data);
}
