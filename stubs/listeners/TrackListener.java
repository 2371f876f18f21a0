// Stand-in for media3's audio sink listener (an event number per call).
package listeners;

public interface TrackListener {
    void a(int event);
}
