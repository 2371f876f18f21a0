/*
 * Joins a Flutter method channel and a TDLib client to one TdlibPlugin. Channel calls and
 * client results are both forwarded to it, and failures are contained here.
 */
package app.tdlib;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Objects;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

// Combined Bridge: MethodCallHandler + ResultHandler
public final class TdlibMethodHandler implements MethodChannel.MethodCallHandler, Client.ResultHandler {

    public final TdlibPlugin plugin;

    public TdlibMethodHandler(TdlibPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        try {
            String method = call.method;
            Object args = call.arguments;
            // Arguments that are not a Map reach the plugin as null.
            plugin.onMethodCall(method, args instanceof Map ? (Map<String, Object>) args : null, result);
        } catch (Throwable t) {
            // Any throwable becomes a native_error reply, so Dart gets an answer instead of an
            // escaping exception.
            result.error("native_error", t.getMessage(), null);
        }
    }

    @Override
    public void onResult(TdApi.Object object) {
        try {
            // A null object throws here and is logged below, like any other handler failure.
            Objects.requireNonNull(object);
            plugin.onTdlibUpdate(object);
        } catch (Throwable t) {
            Log.e("TgTdlib", "update handler crash", t);
        }
    }
}
