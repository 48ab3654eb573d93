/*
 * Receives the item's serial and data object; the new checked state itself is not passed.
 */
package listener;

/**
 * 列表里的一项被勾选或取消。
 */
public interface OnItemCheckListener {
    void onItemCheckChanged(int serial, Object data);
}
