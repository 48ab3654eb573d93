package rotation;

/**
 * The main screen of this version as the dialogs it opens (the launch ad) know it.
 */
public interface PageCallback {
}
