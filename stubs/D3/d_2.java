// Stand-in for the Kotlin runtime's Pair (obfuscated D3.d_2).
package D3;

public final class d_2 {
    public final Object f;
    public final Object g;

    public d_2(Object first, Object second) {
        this.f = first;
        this.g = second;
    }
}
