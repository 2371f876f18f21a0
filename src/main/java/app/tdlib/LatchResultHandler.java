/*
 * Hands a synchronous TDLib reply back to a waiting thread. Kind 0 stores the local path of a
 * completely downloaded file in localPath[0] and counts the latch down; any other reply leaves the
 * path unset and still releases the waiting thread.
 */
package app.tdlib;

import java.util.concurrent.CountDownLatch;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class LatchResultHandler implements Client.ResultHandler {
    public final int kind;
    public final String[] localPath;
    public final CountDownLatch latch;

    public LatchResultHandler(int kind, String[] localPath, CountDownLatch latch) {
        this.kind = kind;
        this.localPath = localPath;
        this.latch = latch;
    }

    @Override
    public final void onResult(TdApi.Object object) {
        if (object instanceof TdApi.File && ((TdApi.File) object).local.isDownloadingCompleted) {
            localPath[0] = ((TdApi.File) object).local.path;
        }
        latch.countDown();
    }
}
