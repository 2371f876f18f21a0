// Stand-in for a track item: its cache index and entry.
package media;

public final class TrackItem {
    private final int index;
    private final Entry entry;

    public TrackItem(int index, Entry entry) {
        this.index = index;
        this.entry = entry;
    }

    public Entry entry() {
        return entry;
    }

    public int index() {
        return index;
    }
}
