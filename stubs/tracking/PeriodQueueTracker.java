// Stand-in for media3's media period queue tracker.
package tracking;

import com.google.common.collect.ImmutableList;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import player.PeriodInfo;
import player.PlaybackHost;

import source.PeriodKey;

/**
 * Periods are matched on uid only, ignoring ad state, unlike media3's tracker, which also checks
 * ad group and index.
 */
public final class PeriodQueueTracker {
    public ImmutableList entries = ImmutableList.of();
    public PeriodKey head;
    public PeriodKey selected;
    public PeriodKey current;
    public final PeriodInfo period = new PeriodInfo();
    public Set<PeriodKey> inTimeline = Set.of();

    public static PeriodKey locate(PlaybackHost player, ImmutableList queue, PeriodKey playing, PeriodInfo period) {
        period.uid = player.currentPeriodUid();
        for (Object key : queue) {
            if (((PeriodKey) key).uid.equals(period.uid)) return (PeriodKey) key;
        }
        return queue.isEmpty() && playing != null && playing.uid.equals(period.uid) ? playing : null;
    }

    public void refresh(List<Object> timeline) {
        Set<PeriodKey> found = new LinkedHashSet<>();
        for (Object key : entries) {
            if (timeline.contains(((PeriodKey) key).uid)) found.add((PeriodKey) key);
        }
        if (current != null && timeline.contains(current.uid)) found.add(current);
        inTimeline = found;
    }
}
