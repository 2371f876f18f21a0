// Stand-in for media3's playback parameters (obfuscated a0.G_2).
package a0;

public final class G_2 {
}
