/*
 * Exercises a persistent event store whose clock supplier always returns 10000, under Robolectric.
 * The tests cover purging of old events into drop metrics, a metrics reset that stamps the upload
 * time, rescheduling of destinations that still hold events, and an HTTP sender run against a
 * loopback server. The database is closed after each test.
 */
package app.runtime;

import static org.junit.Assert.*;

import android.app.job.JobScheduler;
import android.content.Context;
import android.database.DatabaseUtils;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import metrics.DropReason;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.WorkScheduler;
import store.NextCallUpdate;
import transport.Destination;
import transport.Event;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTransportTest {
    final Context app = RuntimeEnvironment.getApplication();
    final d2.h_2 store = new d2.h_2(app, null, () -> 10000L, new d2.a_2(3000));

    @After public void close() {
        store.a().close();
    }

    void event(String backend, String name, long time) {
        store.persist(new Destination(backend), new Event(name, time, "p"));
    }

    M.m_2 metrics() {
        return (M.m_2) new TaskDispatcher(9, store).c();
    }

    @Test public void purgeCountsOldEventsAsDroppedAndMetricsReadThem() {
        event("cct", "t1", 5000);
        // With a clock of 10000 and the 3000 setting, the times 6999 and 7000 straddle 7000, and
        // only the 7000 event survives the purge.
        event("cct", "t2", 100);
        event("cct", "t1", 6999);
        event("cct", "t1", 7000);
        store.e(4, DropReason.CACHE_FULL, "t1");
        assertEquals(3, new TaskDispatcher(10, store).c());
        assertEquals(1, DatabaseUtils.queryNumEntries(store.a(), "events"));
        // t1 has two purged events (5000 and 6999) plus the 4 CACHE_FULL drops recorded directly;
        // t2 has its single purged event.
        assertEquals("[t1={MESSAGE_TOO_OLD=2, CACHE_FULL=4}, t2={MESSAGE_TOO_OLD=1}]", metrics().h.toString());
        // A second purge finds nothing older left and returns 0.
        assertEquals(0, new TaskDispatcher(10, store).c());
    }

    @Test public void metricsResetClearsDropsAndStampsUploadTime() {
        store.e(2, DropReason.CACHE_FULL, "t1");
        assertEquals(Long.valueOf(0), metrics().g);
        new TaskDispatcher(11, new c2.h_2(app, store, null, null)).c();
        M.m_2 after = metrics();
        assertEquals("[]", after.h.toString());
        // The reset clears the drop counts and stores the clock's 10000 as the upload time.
        assertEquals(Long.valueOf(10000), after.g);
    }

    @Test public void contextsWithEventsAreRescheduled() {
        event("a", "t", 1);
        event("b", "t", 1);
        store.inTransaction(new NextCallUpdate(5, new Destination("idle")));
        // Only "a" and "b" hold events, so two jobs are pending. The "idle" destination gets none
        // despite its next-call entry.
        new TaskDispatcher(0, new c2.i(store, new WorkScheduler(app))).c();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(2, jobs.getAllPendingJobs().size());
        // The job id is the destination name's hashCode, as looked up here.
        assertEquals(1, jobs.getPendingJob("b".hashCode()).getExtras().getInt("attemptNumber"));
    }

    @Test public void postsGzipJson() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> bodies = new ArrayList<>();
        server.createContext("/", x -> {
            // Every request body is gunzipped and recorded. A fifth entry would mean a request
            // reached the server that should not have.
            bodies.add(new String(new GZIPInputStream(x.getRequestBody()).readAllBytes()));
            String path = x.getRequestURI().getPath();
            boolean gz = path.equals("/gz");
            // The /gz path returns nextRequestWaitMillis as a quoted "5000" inside a gzip body;
            // other paths send the plain number 7.
            byte[] out = ("{\"a\":[1],\"nextRequestWaitMillis\":" + (gz ? "\"5000\"}" : "7}")).getBytes();
            if (gz) {
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (GZIPOutputStream g = new GZIPOutputStream(zip)) { g.write(out); }
                out = zip.toByteArray();
                x.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            x.getResponseHeaders().add("Location", "http://localhost/next");
            int code = path.equals("/moved") ? 302 : path.equals("/busy") ? 503 : 200;
            // A length of -1 tells HttpServer to send no body, which is used for the 302 and 503
            // replies.
            x.sendResponseHeaders(code, code == 200 ? out.length : -1);
            if (code == 200) x.getResponseBody().write(out);
            x.close();
        });
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        TaskDispatcher backend = new TaskDispatcher(0, new U1.c_2(new B1.h_2(new Y2.d_2(
                Map.of(V1.j_2.class, j -> Map.of("logRequest", ((V1.j_2) j).a)), Map.of(), null, true)), 5000));
        V1.j_2 body = new V1.j_2(List.of(Map.of("source", "t1"), 3));
        U1.b_2 r = backend.h(new k2.k_2(new URL(base + "/gz"), body, "key"));
        // Status 200 with no redirect target, a wait of 5000 read from the compressed string, and
        // the body wrapped under "logRequest" by the encoder map.
        assertEquals("200 null 5000 {\"logRequest\":[{\"source\":\"t1\"},3]}", r.a + " " + r.b + " " + r.c + " " + bodies.get(0));
        assertEquals(7, backend.h(new k2.k_2(new URL(base + "/plain"), body, null)).c);
        r = backend.h(new k2.k_2(new URL(base + "/moved"), body, null));
        assertEquals("302 http://localhost/next", r.a + " " + r.b);
        assertEquals(503, backend.h(new k2.k_2(new URL(base + "/busy"), body, null)).a);
        // An unencodable body gives 400 without any request being sent, as the final count of 4
        // bodies shows.
        assertEquals(400, backend.h(new k2.k_2(new URL(base), new V1.j_2(List.of(new Object())), null)).a);
        server.stop(0);
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        URL nobody = new URL("http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort());
        // A port closed just before the call refuses the connection, which comes back as 500.
        assertEquals(500, backend.h(new k2.k_2(nobody, body, null)).a);
        assertEquals(4, bodies.size());
    }
}
