// Stand-in for media3's analytics collector owner.
package playback;

import analytics.EventCollector;

public final class AnalyticsHost {
    public final EventCollector collector;

    public AnalyticsHost(EventCollector collector) {
        this.collector = collector;
    }
}
