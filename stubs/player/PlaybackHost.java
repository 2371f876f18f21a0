// Stand-in for media3's player interface (the current period).
package player;

public interface PlaybackHost {
    Object currentPeriodUid();
}
