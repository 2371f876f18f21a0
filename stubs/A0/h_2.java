// Stand-in for data transport's dropped-events reader merged into the track-selection package (obfuscated A0.h_2).
package A0;

import android.database.Cursor;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;

import metrics.DropReason;

import store.DatabaseFunction;

public final class h_2 implements DatabaseFunction {
    private final d2.h_2 queue;
    private final Map<String, Map<DropReason, Long>> bySource;
    private final M.m_2 builder;

    public h_2(d2.h_2 queue, Map<String, Map<DropReason, Long>> bySource, M.m_2 builder, int kind) {
        this.queue = queue;
        this.bySource = bySource;
        this.builder = builder;
    }

    @Override public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            Map<DropReason, Long> counts = bySource.get(logSource);
            if (counts == null) {
                counts = new EnumMap<>(DropReason.class);
                bySource.put(logSource, counts);
                builder.h.add(new AbstractMap.SimpleEntry<>(logSource, counts));
            }
            counts.merge(DropReason.of(cursor.getInt(1)), cursor.getLong(2), Long::sum);
        }
        try (Cursor state = queue.a().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", new String[0])) {
            builder.g = state.moveToFirst() ? state.getLong(0) : null;
        }
        return builder;
    }
}
