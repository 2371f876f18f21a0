// Stand-in for media3's track-info list factory of the default track selector (obfuscated A0.s_2).
package A0;

import com.google.common.collect.ImmutableList;

import a0.T_2;

public interface s_2 {
    ImmutableList f(int rendererIndex, T_2 group, int[] formatSupport);
}
