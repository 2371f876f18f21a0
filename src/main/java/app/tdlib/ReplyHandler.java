/*
 * Routes a TDLib reply to the Flutter result by mode, always posting the actual answer to the
 * plugin's handler. Most modes forward the raw reply to TdReplyRunnable under a matching mode: 0
 * to 3, 1 to 4, 2 to 6, 3 to 2, 5 to 1 and all others to 0. Mode 6 ignores the reply, and mode 4
 * turns a message list into described maps. LinkHandler chains mode 2 after resolving a chat, and
 * ScanBotChatHandler chains mode 4 after fetching history.
 */
package app.tdlib;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class ReplyHandler implements Client.ResultHandler {
    public final int mode;
    public final TdlibPlugin plugin;
    public final MethodChannel.Result result;

    public ReplyHandler(TdlibPlugin plugin, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.plugin = plugin;
        this.result = result;
    }

    @Override // org.drinkless.tdlib.Client.ResultHandler
    public final void onResult(TdApi.Object object) {
        switch (this.mode) {
            case 0:
                this.plugin.handler.post(new TdReplyRunnable(object, result, 3));
                return;
            case 1:
                this.plugin.handler.post(new TdReplyRunnable(object, result, 4));
                return;
            case 2:
                this.plugin.handler.post(new TdReplyRunnable(object, result, 6));
                return;
            case 3:
                this.plugin.handler.post(new TdReplyRunnable(object, result, 2));
                return;
            case 4:
                // Mode 4 collects every message that describeMessage can map, in reply order, and
                // drops null maps. A reply that is not Messages, an error for instance, leaves the
                // list empty rather than failing the call.
                ArrayList described = new ArrayList();
                if (object instanceof TdApi.Messages) {
                    TdApi.Message[] messages = ((TdApi.Messages) object).messages;
                    List messageList = messages != null ? ArraysKt.asList(messages) : null;
                    if (messageList == null) {
                        messageList = CollectionsKt.emptyList();
                    }
                    Iterator iterator = messageList.iterator();
                    while (iterator.hasNext()) {
                        Map item = TdlibPlugin.describeMessage((TdApi.Message) iterator.next());
                        if (item != null) {
                            described.add(item);
                        }
                    }
                }
                this.plugin.handler.post(new D0.EventDispatchTask(11, result, described));
                return;
            case 5:
                this.plugin.handler.post(new TdReplyRunnable(object, result, 1));
                return;
            case 6:
                // Mode 6 answers with ResultReply code 3, a null success, whatever TDLib returned,
                // errors included.
                this.plugin.handler.post(new ResultReply(result, 3));
                return;
            default:
                this.plugin.handler.post(new TdReplyRunnable(object, result, 0));
                return;
        }
    }
}
