// Stand-in for small merged library helpers (obfuscated G.h_2): media3's track-output format setter.
package G;

public final class h_2 {
    public static void s(a0.o_2 builder, F0.J_2 output) {
        output.d(builder.a());
    }
}
