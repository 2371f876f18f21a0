// Stand-in for data transport's JSON data encoder (obfuscated B1.h_2), holding its encoder settings.
package B1;

public final class h_2 {
    public final Object g;

    public h_2(Object g) {
        this.g = g;
    }
}
