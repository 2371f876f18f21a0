// Stand-in for the registry holding the track-label cache.
package media;

import android.util.SparseArray;

public final class Registry {
    public final Cache cache = new Cache();

    public static final class Cache {
        public final SparseArray<Entry> entries = new SparseArray<>();
    }
}
