// Stand-in for media3's format (obfuscated a0.p).
package a0;

public final class p {
    public final String l;
    public final D_2 k;
    public final int u;
    public final int v;

    public p(o_2 builder) {
        l = builder.l;
        k = builder.k;
        u = builder.u;
        v = builder.v;
    }
}
