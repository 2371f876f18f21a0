// Stand-in for data transport's default backend: decorates events with device metadata.
package delivery;

import android.os.Build;

import backend.Backend;

import transport.Event;

public final class DefaultBackend implements Backend {
    public Event decorate(Event event) {
        Event decorated = new Event(event.transportName, event.timestampMs, event.payload);
        decorated.metadata.putAll(event.metadata);
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", Build.MODEL);
        return decorated;
    }
}
