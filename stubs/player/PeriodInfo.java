// Stand-in for media3's timeline period, a scratch holder the tracker fills.
package player;

public final class PeriodInfo {
    public Object uid;
}
