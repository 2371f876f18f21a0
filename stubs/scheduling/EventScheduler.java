// Stand-in for data transport's default event scheduler (backend registry and store guard).
package scheduling;

import backend.Backend;

import java.util.Map;
import java.util.logging.Logger;

import sync.Guard;

public final class EventScheduler {
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());
    public final Map<String, Backend> registry;
    public final Guard guard;

    public EventScheduler(Map<String, Backend> registry, Guard guard) {
        this.registry = registry;
        this.guard = guard;
    }
}
