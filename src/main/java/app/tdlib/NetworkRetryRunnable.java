/*
 * Runs one of two background jobs chosen by mode, reusing the fields as argument slots whose
 * meaning depends on which constructor filled them. Mode 0 blocks while TDLib downloads a file,
 * then posts the path to Flutter through the plugin's handler. Mode 1 runs work under the task's
 * guard, checks connectivity, and either runs the attempt now or queues a later one. Checked
 * exceptions from either mode leave run unchecked.
 */
package app.tdlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * mode 0: downloads a TDLib file and posts its path back to Flutter.
 * mode 1: runs one attempt, scheduling a retry when offline or on failure, then runs the callback.
 */
public final class NetworkRetryRunnable implements Runnable {
    /**
     * 0 for the download constructor and 1 for the retry constructor. Any other value takes the
     * retry branch.
     */
    public final int mode;
    public final Object target;
    public final Object handler;
    public final Object result;
    /**
     * The file id in mode 0, and the attempt number in mode 1.
     */
    public final int number;

    public NetworkRetryRunnable(
            int fileId,
            TdlibPlugin plugin,
            MethodChannel.Result result,
            Client client
    ) {
        mode = 0;
        target = client;
        number = fileId;
        handler = plugin;
        this.result = result;
    }

    public NetworkRetryRunnable(
            c2.h_2 task,
            W1.i context,
            int attempt,
            Runnable completionCallback
    ) {
        mode = 1;
        target = task;
        handler = context;
        this.number = attempt;
        result = completionCallback;
    }

    @Override
    public void run() {
        try {
            switch (mode) {
                case 0: {
                    Client client = (Client) target;
                    TdlibPlugin plugin = (TdlibPlugin) handler;
                    MethodChannel.Result result = (MethodChannel.Result) this.result;
                    final CountDownLatch latch = new CountDownLatch(1);
                    final String[] localPath = new String[1];
                    // The reply is handled by a LatchResultHandler that shares localPath and latch
                    // with this thread.
                    client.send(new TdApi.DownloadFile(number, 32, 0, 0, true), new LatchResultHandler(0, localPath, latch));
                    // The await result is ignored, so after at most 10 seconds the post goes ahead
                    // with whatever localPath[0] holds, possibly still null.
                    latch.await(10, TimeUnit.SECONDS);
                    plugin.handler.post(new D0.EventDispatchTask(7, result, localPath));
                    return;
                }
                default: {
                    c2.h_2 task = (c2.h_2) target;
                    W1.i context = (W1.i) handler;

                    e2.c_2 guard = task.f;

                    try {
                        // If the guard is not a d2.h_2, the ClassCastException escapes the
                        // e2.a_2 catch, but the callback in finally still runs.
                        d2.h_2 store = (d2.h_2) guard;
                        store.f(new app.runtime.TaskDispatcher(
                                10,
                                task.c
                        ));

                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) task
                                        .a
                                        .getSystemService(
                                                Context.CONNECTIVITY_SERVICE
                                        );

                        NetworkInfo networkInfo =
                                connectivityManager.getActiveNetworkInfo();

                        // Having no active network and having a disconnected one both queue a
                        // c2.f_2 with the same attempt number, instead of running now.
                        if (networkInfo != null) {
                            if (networkInfo.isConnected()) {
                                task.a(context, number);
                            } else {
                                store.f(new c2.f_2(task, context, number));
                            }
                        } else {
                            store.f(new c2.f_2(task, context, number));
                        }
                    } catch (e2.a_2 ex) {
                        // On e2.a_2 the attempt is handed to task.d with its number increased by
                        // one.
                        task.d.a(context, number + 1, false);
                    } finally {
                        // ─── 無論成功還是失敗，都要執行回呼 ───
                        ((Runnable) result).run();
                    }
                }
            }
        } catch (Throwable t) {
            // Rethrows the throwable unchanged, including the InterruptedException latch.await can
            // raise, without run having to declare it.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
