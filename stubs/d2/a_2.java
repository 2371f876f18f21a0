// Stand-in for data transport's event store settings (obfuscated d2.a_2): the events' maximum age.
package d2;

public final class a_2 {
    public final long d;

    public a_2(long d) {
        this.d = d;
    }
}
