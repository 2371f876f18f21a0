// Stand-in for data transport's SQLite event store (obfuscated d2.h_2), on top of store.SqliteEventLog.
package d2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.tdlib.MessageTask;

import metrics.DropReason;

import store.Clock;
import store.DatabaseFunction;
import store.SqliteEventLog;

public final class h_2 extends SqliteEventLog implements e2.c_2 {
    public final Clock g;
    public final a_2 i;

    public h_2(Context context, String name, Clock g, a_2 i) {
        super(context, name);
        this.g = g;
        this.i = i;
    }

    public SQLiteDatabase a() {
        return database();
    }

    public static Object h(Cursor cursor, DatabaseFunction reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public void e(long count, DropReason reason, String logSource) {
        inTransaction(new MessageTask(count, logSource, reason));
    }

    public Object c(DatabaseFunction function) {
        return inTransaction(function);
    }

    public Object f(e2.b_2 section) {
        return runGuarded(section::c);
    }
}
