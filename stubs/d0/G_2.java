// Stand-in for media3's util statics (obfuscated d0.G_2).
package d0;

public final class G_2 {
    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int g(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
