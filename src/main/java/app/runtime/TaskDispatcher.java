/*
 * Acts as one multi-purpose callback object: the int tag chosen at construction decides which
 * branch each interface method runs and what type the shared payload is cast to. It covers
 * Firebase task completion, media listener notifications, SQLite maintenance transactions on the
 * event store, dependency construction, track list building, a gzip JSON POST whose network
 * outcomes become status results, and a Flutter method channel for app icon aliases and a hashed
 * DRM device identifier. Nothing changes after construction, so each instance serves one purpose.
 * A tag paired with the wrong payload type fails with ClassCastException at the first cast.
 */
package app.runtime;

import A0.h_2;
import A0.k_2;
import A0.n_2;
import A0.s_2;

import a0.D_2;
import a0.G_2;
import a0.K_2;
import a0.T_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.MediaDrm;
import android.util.Log;
import android.view.View;

import app.tdlib.ByteToHexMapper;

import com.apptest.apptest.MainActivity;

import com.google.common.collect.ImmutableList;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDispatcher implements s_2, B3.c_2, F0.h_2,
        MethodChannel.MethodCallHandler, S2.f_2, d0.g_2, e2.b_2,
        d0.k_2, I2.d_2, e0.u_2 {
    /**
     * Chooses the branch in every switch below; a value not matched by a case falls into that
     * method's default branch, so one tag can lead to different work in different methods.
     */
    public final int tag;
    /**
     * Held as Object and cast inside each branch, so the caller must supply the type that the
     * chosen tag's branch expects.
     */
    public final Object payload;

    public TaskDispatcher(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public TaskDispatcher(i0.a_2 source, Object payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Always sets tag 24, which no switch names, so calls on this instance land in default
     * branches; in a, that branch casts the payload to u0.g_2, which matches the data stored here.
     */
    public TaskDispatcher(i0.a_2 source, x0.t_2 info, u0.g_2 data,
                          IOException e, boolean flag) {
        this.tag = 24;
        this.payload = data;
    }

    /**
     * Completes a Firebase core call from task: tag 25 treats the payload as a VoidResult and
     * every other tag treats it as a Result.
     */
    @Override public void p(I2.i task) {
        switch (tag) {
            case 25: FlutterFirebaseCorePlugin.h(
                    (GeneratedAndroidFirebaseCore.VoidResult) payload, task);
                return;
            default: FlutterFirebaseCorePlugin.o(
                    (GeneratedAndroidFirebaseCore.Result) payload, task);
                return;
        }
    }

    /**
     * Delivers one event to object: tags 15 to 20 cast it to the K_2 listener and invoke the
     * matching metadata, audio attributes, cues or metadata callback with the payload, while 22,
     * 23 and the default branch write into fields of an i0.i, the playback stats, instead.
     */
    @Override public void a(Object object) {
        switch (tag) {
            case 15: ((K_2) object).onMediaMetadataChanged(
                    (a0.B) payload);
                return;
            case 16: ((K_2) object).onAudioAttributesChanged(
                    (a0.d_2) payload);
                return;
            case 17: ((K_2) object).onCues((c0.c_2) payload);
                return;
            // Unlike tag 15, the metadata passed on is read from the payload's nested field p.a.R
            // rather than being the payload itself.
            case 18: {
                h0.z_2 p = (h0.z_2) payload;
                ((K_2) object).onMediaMetadataChanged(p.a.R);
                return;
            }
            case 19: ((K_2) object).onMetadata(
                    (D_2) payload);
                return;
            case 20: ((K_2) object).onCues((List) payload);
                return;
            case 22: {
                i0.i stats = (i0.i) object;
                stats.o = (G_2) payload;
                return;
            }
            // Adds to the running totals instead of replacing them, so repeated calls accumulate;
            // for example, y at 3 and p.g at 2 leave y at 5.
            case 23: {
                h0.c_2 p = (h0.c_2) payload;
                i0.i stats = (i0.i) object;
                stats.y += p.g; stats.z += p.e;
                return;
            }
            // Reached by tag 24 from the third constructor and by any other unlisted tag;
            // overwrites stats.w with the payload's f.
            default: {
                u0.g_2 data = (u0.g_2) payload;
                i0.i stats = (i0.i) object;
                stats.w = data.f;
                return;
            }
        }
    }

    /**
     * Runs one database or scheduling job chosen by tag and returns its result, or null for jobs
     * that have none.
     */
    @Override public Object c() {
        switch (tag) {
            // Reads every row of log_event_dropped through the h_2 reader, which receives the
            // store, an empty map and a freshly reset builder, and returns whatever d2.h_2.h
            // produces from the cursor.
            case 9: {
                d2.h_2 store = (d2.h_2) payload;
                M.m_2 builder = new M.m_2(4, false);
                builder.g = null;
                builder.h = new ArrayList<>();
                builder.i_2 = null;
                builder.j = "";
                Map source = new HashMap<>();
                SQLiteDatabase db = store.a();
                String sql = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";

                // The read runs inside a transaction that is marked successful only after the
                // reader finishes; if reading throws, endTransaction runs without that mark and
                // nothing is committed.
                db.beginTransaction();
                try {
                    h_2 reader = new h_2(store, source, builder, 4);
                    Object value =
                            d2.h_2.h(db.rawQuery(sql, new String[0]), reader);
                    db.setTransactionSuccessful();
                    return value;
                } finally {
                    db.endTransaction();
                }
            }
            // Purges events older than a cutoff and returns how many rows were deleted.
            case 10: {
                d2.h_2 store = (d2.h_2) payload;
                // The cutoff is store.g.i() minus store.i.d; for example, 10,000 minus 3,000 gives
                // 7,000, so rows with timestamp_ms below 7,000 are affected.
                long cutoffInEpoch = store.g.i() - store.i.d;

                SQLiteDatabase db = store.a();
                db.beginTransaction();

                try {
                    String[] whereArgs = {String.valueOf(cutoffInEpoch)};
                    String query = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name";
                    Cursor cursor = db.rawQuery(query, whereArgs);
                    try {
                        // Before deleting, the count for each transport_name group is reported
                        // through store.e as MESSAGE_TOO_OLD, so dropped events stay accounted
                        // for; an empty table reports nothing and deletes zero rows.
                        while (cursor.moveToNext()) {
                            store.e(cursor.getInt(0), metrics.DropReason.MESSAGE_TOO_OLD,
                                    cursor.getString(1));
                        }
                    } finally {
                        // The cursor is closed in its own finally before the delete runs, even
                        // when store.e throws.
                        cursor.close();
                    }

                    // Uses the same whereArgs as the count query, and both run in one transaction,
                    // so the reported counts and the deleted rows describe the same set.
                    int deleted = db.delete("events","timestamp_ms < ?",
                            whereArgs);
                    db.setTransactionSuccessful();
                    return deleted;
                } finally {
                    db.endTransaction();
                }
            }
            // Clears the dropped-event log and stamps the metrics upload time as one unit: if the
            // update throws, the transaction is not marked successful and the delete is rolled
            // back as well.
            case 11: {
                c2.h_2 task = (c2.h_2) payload;
                d2.h_2 store = (d2.h_2) task.i; SQLiteDatabase db = store.a();
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped")
                            .execute();

                    // The time from store.g.i() is a number placed directly into the SQL text;
                    // with no WHERE clause, every row of global_log_event_state receives it.
                    SQLiteStatement statement = db.compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms="
                                    + store.g.i());
                    statement.execute();

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }
            // For every W1.i returned by store.c with a c1.a_2(6) argument, calls initializer.c.a
            // with 1 and false; an empty result calls nothing, and the branch always returns null.
            default: {
                c2.i initializer = (c2.i) payload;
                d2.h_2 store = (d2.h_2) initializer.b;
                Iterable iterable = (Iterable) store.c(new c1.a_2(6));
                Iterator itr = iterable.iterator();
                while (itr.hasNext()) {
                    W1.i transportContext = (W1.i) itr.next();
                    initializer.c.a(transportContext, 1, false);
                }

                return null;
            }
        }
    }

    /**
     * Builds a b3.c_2 from the container: the Context, the f() value of the P2.h_2 component,
     * container.c for the b3.d_2 key, container.e for j3.b_2, and the Executor registered under
     * the qualified key held in the payload.
     */
    @Override public Object d(S2.u_2 container) {
        S2.s_2 qualified = (S2.s_2) payload;
        return new b3.c_2((Context) container.get(Context.class), ((P2.h_2) container.get(P2.h_2.class)).f(),
                container.c(S2.s_2.a(b3.d_2.class)), container.e(j3.b_2.class), (Executor) container.b(qualified));
    }

    /**
     * Multiplies timeUs by streamInfo.e and divides by 1,000,000, then passes the result to
     * d0.G_2.k with bounds 0 and streamInfo.j - 1; for example, timeUs = 500,000 and
     * streamInfo.e = 30 give 15, whereas dividing first would give 0.
     */
    @Override public long e(long timeUs) {
        F0.u_2 streamInfo = (F0.u_2) payload;
        return d0.G_2.k(timeUs * streamInfo.e / 1000000, 0, streamInfo.j - 1);
    }

    /**
     * Wraps each of the group.a tracks in a k_2 that carries the renderer index, the payload n_2
     * and that track's entry from tracks, and returns the built list in group order; tracks must
     * have at least group.a entries.
     */
    @Override public ImmutableList f(
            int rendererIndex, T_2 group, int[] tracks) {
        n_2 params = (n_2) payload;
        ImmutableList.Builder trackInfos = ImmutableList.builder();
        for (int i = 0; i < group.a; i++) {
            k_2 trackInfo = new k_2(
                    rendererIndex, group, i, params, tracks[i]);
            trackInfos.add(trackInfo);
        }
        return trackInfos.build();
    }

    /**
     * Tag 28 routes to F0.b_2.f and any other tag to F0.b_2.g; both receive timeUs, output and the
     * payload's c field.
     */
    @Override public void g(
            long timeUs, d0.s_2 output) {
        switch (tag) {
            case 28: F0.b_2.f(timeUs, output, ((m1.B) payload).c);
                return;
            default: F0.b_2.g(timeUs, output, ((m1.B) payload).c);
                return;
        }
    }

    /**
     * Tag 7 turns an incoming c1.b_2 into a c1.i and records it; other tags append the element to
     * the list builder held as payload.
     */
    @Override public void accept(Object object) {
        switch (tag) {
            case 7: {
                c1.j_2 extractor = (c1.j_2) payload;
                c1.b_2 cues = (c1.b_2) object;
                long startTimeUs = cues.b;
                // The bytes come from b3.d_2.k applied to cues.c and cues.a, and the new c1.i
                // pairs them with cues.b.
                byte[] bytes = b3.d_2.k(
                        cues.c, cues.a);
                c1.i sample = new c1.i(startTimeUs, bytes);
                // Every item is kept in extractor.c, whatever the check below decides.
                extractor.c.add(sample);
                // extractor.f is called only when extractor.j holds the sentinel constant or when
                // cues.d has reached extractor.j; with extractor.j at 100, an item with cues.d at
                // 99 is stored but not passed on.
                if (extractor.j == -9223372036854775807L || cues.d >= extractor.j) {
                    extractor.f(sample);
                }
                return;
            }
            default: ((ImmutableList.Builder) payload).add((c1.b_2) object);
                return;
        }
    }

    /**
     * Returns true as soon as view is an instance of any class in the payload array, subclasses
     * included; an empty array gives false.
     */
    @Override public boolean b(View view) {
        Class[] classes = (Class[]) payload;
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].isInstance(view)) return true;
        }
        return false;
    }

    /**
     * Posts request.h to the URL in request.g as gzip-compressed JSON and turns the outcome into a
     * U1.b_2 of status, redirect URL and a value parsed from the reply. Connection and write
     * failures are caught and mapped to 500 and 400, while errors from reading the status or the
     * reply propagate to the caller.
     */
    public U1.b_2 h(k2.k_2 request) throws IOException {
        U1.c_2 backend = (U1.c_2) payload;
        URL url = (URL) request.g;
        String logTag = com.google.android.gms.internal.auth.h_2.j("CctTransportBackend");
        // The URL is logged only when info logging is enabled for the tag.
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000); // TIMEOUT is in ms (30s)
        // The read timeout comes from the backend's g field, unlike the fixed connect timeout.
        connection.setReadTimeout(backend.g);
        connection.setDoOutput(true);
        // Redirects are not followed automatically; the 301, 302 and 307 branch below hands the
        // Location back to the caller instead.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // When request.i_2 is null, the X-Goog-Api-Key header is left out.
        String apiKey = (String) request.i_2;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                // The body is compressed as it is written, which matches the Content-Encoding
                // header set above.
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    B1.h_2 encoder = backend.a;
                    V1.j_2 body = (V1.j_2) request.h;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    Y2.d_2 config = (Y2.d_2) encoder.g;
                    // A Y2.e_2 writer is built over the buffered writer with the four settings
                    // from the encoder's Y2.d_2 config, then writes body.
                    Y2.e_2 writer = new Y2.e_2(bufferedWriter, config.a, config.b, config.c, config.d);
                    writer.f(body);
                    writer.h();
                    // Flushes the buffered characters into the gzip stream; without this, text
                    // still held in the BufferedWriter would never reach the compressor.
                    writer.b.flush();
                } catch (Throwable th) {
                    // These nested catches close each stream on failure and attach any close error
                    // as suppressed, which has the same effect as try-with-resources.
                    try {
                        gzipStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                // Closing the gzip stream writes its trailer, and this must happen before the
                // response is read, or the compressed body would lack its end.
                gzipStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                }

                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            com.google.android.gms.internal.auth.h_2.e("CctTransportBackend",
                    "Couldn't open connection, returning with 500", e);
            return new U1.b_2(500, null, 0L);
        } catch (W2.b_2 | IOException e) {
            com.google.android.gms.internal.auth.h_2.e("CctTransportBackend",
                    "Couldn't encode request, returning with 400", e);
            return new U1.b_2(400, null, 0L);
        }

        // Called outside the try, so an IOException here propagates instead of becoming 400 or
        // 500.
        int responseCode = connection.getResponseCode();
        String statusTag = com.google.android.gms.internal.auth.h_2.j("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        com.google.android.gms.internal.auth.h_2.d("CctTransportBackend", "Content-Type: %s",
                connection.getHeaderField("Content-Type"));
        com.google.android.gms.internal.auth.h_2.d("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects; every other non-200 status falls to the next
        // branch.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = connection.getHeaderField("Location");
            return new U1.b_2(responseCode, new URL(headerField), 0L);
        } else if (responseCode != 200) {
            return new U1.b_2(responseCode, null, 0L);
        } else {
            InputStream inputStream = connection.getInputStream();
            U1.b_2 result;
            try {
                InputStream bodyStream = inputStream;
                // The reply is decompressed only when the server declares gzip; any other or
                // missing encoding is read as plain text.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    bodyStream = new GZIPInputStream(inputStream);
                }

                try {
                    V1.n_2 response = V1.n_2
                            .a(new BufferedReader(new InputStreamReader(bodyStream)));
                    // The third field of the result is response.a from the parsed reply, and the
                    // redirect URL is null here.
                    result = new U1.b_2(responseCode, null, response.a);
                } catch (Throwable th) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable suppressed) {
                            th.addSuppressed(suppressed);
                        }
                    }

                    throw th;
                }
                // On success, bodyStream is closed and then inputStream; when gzip was used,
                // closing the GZIPInputStream already closes the stream beneath it.
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                }

                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }

            return result;
        }
    }

    /**
     * Serves the Flutter channel against the activity's iconAliases map, whose keys are icon names
     * and whose values are component class names; a null or unknown method name gets
     * notImplemented.
     */
    @Override public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MainActivity activity = (MainActivity) payload;
        Map map = activity.iconAliases;
        String currentIcon = "default";
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        String method = call.method;
        if (method != null) {
            switch (method) {
                // Reports the first alias, in the map's iteration order, that passes the check
                // below, and falls back to "default" when none does.
                case "currentAppIcon": {
                    PackageManager packageManager = activity.getPackageManager();
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        ComponentName alias = new ComponentName(activity, value);
                        int state = packageManager.getComponentEnabledSetting(alias);
                        // The DEFAULT state counts as enabled only for the "default" key, ENABLED
                        // counts for any key, and other states never count. With default at
                        // DEFAULT and red at ENABLED, the answer depends on which entry the
                        // iterator reaches first.
                        if ((state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
                                ? (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                                : Intrinsics.areEqual(key, "default")) {
                            currentIcon = key;
                            break;
                        }
                    }
                    result.success(currentIcon);
                    return;
                }
                case "setAppIcon": {
                    String variant = (String) call.argument("variant");
                    // A missing variant argument means "default"; a name with no entry in the map
                    // returns false and changes nothing.
                    if (variant == null) variant = "default";
                    String component = (String) map.get(variant);
                    boolean known;
                    if (component != null) {
                        PackageManager packageManager = activity.getPackageManager();
                        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                            Map.Entry entry = (Map.Entry) it.next();
                            String value = (String) entry.getValue();
                            ComponentName alias = new ComponentName(activity, value);
                            // Enables the alias whose class matches the chosen one and disables
                            // every other; the comparison is on class names, so all keys sharing
                            // that class are enabled.
                            int newState = Intrinsics.areEqual(value, component)
                                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                            try {
                                // The activity's flags are DONT_KILL_APP, so the app keeps running
                                // while aliases switch; a failure on one alias is ignored and the
                                // loop goes on.
                                packageManager.setComponentEnabledSetting(
                                        alias, newState, MainActivity.flags);
                            } catch (Throwable error) {}
                        }
                        // True reports only that the variant was known, not that every setting
                        // call succeeded.
                        known = true;
                    } else known = false;
                    result.success(known);
                    return;
                }
                // Returns a hashed form of the DRM deviceUniqueId property for the scheme in
                // activity.drmUuid, or null if the property is empty or any step throws.
                case "getDeviceId": {
                    MediaDrm mediaDrm = null;
                    String deviceId = null;
                    try {
                        mediaDrm = new MediaDrm(activity.drmUuid);
                        byte[] propertyBytes = mediaDrm.getPropertyByteArray(
                                "deviceUniqueId");
                        Intrinsics.checkNotNullExpressionValue(propertyBytes, "getPropertyByteArray(...)");
                        // An empty property skips hashing, which leaves deviceId null.
                        if (propertyBytes.length != 0) {
                            byte[] digest = MessageDigest.getInstance(
                                    "SHA-256").digest(propertyBytes);
                            Intrinsics.checkNotNull(digest);
                            // The SHA-256 digest, not the raw property, is what gets joined with no
                            // separator through a ByteToHexMapper, so the raw identifier is never
                            // returned.
                            deviceId = ArraysKt.joinToString(digest, "", "", "", -1, "...", new ByteToHexMapper(0));
                        }
                    } catch (Throwable error) {
                    } finally {
                        // The MediaDrm is released in finally even after a failure, and a failing
                        // release is ignored so that result.success still runs.
                        if (mediaDrm != null) {
                            try {
                                mediaDrm.release();
                            } catch (Throwable releaseError) {}
                        }
                    }
                    result.success(deviceId);
                    return;
                }
            }
        }
        // Reached both for a null method and for any name the switch does not handle.
        result.notImplemented();
    }
}
