/*
 * Handles a TDLib reply for a download task and acts only on errors. On an error it removes the
 * task from plugin.downloadTasks by requestId. It then posts a map with type, taskId and message
 * through D0.EventDispatchTask together with the plugin. It also fails the pending Flutter call if the shared
 * flag is still false. A reply that is not an error is ignored.
 */
package app.tdlib;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class TaskErrorHandler implements Client.ResultHandler {
    public final AtomicBoolean handled;
    public final TdlibPlugin plugin;
    public final MethodChannel.Result result;
    public final int requestId;
    public final String taskId;

    public TaskErrorHandler(TdlibPlugin plugin, int requestId, String taskId, AtomicBoolean handled, MethodChannel.Result result) {
        this.plugin = plugin;
        this.requestId = requestId;
        this.taskId = taskId;
        this.handled = handled;
        this.result = result;
    }

    @Override
    public final void onResult(TdApi.Object object) {
        Handler handler = this.plugin.handler;
        if (object instanceof TdApi.Error) {
            this.plugin.downloadTasks.remove(Integer.valueOf(this.requestId));
            Map map = MapsKt.mapOf(new Pair("type", "error"), new Pair("taskId", this.taskId), new Pair("message", ((TdApi.Error) object).message));
            handler.post(new D0.EventDispatchTask(6, this.plugin, map));
            // Because the flag is shared, the result is completed at most once, even if several
            // callbacks of the same call report errors.
            if (this.handled.compareAndSet(false, true)) {
                handler.post(new TdReplyRunnable(this.result, (TdApi.Error) object));
            }
        }
    }
}
