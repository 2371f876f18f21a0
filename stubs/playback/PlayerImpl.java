// Stand-in for media3's player implementation: its timeline's period uids and the playing one.
package playback;

import java.util.List;

import player.PlaybackHost;

public final class PlayerImpl implements PlaybackHost {
    public final List<Object> periods;
    public int current;

    public PlayerImpl(List<Object> periods) {
        this.periods = periods;
    }

    @Override public Object currentPeriodUid() {
        return periods.get(current);
    }

    public List<Object> snapshot() {
        return List.copyOf(periods);
    }
}
