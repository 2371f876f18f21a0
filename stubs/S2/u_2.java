// Stand-in for Firebase's component container (obfuscated S2.u_2): components kept under their keys, read one at a time, as a set or through a provider.
package S2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class u_2 {
    private final Map<s_2, List<Object>> components = new HashMap<>();

    public u_2 add(s_2 key, Object component) {
        components.computeIfAbsent(key, k -> new ArrayList<>()).add(component);
        return this;
    }

    public Object get(Class type) {
        return b(s_2.a(type));
    }

    public Object b(s_2 key) {
        List<Object> found = components.get(key);
        if (found == null) throw new IllegalArgumentException("Attempting to request an undeclared dependency " + key);
        return found.get(0);
    }

    public Set<Object> c(s_2 key) {
        return new HashSet<>(components.getOrDefault(key, List.of()));
    }

    public Supplier<Object> e(Class type) {
        return () -> get(type);
    }
}
