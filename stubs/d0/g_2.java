// Stand-in for media3's consumer interface (obfuscated d0.g_2).
package d0;

public interface g_2 {
    void accept(Object value);
}
