// Stand-in for the Kotlin runtime's EmptyList (obfuscated E3.r_2).
package E3;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class r_2 extends AbstractList<Object> implements RandomAccess {
    public static final r_2 f = new r_2();

    @Override public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index);
    }

    @Override public int size() {
        return 0;
    }
}
