// Stand-in for the Kotlin runtime's collection copies toList and toMutableList (obfuscated E3.j_2).
package E3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class j_2 {
    public static List M(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) list.add(item);
        return list;
    }

    public static List N(Collection items) {
        return new ArrayList(items);
    }
}
