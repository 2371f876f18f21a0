/*
 * Drives TaskDispatcher, tag by tag, into media helpers under Robolectric. The tests cover a
 * time-to-index lookup, byte payloads written to two track outputs, cue handling and list appends,
 * listener event dispatch, playback-statistics fields and matching a view against a class list.
 * Each assertion checks only what the dispatched call leaves behind.
 */
package app.runtime;

import static org.junit.Assert.*;

import F0.J_2;
import a0.B;
import a0.D_2;
import a0.K_2;
import a0.d_2;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import c1.b_2;
import com.google.common.collect.ImmutableList;
import d0.s_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherMediaTest {
    @Test
    public void sampleNumberForTime() {
        var seeker = new TaskDispatcher(0, new F0.u_2(30, 100));
        // Results stay within 0..99: a negative input gives 0 and a very large one gives 99.
        assertEquals(15, seeker.e(500_000));
        assertEquals(99, seeker.e(10_000_000));
        assertEquals(0, seeker.e(-1_000_000));
    }

    @Test
    public void seiDataToTrackOutputs() {
        J_2 a = new J_2(), b = new J_2();
        m1.B reader = new m1.B(new J_2[]{a, b});
        // The tag-5 call and the tag-28 call both write through the same reader to both outputs.
        // Each output ends up with bytes 1, 2, 3 from the first payload followed by 4, 5, 6 from
        // the second.
        new TaskDispatcher(5, reader).g(7, new s_2(new byte[]{0x41, -1, 1, 2, 3}));
        byte[] sei = {4, 13, (byte) 181, 0, 49, 'G', 'A', '9', '4', 3, 0x41, -1, 4, 5, 6, (byte) 0x80};
        new TaskDispatcher(28, reader).g(9, new s_2(sei));
        for (J_2 t : new J_2[]{a, b}) {
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, t.data.toByteArray());
            // The second sample record of each output starts with 9, the first argument of the
            // second g call.
            assertArrayEquals(new long[]{9, 1, 3}, t.samples.get(1));
        }
    }

    @Test
    public void cueSamplesAndListAppend() {
        J_2 track = new J_2();
        c1.j_2 extractor = new c1.j_2(track);
        extractor.j = 100;
        TaskDispatcher cues = new TaskDispatcher(7, extractor);
        // Both cues are kept in extractor.c, but only the "hi" cue's bytes reach the track, as
        // b3.d_2.k encodes them for time 50.
        cues.accept(new b_2(List.of("early"), 40, 59));
        cues.accept(new b_2(List.of("hi"), 50, 50));
        assertEquals(2, extractor.c.size());
        assertArrayEquals(b3.d_2.k(50, List.of("hi")), track.data.toByteArray());
        assertArrayEquals(new long[]{50, 1, track.data.size()}, track.samples.get(0));
        // With j set to one above Long.MIN_VALUE, the third, empty cue is still written as a
        // second sample.
        extractor.j = -9223372036854775807L;
        cues.accept(new b_2(List.of(), 0, 1));
        assertEquals(2, track.samples.size());

        ImmutableList.Builder list = ImmutableList.builder();
        b_2 item = new b_2(List.of(), 0, 1);
        // Tag 3 appends the accepted item to the builder unchanged.
        new TaskDispatcher(3, list).accept(item);
        assertEquals(List.of(item), list.build());
    }

    @Test
    public void listenerEventsAndAnalyticsFields() {
        List<Object> got = new ArrayList<>();
        K_2 listener = new K_2() {
            public void onMediaMetadataChanged(B m) { got.add(m); }
            public void onAudioAttributesChanged(d_2 a) { got.add(a); }
            public void onCues(c0.c_2 c) { got.add(c); }
            public void onMetadata(D_2 m) { got.add(m); }
            public void onCues(List c) { got.add(c); }
        };
        h0.E_2 player = new h0.E_2();
        Object[] payloads = {new B(), new d_2(), new c0.c_2(), new h0.z_2(player), new D_2(new a0.C_2[0]), List.of()};
        // Tags 15 to 20 each deliver one payload to one listener method, in the order the expected
        // list gives.
        for (int tag = 15; tag <= 20; tag++) new TaskDispatcher(tag, payloads[tag - 15]).a(listener);
        // The h0.z_2 event is expected to deliver the player's R field instead of the wrapper
        // itself.
        payloads[3] = player.R;
        assertEquals(List.of(payloads), got);

        i0.i stats = new i0.i();
        a0.G_2 speed = new a0.G_2();
        h0.c_2 counters = new h0.c_2();
        counters.g = 2;
        counters.e = 4;
        stats.y = 3;
        new TaskDispatcher(22, speed).a(stats);
        // The tag-23 call runs twice with the same counters. The y, z and w values are then
        // checked together after the u0.g_2(7) call.
        new TaskDispatcher(23, counters).a(stats);
        new TaskDispatcher(23, counters).a(stats);
        new TaskDispatcher(null, null, new u0.g_2(7), null, false).a(stats);
        assertSame(speed, stats.o);
        assertArrayEquals(new int[]{7, 8, 7}, new int[]{stats.y, stats.z, stats.w});
    }

    @Test
    public void viewClassMatch() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        // Button extends TextView, so an array containing TextView matches. An array with only
        // ImageView does not, and neither does an empty array.
        assertTrue(new TaskDispatcher(0, new Class[]{ImageView.class, TextView.class}).b(button));
        assertFalse(new TaskDispatcher(0, new Class[]{ImageView.class}).b(button));
        assertFalse(new TaskDispatcher(0, new Class[0]).b(button));
    }
}
