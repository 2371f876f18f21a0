// Stand-in for media3's media period id (the period's uid).
package source;

public final class PeriodKey {
    public final Object uid;

    public PeriodKey(Object uid) {
        this.uid = uid;
    }
}
