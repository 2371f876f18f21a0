// Stand-in for media3's motion photo metadata entry (obfuscated O0.b_2).
package O0;

import a0.C_2;

public final class b_2 implements C_2 {
    public final long a;
    public final long b;
    public final long c;
    public final long d;
    public final long e;

    public b_2(long photoStartPosition, long photoSize, long photoPresentationTimestampUs,
               long videoStartPosition, long videoSize) {
        a = photoStartPosition;
        b = photoSize;
        c = photoPresentationTimestampUs;
        d = videoStartPosition;
        e = videoSize;
    }
}
