/*
 * Continues a Flutter call after TDLib resolves a link, with mode choosing the flow. Mode 0
 * expects a chat and chains a JoinChat request, whose reply ReplyHandler mode 2 turns into a
 * boolean; otherwise it answers false. Other modes expect a MessageLinkInfo. A message in an album
 * starts a GetMessages request handled by MessageTask, a single message is described and wrapped
 * under "items", and anything else succeeds with null.
 */
package app.tdlib;

import android.os.Handler;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class LinkHandler implements Client.ResultHandler {
    public final int mode;
    public final TdlibPlugin plugin;
    public final Client client;
    public final MethodChannel.Result result;

    public LinkHandler(int mode, TdlibPlugin plugin, MethodChannel.Result result, Client client) {
        this.mode = mode;
        this.plugin = plugin;
        this.client = client;
        this.result = result;
    }

    @Override // org.drinkless.tdlib.Client.ResultHandler
    public final void onResult(TdApi.Object object) {
        switch (this.mode) {
            case 0:
                if (object instanceof TdApi.Chat) {
                    this.client.send(new TdApi.JoinChat(((TdApi.Chat) object).id), new ReplyHandler(plugin, result, 2));
                    return;
                } else {
                    if (object instanceof TdApi.Error) {
                        TdApi.Error error = (TdApi.Error) object;
                        Log.w("TgTdlib", "joinChat resolve fail: " + error.code + " " + error.message);
                    }
                    // A failed resolution answers false through ResultReply code 9 rather than an
                    // error; the TDLib reason only reaches the log.
                    this.plugin.handler.post(new ResultReply(this.result, 9));
                    return;
                }
            default:
                Handler mainHandler = this.plugin.handler;
                if (object instanceof TdApi.MessageLinkInfo) {
                    TdApi.Message message = ((TdApi.MessageLinkInfo) object).message;
                    if (message != null) {
                        // A zero mediaAlbumId takes the single-message path below.
                        long albumId = message.mediaAlbumId;
                        if (albumId != 0) {
                            ItemsCallback itemsCallback = new ItemsCallback(0, this.plugin, this.result);
                            // Requests the ten messages on each side of the linked one.
                            long[] messageIds = new long[21];
                            // TDLib message ids are server ids shifted left by 20 bits, so
                            // neighbours lie 1 << 20 apart: for server id 100 the array holds
                            // those of 90, 91 and so on up to 110, with index 10 being the
                            // linked message itself. MessageTask also receives albumId, and
                            // ItemsCallback mode 0 sends its final list.
                            for (int index = 0; index < 21; index++) {
                                messageIds[index] = message.id + ((long) (index - 10) << 20);
                            }
                            this.client.send(new TdApi.GetMessages(message.chatId, messageIds), new MessageTask(this.plugin, message, itemsCallback, albumId));
                            return;
                        }
                        // describeMessage may return null, which MapReply mode 1 still wraps under
                        // "items".
                        Map described = TdlibPlugin.describeMessage(message);
                        mainHandler.post(new MapReply(this.result, described, 1));
                        return;
                    }
                }
                // Reached when the reply is not a MessageLinkInfo or carries no message;
                // ResultReply code 6 succeeds with null.
                mainHandler.post(new ResultReply(this.result, 6));
                return;
        }
    }
}
