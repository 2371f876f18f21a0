// Stand-in for media3's subtitle extractor (obfuscated c1.j_2).
package c1;

import F0.J_2;

import d0.s_2;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    public final List<i> c = new ArrayList<>();
    public long j = -9223372036854775807L;
    private final J_2 track;

    public j_2(J_2 track) {
        this.track = track;
    }

    public void f(i sample) {
        track.b(new s_2(sample.b), sample.b.length);
        track.e(sample.a, 1, sample.b.length);
    }
}
