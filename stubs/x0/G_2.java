// Stand-in for media3's media source event listener (obfuscated x0.G_2).
package x0;

import source.PeriodKey;

import u0.g_2;

public interface G_2 {
    void d(int windowIndex, PeriodKey periodId, t_2 info, g_2 data, int retryCount);
}
