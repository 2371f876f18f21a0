// Stand-in for media3's cues with timing (obfuscated c1.b_2).
package c1;

import java.util.List;

public final class b_2 {
    public final List a;
    public final long b;
    public final long c;
    public final long d;

    public b_2(List cues, long startTimeUs, long durationUs) {
        a = cues;
        b = startTimeUs;
        c = durationUs;
        d = durationUs == -9223372036854775807L ? durationUs : startTimeUs + durationUs;
    }
}
