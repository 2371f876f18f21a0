/*
 * Completes a Flutter method call with a fixed answer picked by code, run later through a Handler.
 * Codes 1, 7, 8 and 9 answer a boolean, and 2 and 10 answer a map with an empty list under the
 * "items" key. Codes 4 and 5 send the not_found and not_media errors. Every other code, including
 * any unknown value, succeeds with null.
 */
package app.tdlib;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ResultReply implements Runnable {
    /**
     * Chosen by the caller: ReplyHandler, LinkHandler, ScanBotChatHandler and
     * MessageHistoryHandler pass values such as 0, 3, 6, 9 and 10.
     */
    public final int code;
    public final MethodChannel.Result result;

    public ResultReply(MethodChannel.Result result, int code) {
        this.code = code;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.code) {
            case 0:
                this.result.success(null);
                return;
            case 1:
                this.result.success(Boolean.TRUE);
                return;
            case 2:
                this.result.success(MapsKt.mapOf(new Pair("items", CollectionsKt.emptyList())));
                return;
            case 3:
                this.result.success(null);
                return;
            case 4:
                this.result.error("not_found", "Message not found", null);
                return;
            case 5:
                this.result.error("not_media", "Message has no downloadable media", null);
                return;
            case 6:
                this.result.success(null);
                return;
            case 7:
                this.result.success(Boolean.FALSE);
                return;
            case 8:
                this.result.success(Boolean.FALSE);
                return;
            case 9:
                this.result.success(Boolean.FALSE);
                return;
            case 10:
                this.result.success(MapsKt.mapOf(new Pair("items", CollectionsKt.emptyList())));
                return;
            default:
                this.result.success(null);
                return;
        }
    }
}
