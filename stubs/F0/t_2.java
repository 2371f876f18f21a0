// Stand-in for media3's unseekable seek map (obfuscated F0.t_2).
package F0;

public final class t_2 {
    public final long a;
    public final long b;

    public t_2(long durationUs) {
        this(durationUs, 0);
    }

    public t_2(long durationUs, long startPosition) {
        a = durationUs;
        b = startPosition;
    }
}
