// Stand-in for data transport's CCT backend settings (obfuscated U1.c_2): the encoder and the read timeout.
package U1;

public final class c_2 {
    public final B1.h_2 a;
    public final int g;

    public c_2(B1.h_2 a, int g) {
        this.a = a;
        this.g = g;
    }
}
