// Stand-in for Guava's immutable list, as a builder builds it.
package collect;

import java.util.Collection;

public final class ArraySeq extends K2.a0_2 {
    public ArraySeq(Collection<?> items) {
        super(items);
    }
}
