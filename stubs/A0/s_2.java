// Stand-in for media3's track-info list factory of the default track selector (obfuscated A0.s_2).
package A0;

import K2.a0_2;

import a0.T_2;

public interface s_2 {
    a0_2 f(int rendererIndex, T_2 group, int[] formatSupport);
}
