// Stand-in for media3's media source event dispatcher, holding its window index and period id (obfuscated m0.e_2).
package m0;

import source.PeriodKey;

public final class e_2 {
    public final int a;
    public final PeriodKey b;

    public e_2(int windowIndex, PeriodKey periodId) {
        a = windowIndex;
        b = periodId;
    }
}
