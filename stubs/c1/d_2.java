// Stand-in for media3's subtitle parser factory that supports no format (obfuscated c1.d_2).
package c1;

public final class d_2 {
    public static final d_2 g = new d_2();
}
