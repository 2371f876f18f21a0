// Stand-in for the Kotlin runtime's map builders mapOf (obfuscated E3.u_2).
package E3;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class u_2 {
    public static Map D(D3.d_2... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (D3.d_2 pair : pairs) map.put(pair.f, pair.g);
        return map;
    }

    public static Map C(D3.d_2 pair) {
        return Collections.singletonMap(pair.f, pair.g);
    }
}
