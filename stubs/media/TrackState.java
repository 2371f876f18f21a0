// Stand-in for a track's label state: publishes the cache when it is dirty.
package media;

import android.util.SparseArray;

public final class TrackState {
    public final Registry registry;
    public boolean dirty;
    public SparseArray<Entry> published = new SparseArray<>();

    public TrackState(Registry registry) {
        this.registry = registry;
    }

    public void update() {
        if (dirty) {
            published = registry.cache.entries.clone();
            dirty = false;
        }
    }
}
