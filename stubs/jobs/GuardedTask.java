// Stand-in for data transport's persist-event critical section.
package jobs;

import scheduling.EventScheduler;

import store.SqliteEventLog;

import sync.CriticalSection;

import transport.Destination;
import transport.Event;

public final class GuardedTask implements CriticalSection {
    private final EventScheduler scheduler;
    private final Destination destination;
    private final Event event;

    public GuardedTask(EventScheduler scheduler, Destination destination, Event event, int attempt) {
        this.scheduler = scheduler;
        this.destination = destination;
        this.event = event;
    }

    @Override public Object execute() {
        // Only persists; the library also schedules an upload and returns null.
        return ((SqliteEventLog) scheduler.guard).persist(destination, event);
    }
}
