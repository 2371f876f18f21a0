// Stand-in for webview_flutter's ResultCompat: the Dart side's reply, a value or a failure.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat {
    final Object value;
    final Throwable exception;

    public ResultCompat(Object value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }
}
