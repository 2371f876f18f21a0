// Stand-in for firebase-encoders-json's JSON writer context (obfuscated Y2.e_2).
package Y2;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

public final class e_2 {
    public final JsonWriter b;
    private final Map<Class<?>, Function<Object, Object>> objectEncoders;
    private final Map<Class<?>, Function<Object, String>> valueEncoders;
    private final Function<Object, Object> fallback;
    private final boolean ignoreNullValues;

    public e_2(Writer writer, Map<Class<?>, Function<Object, Object>> objectEncoders,
               Map<Class<?>, Function<Object, String>> valueEncoders, Function<Object, Object> fallback,
               boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNullValues = ignoreNullValues;
    }

    public e_2 f(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof String) {
            b.value((String) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && ignoreNullValues) continue;
                // Keys become text via String.valueOf; firebase-encoders-json rejects a key that
                // is not a String.
                b.name(String.valueOf(entry.getKey()));
                f(entry.getValue());
            }
            b.endObject();
        } else if (value instanceof Iterable) {
            // Arrays are not handled here, but firebase-encoders-json writes byte[] as Base64 text
            // and other arrays as JSON arrays.
            b.beginArray();
            for (Object item : (Iterable<?>) value) f(item);
            b.endArray();
        } else if (valueEncoders.containsKey(value.getClass())) {
            b.value(valueEncoders.get(value.getClass()).apply(value));
        } else if (objectEncoders.containsKey(value.getClass())) {
            f(objectEncoders.get(value.getClass()).apply(value));
        } else if (fallback != null) {
            f(fallback.apply(value));
        } else {
            throw new W2.b_2("Couldn't find encoder for type " + value.getClass().getName());
        }
        return this;
    }

    public void h() throws IOException {
        b.flush();
    }
}
