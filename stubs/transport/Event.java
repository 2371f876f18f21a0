// Stand-in for data transport's event (name, time, payload, metadata).
package transport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lacks data transport's uptime and code fields.
 */
public final class Event {
    public final String transportName;
    public final long timestampMs;
    public final String payload;
    public final Map<String, String> metadata = new LinkedHashMap<>();

    public Event(String transportName, long timestampMs, String payload) {
        this.transportName = transportName;
        this.timestampMs = timestampMs;
        this.payload = payload;
    }
}
