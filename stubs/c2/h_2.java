// Stand-in for data transport's uploader (obfuscated c2.h_2).
package c2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import scheduling.WorkScheduler;

public final class h_2 {
    public final Context a;
    public final d2.h_2 c;
    public final WorkScheduler d;
    public final e2.c_2 f;
    public final d2.h_2 i;
    private final Consumer<List<String>> sender;

    public h_2(Context a, d2.h_2 store, WorkScheduler d, Consumer<List<String>> sender) {
        this.a = a;
        this.c = store;
        this.d = d;
        this.f = store;
        this.i = store;
        this.sender = sender;
    }

    /**
     * The attempt number is ignored here; the data transport uploader passes the next attempt to
     * its scheduler when an upload fails.
     */
    public void a(W1.i transport, int attempt) {
        c.c(raw -> {
            SQLiteDatabase db = (SQLiteDatabase) raw;
            String where = "context_id IN (SELECT _id FROM transport_contexts WHERE backend_name = ?)";
            String[] args = {transport.backendName};
            List<String> payloads = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT payload FROM events WHERE " + where, args)) {
                while (cursor.moveToNext()) payloads.add(cursor.getString(0));
            }
            if (!payloads.isEmpty()) sender.accept(payloads);
            return db.delete("events", where, args);
        });
    }
}
