// Stand-in for media3's listener set (obfuscated; d0.n_2).
package d0;

import java.util.concurrent.CopyOnWriteArraySet;

public final class n_2 {
    private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public void a(Object listener) {
        listeners.add(listener);
    }

    /**
     * The event flag is ignored here.
     */
    public void e(int eventFlag, k_2 event) {
        for (Object listener : listeners) {
            event.a(listener);
        }
    }
}
