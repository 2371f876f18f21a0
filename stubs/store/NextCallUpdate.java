// Stand-in for data transport's next-call-time write for a transport context.
package store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import transport.Destination;

/**
 * Rows are keyed by backend name alone; data transport also matches the context's priority.
 */
public final class NextCallUpdate implements DatabaseFunction {
    private final long nextCallTime;
    private final Destination destination;

    public NextCallUpdate(long nextCallTime, Destination destination) {
        this.nextCallTime = nextCallTime;
        this.destination = destination;
    }

    @Override public Object apply(Object raw) {
        SQLiteDatabase db = (SQLiteDatabase) raw;
        long id = SqliteEventLog.contextId(db, destination.backendName);
        ContentValues row = new ContentValues();
        row.put("next_request_ms", nextCallTime);
        db.update("transport_contexts", row, "_id = ?", new String[]{String.valueOf(id)});
        return null;
    }
}
