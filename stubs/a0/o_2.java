// Stand-in for media3's format builder (obfuscated a0.o_2).
package a0;

public final class o_2 {
    public String l;
    public D_2 k;
    public int u = -1;
    public int v = -1;

    public p a() {
        return new p(this);
    }
}
