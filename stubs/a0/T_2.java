// Stand-in for media3's track group (obfuscated a0.T_2).
package a0;

public final class T_2 {
    public final int a;
    public final p[] d;

    public T_2(p... formats) {
        a = formats.length;
        d = formats.clone();
    }
}
