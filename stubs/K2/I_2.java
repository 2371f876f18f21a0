// Stand-in for Guava's immutable list (its builder factory; obfuscated K2.I_2).
package K2;

public final class I_2 {
    public static F_2 l() {
        return new F_2();
    }
}
