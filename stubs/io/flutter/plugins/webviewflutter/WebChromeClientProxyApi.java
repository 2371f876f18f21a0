// Stand-in for webview_flutter's WebChromeClient proxy API: the JavaScript prompt answered with the Dart side's reply.
package io.flutter.plugins.webviewflutter;

import android.util.Log;
import android.webkit.JsPromptResult;

import kotlin.Unit;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl {
        public static Unit j(WebChromeClientImpl client, JsPromptResult result, ResultCompat reply) {
            if (reply.exception != null) {
                Log.e("WebChromeClientImpl", "onJsPrompt reply failed", reply.exception);
            }
            if (reply.exception == null && reply.value != null) {
                result.confirm((String) reply.value);
            } else {
                result.cancel();
            }
            return Unit.INSTANCE;
        }
    }
}
