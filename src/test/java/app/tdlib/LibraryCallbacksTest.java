/*
 * Drives small runnable and callback classes, selected by tag, into library code under
 * Robolectric. The tests cover Firebase core and messaging, WebView client callbacks and prompt
 * answers, the emoji font loader with and without a font provider, fragment transition steps, a
 * channel error reply and an element filter. Each test checks the observable effect: a completed
 * task, recorded calls, view state or returned values.
 */
package app.tdlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.fragment.app.*;
import async.Completion;
import com.google.android.gms.internal.auth.h_2;
import emoji.LoaderConfig;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.CoreFirebaseOptions;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;
import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallbacksTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firebasePluginTasks() {
        FlutterFirebaseCorePlugin core = new FlutterFirebaseCorePlugin();
        CoreFirebaseOptions options = new CoreFirebaseOptions("1:2:android:3");
        I2.j_2 init = new I2.j_2(), bad = new I2.j_2();
        // A valid application id completes the task with a map of the app name and options. An
        // empty id completes the second task with the library's validation error.
        new MediaSaveRunnable(core, options, "app", init).run();
        new MediaSaveRunnable(core, new CoreFirebaseOptions(""), "b", bad).run();
        Map reply = (Map) init.getTask().getResult();
        assertEquals(Map.of("name", "app", "options", options), reply);
        assertEquals("ApplicationId must be set.", bad.getTask().getException().getMessage());
        Completion again = new Completion();
        // Tag 6 with the stored "app" instance yields the same map that initialization returned.
        new TaskRunner(core, core.apps.get("app"), again, 6).run();
        assertEquals(reply, again.getTask().getResult());

        FlutterFirebaseMessagingPlugin messaging = new FlutterFirebaseMessagingPlugin();
        Completion ok = new Completion(), invalid = new Completion();
        new TaskRunner(messaging, Map.of("topic", "news"), ok, 7).run();
        // A topic containing a space fails, and only "news" ends up in the plugin's topics.
        new TaskRunner(messaging, Map.of("topic", "a b"), invalid, 7).run();
        assertTrue(ok.getTask().isSuccessful());
        assertFalse(invalid.getTask().isSuccessful());
        assertEquals(Set.of("news"), messaging.topics);
    }

    @Test
    public void webViewCallbacksReachDartAndPromptsAnswer() {
        List<Object> dart = new ArrayList<>();
        WebViewClientProxyApi.WebViewClientImpl client = new WebViewClientProxyApi.WebViewClientImpl(
                new WebViewClientProxyApi((method, args) -> { dart.add(method); dart.addAll(args); }));
        WebView view = new WebView(context);
        Message dontResend = new Message(), resend = new Message();
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        // Each WebView callback reaches Dart as its method name followed by the client, the view
        // and two more arguments. Missing arguments are sent as null.
        new MediaSaveRunnable(client, view, dontResend, resend, 2).run();
        new MediaSaveRunnable(client, view, null, null, 3).run();
        new MediaSaveRunnable(client, view, null, null, 4).run();
        new MediaSaveRunnable(client, view, null, response, 5).run();
        new TaskRunner(client, view, null, 8).run();
        new TaskRunner(client, view, null, 9).run();
        assertEquals(Arrays.asList("onFormResubmission", client, view, dontResend, resend,
                "onReceivedSslError", client, view, null, null, "onReceivedRequestError", client, view, null, null,
                "onReceivedHttpError", client, view, null, response, "requestLoading", client, view, null,
                "onReceivedClientCertRequest", client, view, null), dart);

        JsPromptResult confirmed = new JsPromptResult(r -> {}), cancelled = new JsPromptResult(r -> {});
        // A successful result confirms the prompt with the typed text, while a result carrying an
        // exception cancels it.
        new ItemsCallback(1, null, confirmed).invoke(new ResultCompat("typed", null));
        new ItemsCallback(1, null, cancelled).invoke(new ResultCompat(null, new Exception("no")));
        assertTrue(confirmed.getResult());
        assertEquals("typed", confirmed.getStringResult());
        assertFalse(shadowOf(confirmed).wasCancelled());
        assertTrue(shadowOf(cancelled).wasCancelled());
    }

    static ThreadPoolExecutor pool() {
        // One worker thread and an unbounded queue, so the completed-task count and the shutdown
        // state are easy to check.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    @Test
    public void emojiFontLoad() throws Exception {
        h_2 init = new h_2();
        ThreadPoolExecutor executor = pool();
        new TaskRunner(new LoaderConfig(context), init, executor, 1).run();
        // With no font provider registered, the failure is reported and the executor is shut down.
        assertEquals("EmojiCompat font provider not available on this device.", init.failure.getMessage());
        assertTrue(executor.isShutdown());

        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = "fonts";
        // Registers a provider with authority "fonts" for the emoji-font intent, and a one-byte
        // stream at the font URI the loader opens.
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider);
        shadowOf(context.getContentResolver()).registerInputStream(
                Uri.parse("content://fonts/emojicompat-emoji-font"), new ByteArrayInputStream(new byte[] {7}));
        init = new h_2();
        executor = pool();
        new TaskRunner(new LoaderConfig(context), init, executor, 1).run();
        // Termination within five seconds also shows the loader shut the executor down after its
        // single task.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, executor.getCompletedTaskCount());
        assertArrayEquals(new byte[] {7}, (byte[]) init.loaded);
        assertNull(init.failure);
    }

    @Test
    public void fragmentTransitions() {
        FrameLayout container = new FrameLayout(context);
        View child = new View(context);
        container.addView(child);
        // Starting a transition before removing the child keeps its parent set. The null parent
        // checked below therefore shows the run ended that transition.
        container.startViewTransition(child);
        container.removeView(child);
        D0_2 operation = new D0_2(new Fragment());
        e_2 effect = new e_2(new SpecialEffectsInfo(operation));
        // The operation's only effect is the one passed to the runnable, and the operation is
        // expected to be complete after the run.
        operation.effects.add(effect);
        new TaskRunner(container, child, effect, 2).run();
        assertNull(child.getParent());
        assertTrue(operation.complete);

        List<Fragment> read = new ArrayList<>();
        class Read extends Fragment {
            public SharedElementCallback getEnterTransitionCallback() { read.add(this); return null; }
        }
        Fragment in = new Read(), out = new Read();
        // The true flag reads the outgoing fragment's enter callback and the false flag the
        // incoming one's, giving the recorded order out, in.
        new TaskRunner(new D0_2(in), new D0_2(out), new n_2(true), 3).run();
        new TaskRunner(new D0_2(in), new D0_2(out), new n_2(false), 3).run();
        assertEquals(List.of(out, in), read);
    }

    @Test
    public void errorDetailsAndElementFilter() {
        List<Object> error = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) {}
            public void error(String code, String message, Object details) { error.addAll(Arrays.asList(code, message, details)); }
            public void notImplemented() {}
        };
        new MediaSaveRunnable(result, "save_failed", "disk full", new StringBuilder("path=").append("/x")).run();
        // The details arrive as the builder's text, since list equality with "path=/x" needs a
        // String.
        assertEquals(List.of("save_failed", "disk full", "path=/x"), error);

        Z3.q element = new Z3.q() {};
        // Kind 1 returns the element unchanged, while kind 2 returns null for a G3.g_2.
        assertSame(element, new ByteToHexMapper(1).invoke(element));
        assertNull(new ByteToHexMapper(2).invoke(new G3.g_2() {}));
    }
}
