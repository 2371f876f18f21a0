/*
 * Packs a deferred action into a Runnable. The kind number picks which case run() performs, and
 * the three untyped fields carry that case's arguments, which are cast back when it runs. The
 * cases cover restoring a database and replying on the plugin's handler, starting an emoji font
 * load, ending a fragment view transition, scheduling a transport event, updating a playback
 * period queue, releasing an AudioTrack, updating a track label, and forwarding to Firebase and
 * WebView plugin methods. A scheduling task also keeps a callback, told of the outcome. A caller
 * must pass objects whose runtime types match the kind, or run() fails with a ClassCastException.
 */
package app.tdlib;

import analytics.EventCollector;

import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.D0_2;
import androidx.fragment.app.Fragment;

import async.Completion;

import audio.AudioOutput;

import backend.Backend;

import callback.ScheduleCallback;

import com.google.common.collect.ImmutableList;

import delivery.DefaultBackend;

import dispatch.Action;

import emoji.LoaderConfig;

import firebaseapi.Payload;

import fontload.FontLoader;
import fontload.LoadCallback;
import fontload.LoaderHolder;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import jobs.GuardedTask;

import listeners.TrackListener;

import loader.Loaders;

import media.Entry;
import media.Registry;
import media.Track;
import media.TrackItem;
import media.TrackState;
import media.Wrapper;

import playback.AnalyticsHost;
import playback.PlayerImpl;

import player.PlaybackHost;

import scheduling.EventScheduler;

import source.PeriodKey;

import store.SqliteEventLog;

import sync.Guard;

import tracking.PeriodQueueTracker;

import transport.Destination;
import transport.Event;

/**
 * Runs one of several deferred actions, selected by {@link #kind}.
 */
public final class TaskRunner implements Runnable {

  /**
   * Selects the case in run(). Any value other than 0 to 10 falls through to the default
   * track-label case.
   */
  public final int kind;
  /**
   * These hold the arguments for the chosen case. They are stored untyped and cast in run() to the
   * types that case expects.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  /**
   * Told of the outcome of a kind 4 schedule; null for the other kinds.
   */
  public final ScheduleCallback callback;

