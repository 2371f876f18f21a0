// Stand-in for a data transport store function merged into the subtitle package (obfuscated c1.a_2); kind 6 loads the active transport contexts.
package c1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import store.DatabaseFunction;

public final class a_2 implements DatabaseFunction {
    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override public Object apply(Object db) {
        if (kind != 6) throw new IllegalArgumentException("Unknown store function " + kind);
        List<W1.i> contexts = new ArrayList<>();
        try (Cursor cursor = ((SQLiteDatabase) db).rawQuery("SELECT DISTINCT t.backend_name FROM transport_contexts t"
                + " JOIN events e ON e.context_id = t._id", new String[0])) {
            while (cursor.moveToNext()) contexts.add(new W1.i(cursor.getString(0)));
        }
        return contexts;
    }
}
