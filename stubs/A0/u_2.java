// Stand-in for media3's video track info (obfuscated A0.u_2).
package A0;

import a0.T_2;

public final class u_2 extends m_2 {
    public final String key;
    public final int level;
    public final boolean fitsViewport;

    /**
     * parameters is ignored here, whereas media3's video track info computes its fields from them.
     */
    public u_2(int rendererIndex, T_2 group, int trackIndex, n_2 parameters, int formatSupport,
               String key, int level, boolean fitsViewport) {
        super(rendererIndex, group, trackIndex, formatSupport);
        this.key = key;
        this.level = level;
        this.fitsViewport = fitsViewport;
    }
}