  /**
   * Kind 4.
   */
  public TaskRunner(EventScheduler owner, Destination destination, ScheduleCallback callback, Event event) {
    // This is always kind 4, so run() sends it to the event-scheduling case with the owner,
    // destination, callback and event.
    this.kind = 4;
    first = owner;
    second = destination;
    third = event;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        run((TdlibPlugin) first, (byte[]) second, (MethodChannel.Result) third);
        return;
      case 1:
        run((LoaderConfig) first, (com.google.android.gms.internal.auth.h_2) second, (ThreadPoolExecutor) third);
        return;
      case 2:
        run((ViewGroup) first, (View) second, (androidx.fragment.app.e_2) third);
        return;
      case 3:
        run((D0_2) first, (D0_2) second, (androidx.fragment.app.n_2) third);
        return;
      case 4:
        run((EventScheduler) first, (Destination) second, callback, (Event) third);
        return;
      case 5:
        run((AnalyticsHost) first, (ImmutableList.Builder) second, (PeriodKey) third);
        return;
      case 6:
        FlutterFirebaseCorePlugin.n((FlutterFirebaseCorePlugin) first, (Payload) second, (Completion) third);
        return;
      case 7:
        FlutterFirebaseMessagingPlugin.p((FlutterFirebaseMessagingPlugin) first, (Map) second,
            (Completion) third);
        return;
      case 8:
        WebViewClientProxyApi.WebViewClientImpl.e((WebViewClientProxyApi.WebViewClientImpl) first,
            (WebView) second, (WebResourceRequest) third);
        return;
      case 9:
        WebViewClientProxyApi.WebViewClientImpl.s((WebViewClientProxyApi.WebViewClientImpl) first,
            (WebView) second, (ClientCertRequest) third);
        return;
      case 10:
        run((AudioTrack) first, (Handler) second, (TrackListener) third);
        return;
      default:
        run((Wrapper) first, (String) second, (TrackItem) third);
        return;
    }
  }

  /**
   * General constructor, with kind as the last argument. Nothing checks that the argument types
   * suit the kind.
   */
  public TaskRunner(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.callback = null;
  }

  private void run(TdlibPlugin plugin, byte[] dump, MethodChannel.Result result) {
    Handler handler = plugin.handler;
    try {
      // Restores the dump on the thread running this task. Both replies are posted to the plugin's
      // handler, so the result is delivered on that handler's thread and never here.
      plugin.restoreDatabase(dump);
      handler.post(new ResultReply(result, 1));
    } catch (Throwable e) {
      // Any Throwable, errors included, becomes an error reply, so the caller still gets a reply
      // when restoring fails.
      handler.post(new ErrorReply(result, e, 0));
    }
  }

  private void run(LoaderConfig config, com.google.android.gms.internal.auth.h_2 initCallback, ThreadPoolExecutor executor) {
    try {
      LoaderHolder loaderConfig = Loaders.create(config.source);
      // A null holder means there is no font provider. Throwing here sends that case into the
      // catch below, like any other failure.
      if (loaderConfig == null) {
        throw new RuntimeException("EmojiCompat font provider not available on this device.");
      }
      FontLoader fontLoader = (FontLoader) loaderConfig.loader;
      // The executor is set under the loader's lock before loading starts, so it is in place when
      // load runs.
      synchronized (fontLoader.lock) {
        fontLoader.executor = executor;
      }
      loaderConfig.loader.load(new LoadCallback(initCallback, executor));
    } catch (Throwable e) {
      // On any failure, the init callback receives the error and the executor is shut down. This
      // includes a loader that is not a FontLoader.
      initCallback.n(e);
      executor.shutdown();
    }
  }

  private void run(ViewGroup container, View view, androidx.fragment.app.e_2 operation) {
    // Ends the view's transition on its container before the operation is passed on.
    container.endViewTransition(view);
    operation.c.a.c(operation);
  }

  private void run(D0_2 in, D0_2 out, androidx.fragment.app.n_2 info) {
    Fragment inFragment = in.c;
    Fragment outFragment = out.c;
    boolean isPop = info.o;
    // For a pop, the outgoing fragment's enter-transition callback is read; otherwise the incoming
    // fragment's is read.
    if (isPop) {
      outFragment.getEnterTransitionCallback();
    } else {
      inFragment.getEnterTransitionCallback();
    }
  }

  private void run(EventScheduler owner, Destination destination, ScheduleCallback callback, Event event) {
    String backendName = destination.backendName;
    Logger logger = EventScheduler.logger;
    try {
      // Looks up the backend by the destination's name. If none is registered, a warning is logged,
      // the callback gets the error and the event goes no further.
      Backend backend = owner.registry.get(backendName);
      if (backend == null) {
        String message = "Transport backend '" + backendName + "' is not registered";
        logger.warning(message);
        callback.onSchedule(new IllegalArgumentException(message));
      } else {
        // The backend decorates the event before it is written. The write runs as a guarded task
        // through the owner's guard.
        Event decorated = ((DefaultBackend) backend).decorate(event);
        Guard guard = owner.guard;
        GuardedTask task = new GuardedTask(owner, destination, decorated, 1);
        ((SqliteEventLog) guard).runGuarded(task);
        callback.onSchedule(null);
      }
    } catch (Exception exc) {
      // Exceptions are logged with their message only and handed to the callback, not rethrown.
      logger.warning("Error scheduling event " + exc.getMessage());
      callback.onSchedule(exc);
    }
  }

  private void run(AnalyticsHost host, ImmutableList.Builder builder, PeriodKey selected) {
    EventCollector collector = host.collector;
    ImmutableList periods = builder.build();
    PeriodQueueTracker tracker = collector.queueTracker;
    PlaybackHost player = collector.player;
    // The tracker's entries are always replaced by a copy of the built list.
    tracker.entries = ImmutableList.copyOf(periods);
    // Head and selected change only for a non-empty list. An empty list keeps their previous
    // values.
    if (!periods.isEmpty()) {
      tracker.head = (PeriodKey) periods.get(0);
      tracker.selected = selected;
    }
    // The current period is located only when none is set, using the entries, the head and the
    // stored period.
    if (tracker.current == null) {
      tracker.current = PeriodQueueTracker.locate(player, tracker.entries, tracker.head, tracker.period);
    }
    // Refreshes the tracker with a player snapshot taken after the queue has been updated.
    tracker.refresh(((PlayerImpl) player).snapshot());
  }

  private void run(AudioTrack audioTrack, Handler handler, TrackListener listener) {
    try {
      audioTrack.flush();
      audioTrack.release();
    } finally {
      // This runs even if flush or release throws. The listener is notified only while the
      // handler's looper thread is still alive.
      if (handler.getLooper().getThread().isAlive()) {
        handler.post(new Action(17, listener));
      }
      synchronized (AudioOutput.releaseLock) {
        // The pending-release counter is decremented under the shared lock. The release that
        // brings it to zero shuts down and clears the shared executor. For example, with two
        // pending releases the first leaves 1 and the second reaches 0.
        int remaining = AudioOutput.pendingReleaseCount - 1;
        AudioOutput.pendingReleaseCount = remaining;
        if (remaining == 0) {
          ExecutorService executorService = AudioOutput.releaseExecutor;
          executorService.shutdown();
          AudioOutput.releaseExecutor = null;
        }
      }
    }
  }

  private void run(Wrapper wrapper, String label, TrackItem item) {
    Track track = (Track) wrapper.holder.target;
    TrackState state = track.state;
    track.label = label;
    Entry entry = item.entry();
    // A null entry skips the cache write and leaves dirty untouched, but update still runs.
    if (entry != null) {
      Registry registry = state.registry;
      int index = item.index();
      registry.cache.entries.put(index, entry);
      state.dirty = true;
    }
    state.update();
  }
}
