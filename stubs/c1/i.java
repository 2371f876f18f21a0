// Stand-in for media3's subtitle extractor sample (obfuscated c1.i).
package c1;

public final class i {
    public final long a;
    public final byte[] b;

    public i(long timeUs, byte[] data) {
        a = timeUs;
        b = data;
    }
}
