/*
 * Serves two unrelated uses chosen by mode. In mode 0 the fields hold the plugin and a Flutter
 * result, and the incoming list is posted to the plugin's handler with D0.EventDispatchTask;
 * LinkHandler relies on this for album messages. Any other mode passes the JsPromptResult and the incoming
 * ResultCompat to WebChromeClientImpl.j and returns its value.
 */
package app.tdlib;

import android.webkit.JsPromptResult;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemsCallback implements Function1 {
    public final int mode;
    public final Object first;
    public final Object second;

    public ItemsCallback(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                TdlibPlugin plugin = (TdlibPlugin) this.first;
                MethodChannel.Result result = (MethodChannel.Result) this.second;
                List items = (List) obj;
                plugin.handler.post(new D0.EventDispatchTask(10, result, items));
                // Returns Unit right after scheduling the reply, so the caller never waits for
                // the result to be sent.
                return Unit.INSTANCE;
            }
            default:
                return WebChromeClientProxyApi.WebChromeClientImpl.j((WebChromeClientProxyApi.WebChromeClientImpl) this.first,
                        (JsPromptResult) this.second, (ResultCompat) obj);
        }
    }
}
