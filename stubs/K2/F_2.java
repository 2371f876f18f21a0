// Stand-in for Guava's immutable list builder (obfuscated K2.F_2).
package K2;

import java.util.ArrayList;
import java.util.List;

public class F_2 {
    protected final List<Object> items = new ArrayList<>();

    public F_2 b(Object item) {
        items.add(item);
        return this;
    }

    public a0_2 f() {
        return new a0_2(items);
    }
}
