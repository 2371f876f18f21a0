/*
 * Checks per-track information built for a video track group under Robolectric: which formats are
 * marked as fitting the viewport for several size limits, and the order and fields of the lists
 * the two factories return for a group.
 */
package app.runtime;

import static org.junit.Assert.*;

import A0.j_2;
import A0.k_2;
import A0.n_2;
import A0.u_2;
import a0.T_2;
import a0.o_2;
import a0.p;
import android.graphics.Point;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackListsTest {
    /**
     * Builds a format through the builder with only its width (u) and height (v) set. The -1
     * values in GROUP stand for an unknown size.
     */
    static p format(int w, int h) {
        o_2 b = new o_2();
        b.u = w;
        b.v = h;
        return b.a();
    }

    // 1254x706 is just within 98% of a 1280x720 viewport, 1253x704 just outside.
    static final T_2 GROUP = new T_2(format(1920, 1080), format(1254, 706), format(1253, 704),
            format(640, 360), format(-1, -1));

    static String fits(n_2 params, Point viewport) {
        StringBuilder s = new StringBuilder();
        // Every item must carry level 6 from the {0, 6} array. The flags are joined in group
        // order, one digit per format.
        for (Object o : new DownloadResultHandler(params, "hd", new int[]{0, 6}, viewport).f(1, GROUP, new int[5])) {
            u_2 info = (u_2) o;
            assertEquals(6, info.level);
            s.append(info.fitsViewport ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void viewportPixelCap() {
        // Against a 1280x720 viewport, the 1920x1080 and unknown-size formats are marked as not
        // fitting; the other three are marked as fitting.
        assertEquals("01110", fits(new n_2(0, 0, false), new Point(1280, 720)));
        // Without a viewport and with an unlimited width, all five formats are marked as fitting,
        // including the unknown size.
        assertEquals("11111", fits(new n_2(Integer.MAX_VALUE, 720, false), null));
        // With the flag true, 720x1280 gives the same pattern as the 1280x720 viewport. With it
        // false, the 1254x706 format also drops out.
        assertEquals("01110", fits(new n_2(720, 1280, true), null));
        assertEquals("00110", fits(new n_2(720, 1280, false), null));
    }

    @Test
    public void trackListsInGroupOrder() {
        n_2 params = new n_2(1280, 720, true);
        T_2 group = new T_2(format(640, 360), format(1280, 720));
        List<Object> list = new TrackSelectionFactory(null, params, true, new int[]{7, 9}).f(1, group, new int[]{4, 3});
        j_2 first = (j_2) list.get(0), second = (j_2) list.get(1);
        assertEquals(2, list.size());
        // The second item keeps the group's own format object, and its level 9 comes from the {7,
        // 9} array.
        assertSame(group.d[1], second.format);
        assertTrue(first.supported && !second.supported && second.viewportAware);
        assertEquals(9, second.level);
        assertSame(first.comparator, second.comparator);

        list = new TaskDispatcher(0, params).f(2, group, new int[]{3, 4});
        k_2 k = (k_2) list.get(1);
        assertEquals(2, list.size());
        // The tag-0 dispatcher's items record their position in the group and the renderer index 2
        // passed to f.
        assertEquals(1, k.trackIndex);
        assertEquals(2, k.rendererIndex);
        assertTrue(k.supported);
    }
}
