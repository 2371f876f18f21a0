/*
 * Reports a string to a Flutter result at most once. The shared AtomicBoolean is claimed with
 * compareAndSet, so only the first caller among all holders of that flag posts a reply. Later
 * calls do nothing but still return Unit.
 */
package app.tdlib;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnceStringCallback implements Function1 {
    public final AtomicBoolean handled;
    public final TdlibPlugin plugin;
    public final MethodChannel.Result result;

    public OnceStringCallback(AtomicBoolean handled, TdlibPlugin plugin, MethodChannel.Result result) {
        this.handled = handled;
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj) {
        String errorMessage = (String) obj;
        if (this.handled.compareAndSet(false, true)) {
            this.plugin.handler.post(new D0.EventDispatchTask(9, result, errorMessage));
        }
        return Unit.INSTANCE;
    }
}
