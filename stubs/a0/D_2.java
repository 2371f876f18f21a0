// Stand-in for media3's metadata, a list of entries (obfuscated a0.D_2).
package a0;

public final class D_2 {
    public final C_2[] a;

    public D_2(C_2[] entries) {
        a = entries.clone();
    }
}
