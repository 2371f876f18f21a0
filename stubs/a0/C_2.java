// Stand-in for media3's metadata entry (obfuscated a0.C_2).
package a0;

public interface C_2 {
}
