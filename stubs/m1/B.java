// Stand-in for media3's SEI reader, holding its closed-caption track outputs (obfuscated m1.B).
package m1;

import F0.J_2;

public final class B {
    public final J_2[] c;

    public B(J_2[] outputs) {
        c = outputs;
    }
}
