// Stand-in for a labelled track.
package media;

public final class Track {
    public final TrackState state;
    public String label;

    public Track(TrackState state) {
        this.state = state;
    }
}
