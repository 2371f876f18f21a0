/*
 * Checks two TaskDispatcher modes tied to Firebase core under Robolectric. In one, a dispatcher
 * attached as a completion listener forwards a finished task to a reply object. In the other, a
 * tag-0 dispatcher's d method builds a controller from a component container whose fields are
 * compared with what was registered.
 */
package app.runtime;

import static org.junit.Assert.*;

import android.content.Context;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherFirebaseTest {
    /**
     * Records every callback into itself in call order: the value for a result, "done" for a void
     * success and the Throwable for an error. One list equality then checks the whole sequence.
     */
    static class Reply extends ArrayList<Object>
            implements GeneratedAndroidFirebaseCore.Result<Object>, GeneratedAndroidFirebaseCore.VoidResult {
        public void success(Object value) { add(value); }
        public void success() { add("done"); }
        public void error(Throwable e) { add(e); }
    }

    /**
     * Attaches a dispatcher with the given tag as the task's completion listener, then completes
     * the task with the value, or with the error when one is given.
     */
    static void complete(int tag, Reply reply, Object value, Exception error) {
        I2.j_2 source = new I2.j_2();
        source.getTask().addOnCompleteListener(new TaskDispatcher(tag, reply));
        if (error == null) source.setResult(value); else source.setException(error);
    }

    @Test
    public void taskCompletesVoidResultOrResult() {
        Reply reply = new Reply();
        Exception no = new Exception("no");
        // Tag 25 answers the void callback, so "ignored" is never recorded; only "done" appears.
        complete(25, reply, "ignored", null);
        complete(25, reply, null, no);
        complete(3, reply, "app", null);
        complete(3, reply, null, no);
        assertEquals(List.of("done", no, "app", no), reply);
    }

    @Test
    public void heartBeatControllerFromContainer() {
        Context context = RuntimeEnvironment.getApplication();
        S2.s_2 background = new S2.s_2(Deprecated.class, Executor.class);
        Executor executor = Runnable::run;
        Object publisher = new Object();
        // Two values are registered under the b3.d_2 key, so the controller's consumers must
        // collect both. The plain Executor entry is a do-nothing executor distinct from the one
        // under background, so assertSame shows which key was read.
        S2.u_2 container = new S2.u_2()
                .add(S2.s_2.a(Context.class), context)
                .add(S2.s_2.a(P2.h_2.class), new P2.h_2("[DEFAULT]", "1:2:android:3"))
                .add(S2.s_2.a(b3.d_2.class), "c1").add(S2.s_2.a(b3.d_2.class), "c2")
                .add(S2.s_2.a(j3.b_2.class), publisher)
                .add(S2.s_2.a(Executor.class), (Executor) r -> {})
                .add(background, executor);
        b3.c_2 controller = (b3.c_2) new TaskDispatcher(0, background).d(container);
        assertSame(context, controller.context);
        // The persistence key is compared with a fixed expected string for the name and
        // application id registered above.
        assertEquals("W0RFRkFVTFRd+MToyOmFuZHJvaWQ6Mw", controller.persistenceKey);
        assertEquals(Set.of("c1", "c2"), controller.consumers);
        assertSame(publisher, controller.userAgentPublisher.get());
        assertSame(executor, controller.executor);
    }
}
