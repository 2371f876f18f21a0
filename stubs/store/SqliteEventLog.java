// Stand-in for data transport's SQLite event store (readable half; d2.h_2 adds the obfuscated members).
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

import sync.CriticalSection;
import sync.Guard;

import transport.Destination;
import transport.Event;

/**
 * Schema is fixed at version 1 with an empty upgrade, and opening the database and entering a
 * transaction are not retried while it is locked, unlike data transport's store, which migrates
 * and retries until a timeout; persist also inserts without the store's size limit and returns a
 * row id rather than a persisted event.
 */
public class SqliteEventLog implements Guard, EventLog {
    private final SQLiteOpenHelper helper;

    public SqliteEventLog(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT UNIQUE, next_request_ms INTEGER)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name TEXT, timestamp_ms INTEGER, payload TEXT)");
                db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
                db.execSQL("INSERT INTO global_log_event_state VALUES (0)");
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected SQLiteDatabase database() {
        try {
            return helper.getWritableDatabase();
        } catch (SQLiteException e) {
            throw new e2.a_2("Could not open the event store", e);
        }
    }

    public Object inTransaction(DatabaseFunction function) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public Object runGuarded(CriticalSection section) {
        return inTransaction(db -> section.execute());
    }

    public long persist(Destination destination, Event event) {
        return (Long) inTransaction(raw -> {
            SQLiteDatabase db = (SQLiteDatabase) raw;
            ContentValues row = new ContentValues();
            row.put("context_id", contextId(db, destination.backendName));
            row.put("transport_name", event.transportName);
            row.put("timestamp_ms", event.timestampMs);
            row.put("payload", event.payload);
            long id = db.insert("events", null, row);
            for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
                ContentValues meta = new ContentValues();
                meta.put("event_id", id);
                meta.put("name", entry.getKey());
                meta.put("value", entry.getValue());
                db.insert("event_metadata", null, meta);
            }
            return id;
        });
    }

    static long contextId(SQLiteDatabase db, String backendName) {
        ContentValues row = new ContentValues();
        row.put("backend_name", backendName);
        db.insertWithOnConflict("transport_contexts", null, row, SQLiteDatabase.CONFLICT_IGNORE);
        try (Cursor c = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ?", new String[]{backendName})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
