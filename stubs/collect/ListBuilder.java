// Stand-in for Guava's immutable list builder.
package collect;

public final class ListBuilder extends K2.F_2 {
    public ArraySeq build() {
        return new ArraySeq(items);
    }
}
