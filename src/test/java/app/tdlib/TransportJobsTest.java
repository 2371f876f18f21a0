/*
 * Exercises the event transport's storage, upload and scheduling against a Robolectric SQLite
 * store. All tests share one store built with a supplier that always returns 1000, query it
 * through number, which reads a single long from store.a(), and close that database after each
 * test. The tests check drop counting per reason, the next request time saved for a destination,
 * how upload retries react to connectivity and to a failing store by sending, dropping or
 * rescheduling JobScheduler jobs, and that events are decorated and stored only for a registered
 * backend.
 */
package app.tdlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import delivery.DefaultBackend;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import metrics.DropReason;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import scheduling.EventScheduler;
import scheduling.WorkScheduler;
import transport.Destination;
import transport.Event;
import upload.UploadTask;

@RunWith(RobolectricTestRunner.class)
public class TransportJobsTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The supplier returns 1000 on every call, which fixes the base the expected values below are
     * computed from.
     */
    final d2.h_2 store = new d2.h_2(app, null, () -> 1000L, new d2.a_2(500));

    @After public void close() {
        // Closing after each test keeps one test's open database from carrying into the next.
        store.a().close();
    }

    /**
     * The query must return one row with one numeric column; DatabaseUtils.longForQuery throws
     * when there is no row.
     */
    long number(String sql) {
        return DatabaseUtils.longForQuery(store.a(), sql, null);
    }

    @Test public void dropCountStartsARowThenAddsToIt() {
        new MessageTask(3, "src", DropReason.MESSAGE_TOO_OLD).apply(store.a());
        new MessageTask(2, "src", DropReason.MESSAGE_TOO_OLD).apply(store.a());
        new MessageTask(4, "src", DropReason.CACHE_FULL).apply(store.a());
        // Drops for the same reason add up in one row, 3 + 2 giving 5 in the row with reason 1,
        // while CACHE_FULL starts a second row.
        assertEquals(5, number("SELECT events_dropped_count FROM log_event_dropped WHERE reason = 1"));
        assertEquals(2, number("SELECT COUNT(*) FROM log_event_dropped"));
    }

    @Test public void nextCallTimeIsWrittenForTheDestination() {
        new MessageTask(500, new UploadTask(store, store.g), new Destination("cct")).execute();
        // 1500 is the supplier's 1000 plus the 500 given to the task.
        assertEquals(1500, number("SELECT next_request_ms FROM transport_contexts WHERE backend_name = 'cct'"));
    }

    @Test public void retryRunsOnlineQueuesOfflineAndReschedulesOnGuardFailure() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        WorkScheduler scheduler = new WorkScheduler(app);
        List<String> sent = new ArrayList<>();
        int[] done = {0};
        c2.h_2 uploader = new c2.h_2(app, store, scheduler, sent::addAll);
        // Two events for the same destination, tagged old and new; only new is expected to be
        // sent.
        store.persist(new Destination("on"), new Event("t", 100, "old"));
        store.persist(new Destination("on"), new Event("t", 900, "new"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Online: new is sent, the events table ends empty, one drop is counted for the other
        // event, and no job is left pending.
        new NetworkRetryRunnable(uploader, new W1.i("on"), 1, () -> done[0]++).run();
        assertEquals(List.of("new"), sent);
        assertEquals(0, number("SELECT COUNT(*) FROM events"));
        assertEquals(1, number("SELECT events_dropped_count FROM log_event_dropped"));
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        // /dev/null is not a directory, so this store's database file cannot be created there.
        d2.h_2 broken = new d2.h_2(app, "/dev/null/x.db", store.g, store.i);
        // With the failing store this run reschedules instead of sending.
        new NetworkRetryRunnable(new c2.h_2(app, broken, scheduler, sent::addAll), new W1.i("fail"), 5, () -> done[0]++).run();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        new NetworkRetryRunnable(uploader, new W1.i("down"), 1, () -> done[0]++).run();
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkRetryRunnable(uploader, new W1.i("off"), 2, () -> done[0]++).run();
        // Each rescheduled job carries the attempt it ran with plus one: 1 to 2 for down, 2 to 3
        // for off, 5 to 6 for fail; done reaches 4 because the callback runs once per run, the
        // successful one included.
        assertEquals("2 3 6 4", attempt(jobs, "down") + " " + attempt(jobs, "off") + " " + attempt(jobs, "fail") + " " + done[0]);
        assertEquals(1, sent.size());
    }

    /**
     * Finds the pending job by the hash code of the backend name and reads its attempt number;
     * getPendingJob returns null when no such job exists, and this then throws.
     */
    static int attempt(JobScheduler jobs, String backend) {
        return jobs.getPendingJob(backend.hashCode()).getExtras().getInt("attemptNumber");
    }

    @Test public void eventIsDecoratedAndStoredOnlyForARegisteredBackend() {
        List<String> warnings = new ArrayList<>();
        // Captures log messages so the warning for an unregistered backend can be compared with
        // the exception passed on.
        EventScheduler.logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { warnings.add(r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        EventScheduler owner = new EventScheduler(Map.of("cct", new DefaultBackend(), "odd", new backend.Backend() {}), store);
        List<Exception> outcomes = new ArrayList<>();
        // For a registered backend the event is stored with an sdk-version metadata row and linked
        // to the cct transport context, and the outcome passed on is null.
        new TaskRunner(owner, new Destination("cct"), outcomes::add, new Event("t", 900, "p")).run();
        assertEquals("35", DatabaseUtils.stringForQuery(store.a(),
                "SELECT value FROM event_metadata WHERE name = 'sdk-version'", null));
        assertEquals(1, number("SELECT COUNT(*) FROM events JOIN transport_contexts t ON context_id = t._id"
                + " WHERE backend_name = 'cct'"));
        // gone is not in the backend map and odd is; neither run stores an event, as the count of
        // 1 below shows.
        new TaskRunner(owner, new Destination("gone"), outcomes::add, new Event("t", 900, "p")).run();
        new TaskRunner(owner, new Destination("odd"), outcomes::add, new Event("t", 900, "p")).run();
        assertEquals("Transport backend 'gone' is not registered", warnings.get(0));
        assertEquals(1, number("SELECT COUNT(*) FROM events"));
        assertNull(outcomes.get(0));
        // The exception reported for the unknown backend carries the same text as the logged
        // warning.
        assertEquals(warnings.get(0), outcomes.get(1).getMessage());
        assertTrue(outcomes.get(2) instanceof ClassCastException);
    }
}
