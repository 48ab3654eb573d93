/*
 * Keeps one process-wide list of ChangeListener objects and passes each notifyChanged call to
 * every registered listener in the order they were added. SharePopup registers itself after
 * sending a share request and removes itself inside its own onChanged.
 */
package app.notify;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerRegistry {

    public static ListenerRegistry instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }

        return instance;
    }

    public List<ChangeListener> listeners = new ArrayList<>();

    /**
     * Duplicates aren't checked, so a listener added twice is called twice per notification.
     */
    public void addListener(ChangeListener l) {
        listeners.add(l);
    }

    /** Goes over a copy, so a listener may remove itself when it is called. */
    public void notifyChanged(String json, boolean flag) {
        for (Iterator<ChangeListener> itor = new ArrayList<>(listeners).iterator(); itor.hasNext();) {
            ChangeListener l = itor.next();
            l.onChanged(json, flag);
        }
    }

    public void removeListener(ChangeListener l) {
        // List.remove(Object) drops only the first matching entry, so a listener added twice needs
        // two removals; removing an absent listener does nothing.
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }
}
