// Stand-in for media3's audio track info (obfuscated A0.j_2).
package A0;

import a0.T_2;

public final class j_2 extends m_2 {
    public final boolean viewportAware;
    public final i comparator;
    public final int level;

    /**
     * parameters is ignored here; media3's track infos derive their scores from the selector
     * parameters.
     */
    public j_2(int rendererIndex, T_2 group, int trackIndex, n_2 parameters, int formatSupport,
               boolean viewportAware, i comparator, int level) {
        super(rendererIndex, group, trackIndex, formatSupport);
        this.viewportAware = viewportAware;
        this.comparator = comparator;
        this.level = level;
    }
}
