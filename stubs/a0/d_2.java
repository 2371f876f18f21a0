// Stand-in for media3's audio attributes (obfuscated a0.d_2).
package a0;

public final class d_2 {
}
