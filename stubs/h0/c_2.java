// Stand-in for media3's decoder counters (obfuscated h0.c_2).
package h0;

public final class c_2 {
    public int g;
    public int e;
}
