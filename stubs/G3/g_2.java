// Stand-in for a Kotlin runtime element type (obfuscated G3.g_2).
package G3;

public interface g_2 {
}
