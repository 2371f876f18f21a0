// Stand-in for Guava's immutable list (copyOf).
package collect;

import java.util.Collection;

public final class ImmutableSeq extends K2.a0_2 {
    private ImmutableSeq(Collection<?> items) {
        super(items);
    }

    public static ImmutableSeq copyOf(Collection<?> items) {
        return new ImmutableSeq(items);
    }
}
