/*
 * Receives the tapped item's serial and its data object, typed Object so implementers cast it.
 */
package listener;

/**
 * 列表里的一项被点。
 */
public interface OnItemClickListener {
    void onItemClick(int serial, Object data);
}
