// Stand-in for webview_flutter's WebViewClient proxy API: each client callback goes to the Dart side as a method name with its arguments.
package io.flutter.plugins.webviewflutter;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

public class WebViewClientProxyApi {
    private final BiConsumer<String, List<Object>> dart;

    public WebViewClientProxyApi(BiConsumer<String, List<Object>> dart) {
        this.dart = dart;
    }

    void send(String method, Object... arguments) {
        // Hands the call straight to the consumer with no reply callback, whereas the generated
        // proxy API sends it over the Flutter message channel and reports the Dart side's answer
        // asynchronously.
        dart.accept(method, Arrays.asList(arguments));
    }

    public static class WebViewClientImpl {
        private final WebViewClientProxyApi api;

        public WebViewClientImpl(WebViewClientProxyApi api) {
            this.api = api;
        }

        public static void e(WebViewClientImpl client, WebView view, WebResourceRequest request) {
            client.api.send("requestLoading", client, view, request);
        }

        public static void s(WebViewClientImpl client, WebView view, ClientCertRequest request) {
            client.api.send("onReceivedClientCertRequest", client, view, request);
        }

        public static void b(WebViewClientImpl client, WebView view, Message dontResend, Message resend) {
            client.api.send("onFormResubmission", client, view, dontResend, resend);
        }

        public static void n(WebViewClientImpl client, WebView view, SslErrorHandler handler, SslError error) {
            client.api.send("onReceivedSslError", client, view, handler, error);
        }

        public static void i(WebViewClientImpl client, WebView view, WebResourceRequest request, WebResourceError error) {
            client.api.send("onReceivedRequestError", client, view, request, error);
        }

        public static void k(WebViewClientImpl client, WebView view, WebResourceRequest request,
                             WebResourceResponse response) {
            client.api.send("onReceivedHttpError", client, view, request, response);
        }
    }
}
