// Stand-in for a track-label cache entry.
package media;

public final class Entry {
    public final String text;

    public Entry(String text) {
        this.text = text;
    }
}
