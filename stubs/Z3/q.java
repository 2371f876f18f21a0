// Stand-in for a Kotlin runtime element subtype (obfuscated Z3.q) that ByteToHexMapper filters for.
package Z3;

public interface q extends G3.g_2 {
}
