package viewutil;

import android.view.ViewGroup;

/**
 * Lets a container draw itself as well as its children (a veil paints over its content).
 */
public class ViewSetup {

    public static void apply(ViewGroup view) {
        view.setWillNotDraw(false);
    }
}
