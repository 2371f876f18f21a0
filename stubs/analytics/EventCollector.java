// Stand-in for media3's default analytics collector (its period queue tracker and player).
package analytics;

import player.PlaybackHost;

import tracking.PeriodQueueTracker;

public final class EventCollector {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public final PlaybackHost player;

    public EventCollector(PlaybackHost player) {
        this.player = player;
    }
}
