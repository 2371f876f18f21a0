/*
 * Reports a caught Throwable to a Flutter result as an error when run. Mode 0 uses the code
 * import_failed and any other mode uses export_failed. Both send only the throwable's message,
 * which may be null, and no details object.
 */
package app.tdlib;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorReply implements Runnable {
    public final int mode;
    public final MethodChannel.Result result;
    public final Throwable error;

    public ErrorReply(MethodChannel.Result result, Throwable error, int mode) {
        this.mode = mode;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.result.error("import_failed", this.error.getMessage(), null);
                return;
            default:
                this.result.error("export_failed", this.error.getMessage(), null);
                return;
        }
    }
}
