/*
 * Produces, for one renderer's track group, a list with one j_2 per format, each built with the
 * shared estimator, the viewport settings and that renderer's entry from fallbackIndices.
 */
package app.runtime;

import A0.i;
import A0.j_2;
import A0.n_2;
import A0.s_2;
import A0.v_2;

import a0.T_2;

import com.google.common.collect.ImmutableList;

public final class TrackSelectionFactory implements s_2 {
    public final v_2 estimator;
    public final n_2 viewport;
    public final boolean viewportAware;
    public final int[] fallbackIndices;

    public TrackSelectionFactory(v_2 estimator, n_2 viewport, boolean viewportAware, int[] fallbackIndices) {
        this.estimator = estimator;
        this.viewport = viewport;
        this.viewportAware = viewportAware;
        this.fallbackIndices = fallbackIndices;
    }

    @Override public final ImmutableList f(int rendererIndex, T_2 group, int[] formatSupport) {
        // One i is created per call and shared by every j_2 entry; formatSupport must hold at
        // least group.a entries.
        i formatComparator = new i(estimator, viewport);
        int level = fallbackIndices[rendererIndex];
        ImmutableList.Builder trackInfos = ImmutableList.builder();

        for(int index = 0; index < group.a; ++index) {
            j_2 trackInfo = new j_2(rendererIndex, group, index, viewport, formatSupport[index], viewportAware, formatComparator, level);
            trackInfos.add(trackInfo);
        }

        return trackInfos.build();
    }
}
