/*
 * Serves as two unrelated callbacks that share four fields, whose meaning is set by the
 * constructor used. Built with plugin, result and client, it acts as a TDLib handler: once a chat
 * resolves, it fetches up to scanLimit messages and leaves the answer to ReplyHandler mode 4.
 * Built with the other constructor, accept forwards the fields to G_2.d. Each method casts the
 * fields back to its own constructor's types.
 */
package app.tdlib;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

import x0.G_2;

public final class ScanBotChatHandler implements Client.ResultHandler, d0.g_2 {
    public final Object receiver;
    public final Object engine;
    public final Object recorder;
    public final int scanLimit;

    public ScanBotChatHandler(m0.e_2 receiver, x0.t_2 engine, u0.g_2 recorder, int scanLimit) {
        this.receiver = receiver;
        this.engine = engine;
        this.recorder = recorder;
        this.scanLimit = scanLimit;
    }

    /**
     * Stores the client in engine and the result in recorder, the slots from which onResult
     * casts them back.
     */
    public ScanBotChatHandler(int scanLimit, TdlibPlugin plugin, MethodChannel.Result result, Client client) {
        this.receiver = plugin;
        this.engine = client;
        this.scanLimit = scanLimit;
        this.recorder = result;
    }

    @Override
    public void accept(Object obj) {
        m0.e_2 receiver = (m0.e_2) this.receiver;
        x0.t_2 engine = (x0.t_2) this.engine;
        u0.g_2 recorder = (u0.g_2) this.recorder;
        ((G_2) obj).d(receiver.a, receiver.b, engine, recorder, this.scanLimit);
    }

    @Override // org.drinkless.tdlib.Client.ResultHandler
    public void onResult(TdApi.Object object) {
        TdlibPlugin plugin = (TdlibPlugin) this.receiver;
        Client client = (Client) this.engine;
        MethodChannel.Result result = (MethodChannel.Result) this.recorder;
        // A failed lookup answers with ResultReply code 10, the same "items" reply every time,
        // rather than an error; the reason in a TdApi.Error is only logged.
        boolean isChat = object instanceof TdApi.Chat;
        if (!isChat) {
            if (object instanceof TdApi.Error) {
                TdApi.Error error = (TdApi.Error) object;
                Log.w("TgTdlib", "scanBotChat resolve fail: " + error.code + " " + error.message);
            }
            plugin.handler.post(new ResultReply(result, 10));
            return;
        }
        // History is read from the newest message (from id 0, offset 0), asking for scanLimit
        // messages. Only this single request is made, and TDLib may return fewer.
        client.send(new TdApi.GetChatHistory(((TdApi.Chat) object).id, 0L, 0, this.scanLimit, false), new ReplyHandler(plugin, result, 4));
    }
}
