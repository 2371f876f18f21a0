// Stand-in for media3's media metadata (obfuscated a0.B).
package a0;

public final class B {
}
