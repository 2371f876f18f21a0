// Stand-in for media3's track selector parameters (obfuscated A0.n_2).
package A0;

public final class n_2 {
    public final int e;
    public final int f;
    public final boolean h;

    public n_2(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
        e = viewportWidth;
        f = viewportHeight;
        h = viewportOrientationMayChange;
    }
}
