// Stand-in for the Kotlin runtime's Function1 (obfuscated P3.l_2).
package P3;

public interface l_2 {
    Object a(Object input);
}
