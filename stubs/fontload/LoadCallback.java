// Stand-in for emoji2's loader callback (fontload.LoadCallback): passes the outcome to the init callback, then shuts the executor down.
package fontload;

import java.util.concurrent.ThreadPoolExecutor;

public class LoadCallback {
    private final com.google.android.gms.internal.auth.h_2 init;
    private final ThreadPoolExecutor executor;

    public LoadCallback(com.google.android.gms.internal.auth.h_2 init, ThreadPoolExecutor executor) {
        this.init = init;
        this.executor = executor;
    }

    void onLoaded(byte[] font) {
        try {
            init.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    void onFailed(Throwable error) {
        try {
            init.n(error);
        } finally {
            executor.shutdown();
        }
    }
}
