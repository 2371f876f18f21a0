// Stand-in for media3's track-info base of the default track selector (obfuscated; A0.m_2).
package A0;

import a0.T_2;
import a0.p;

public abstract class m_2 {
    public final int rendererIndex;
    public final T_2 group;
    public final int trackIndex;
    public final p format;
    public final boolean supported;

    protected m_2(int rendererIndex, T_2 group, int trackIndex, int formatSupport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        format = group.d[trackIndex];
        supported = (formatSupport & 7) == 4;
    }
}
