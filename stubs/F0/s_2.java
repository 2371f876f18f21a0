// Stand-in for media3's position holder (obfuscated F0.s_2).
package F0;

public final class s_2 {
    public long a;
}
