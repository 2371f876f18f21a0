// Stand-in for media3's image or text track info (obfuscated A0.k_2).
package A0;

import a0.T_2;

public final class k_2 extends m_2 {
    public k_2(int rendererIndex, T_2 group, int trackIndex, n_2 parameters, int formatSupport) {
        super(rendererIndex, group, trackIndex, formatSupport);
    }
}
