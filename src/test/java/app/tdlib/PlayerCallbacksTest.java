/*
 * Drives player, analytics, audio and track callbacks directly through their runnables and checks
 * what reaches each listener or shared state. Each test builds its objects, runs one or more
 * DeferredAction or TaskRunner instances synchronously with run(), then asserts on the collected
 * values or fields. Only the audio test depends on the main looper, and it drains the looper's
 * posted work with Robolectric before checking the listener.
 */
package app.tdlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.EventCollector;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import audio.AudioOutput;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import listeners.TrackListener;
import media.Entry;
import media.Track;
import media.TrackItem;
import media.Wrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.AnalyticsHost;
import playback.PlayerImpl;
import source.PeriodKey;

@RunWith(RobolectricTestRunner.class)
public class PlayerCallbacksTest {
    @Test
    public void skipSilenceChangeSentOnce() {
        // got records every value the listener receives, in order, so a repeated delivery would
        // show up as an extra element.
        List<Boolean> got = new ArrayList<>();
        h0.E_2 player = new h0.E_2();
        player.n.a(new a0.K_2() {
            public void onSkipSilenceEnabledChanged(boolean on) { got.add(on); }
        });
        D0.L_2 holder = new D0.L_2(new h0.z_2(player));
        // The second action repeats true and must not notify again; the third switches to false,
        // so the expected list is true then false.
        new DeferredAction(holder, true, 1).run();
        new DeferredAction(holder, true, 1).run();
        new DeferredAction(holder, false, 2).run();
        assertEquals(List.of(true, false), got);
        assertFalse(player.b0);
    }

    @Test
    public void loadEventToListener() {
        PeriodKey id = new PeriodKey("p");
        x0.t_2 info = new x0.t_2();
        u0.g_2 data = new u0.g_2(2);
        List<Object> got = new ArrayList<>();
        // The five lambda parameters are appended in call order, so the assertion checks both
        // which values reach the listener and their position: 3 and id from the first constructor
        // argument come first, then info, data and the final 1.
        new ScanBotChatHandler(new m0.e_2(3, id), info, data, 1)
                .accept((x0.G_2) (w, p, i, d, r) -> got.addAll(List.of(w, p, i, d, r)));
        assertEquals(List.of(3, id, info, data, 1), got);
    }

    @Test
    public void periodQueueUpdate() {
        PeriodKey a = new PeriodKey("a"), b = new PeriodKey("b"), c = new PeriodKey("c");
        PlayerImpl player = new PlayerImpl(List.of("a", "b"));
        player.current = 1;
        EventCollector collector = new EventCollector(player);
        var t = collector.queueTracker;
        ImmutableList.Builder queue = ImmutableList.builder();
        queue.add(a).add(b).add(c);
        // First update with queue a, b, c and b passed: the tracker should list all three, with
        // head a, selected and current b, and a and b in the timeline.
        new TaskRunner(new AnalyticsHost(collector), queue, b, 5).run();
        assertEquals(List.of(a, b, c), t.entries);
        assertEquals(List.of(a, b, b, Set.of(a, b)), List.of(t.head, t.selected, t.current, t.inTimeline));
        player.current = 0;
        // With an empty queue the entries are cleared, while head, selected and current keep their
        // earlier values and only b stays in the timeline.
        new TaskRunner(new AnalyticsHost(collector), ImmutableList.builder(), c, 5).run();
        assertTrue(t.entries.isEmpty());
        assertEquals(List.of(a, b, b, Set.of(b)), List.of(t.head, t.selected, t.current, t.inTimeline));
    }

    @Test
    public void audioTrackRelease() {
        List<Integer> events = new ArrayList<>();
        var executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The executor and the pending count of 2 are static state of AudioOutput, so both runs
        // below are needed before the count reaches zero.
        AudioOutput.releaseExecutor = executor;
        AudioOutput.pendingReleaseCount = 2;
        for (int n = 1; n >= 0; n--) {
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 1024, AudioTrack.MODE_STREAM);
            new TaskRunner(track, new Handler(Looper.getMainLooper()), (TrackListener) events::add, 10).run();
            // Each run lowers the count by one, and only the run that brings it to zero shuts the
            // executor down.
            assertEquals(n, AudioOutput.pendingReleaseCount);
            assertEquals(n == 0, executor.isShutdown());
        }
        assertNull(AudioOutput.releaseExecutor);
        // Listener calls go through the main-looper Handler, so they are checked only after idling
        // it; both runs report 17.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(17, 17), events);
    }

    @Test
    public void trackLabel() {
        var state = new media.TrackState(new media.Registry());
        Track track = new Track(state);
        Entry entry = new Entry("English");
        new TaskRunner(new Wrapper(track), "English", new TrackItem(4, entry), 42).run();
        assertEquals("English", track.label);
        // The item's entry is published under its index 4, as the same instance.
        assertSame(entry, state.published.get(4));
        // An item with a null entry still sets the label but adds nothing to published, so its
        // size stays 1.
        new TaskRunner(new Wrapper(track), "none", new TrackItem(5, null), 11).run();
        assertEquals("none", track.label);
        assertEquals(1, state.published.size());
    }
}
