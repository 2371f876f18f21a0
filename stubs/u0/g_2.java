// Stand-in for media3's media load data (obfuscated u0.g_2).
package u0;

public final class g_2 {
    public final int f;

    public g_2(int trackType) {
        f = trackType;
    }
}
