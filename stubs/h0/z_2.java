// Stand-in for media3's player wrapper, holding the implementation (obfuscated h0.z_2).
package h0;

public final class z_2 {
    public final E_2 a;

    public z_2(E_2 impl) {
        a = impl;
    }
}
