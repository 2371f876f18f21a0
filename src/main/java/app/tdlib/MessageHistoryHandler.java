/*
 * Receives a TDLib reply to a history request and answers the Flutter call with at most one
 * described message. The reply's messages are sorted with MessageComparator. They are then kept
 * only if their id lies on the side of anchorId that direction selects. They are walked in order
 * until TdlibPlugin.describeMessage returns a non-null map. Every path posts exactly one reply
 * through the plugin's handler, rather than completing the result on the thread that calls
 * onResult.
 */
package app.tdlib;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class MessageHistoryHandler implements Client.ResultHandler {
    public final TdlibPlugin plugin;
    /**
     * Zero or a positive value keeps ids greater than anchorId, and a negative value keeps ids
     * smaller than it; a message whose id equals anchorId is never kept.
     */
    public final int direction;
    public final MethodChannel.Result result;
    public final long anchorId;

    public MessageHistoryHandler(TdlibPlugin plugin, int direction, MethodChannel.Result result, long anchorId) {
        this.plugin = plugin;
        this.direction = direction;
        this.result = result;
        this.anchorId = anchorId;
    }

    @Override // org.drinkless.tdlib.Client.ResultHandler
    public final void onResult(TdApi.Object object) {
        Collection messageList;
        Handler mainHandler = this.plugin.handler;
        // Any other reply, a TdApi.Error included, ends the call with a null success through
        // ResultReply code 0.
        if (!(object instanceof TdApi.Messages)) {
            mainHandler.post(new ResultReply(this.result, 0));
            return;
        }
        TdApi.Message[] messages = ((TdApi.Messages) object).messages;
        if (messages == null) {
            messageList = CollectionsKt.emptyList();
        } else {
            messageList = ArraysKt.asList(messages);
        }
        MessageComparator comparator = new MessageComparator(1);
        Iterable iterable;
        // Lists of zero or one message skip sorting, since their order cannot change.
        if (messageList.size() <= 1) {
            iterable = CollectionsKt.toList(messageList);
        } else {
            Object[] sorted = messageList.toArray(new Object[0]);
            Arrays.sort(sorted, comparator);
            iterable = Arrays.asList(sorted);
        }
        List filtered;
        if (this.direction >= 0) {
            ArrayList newer = new ArrayList();
            for (Object obj : iterable) {
                if (((TdApi.Message) obj).id > this.anchorId) {
                    newer.add(obj);
                }
            }
            filtered = newer;
        } else {
            ArrayList older = new ArrayList();
            for (Object obj : iterable) {
                if (((TdApi.Message) obj).id < this.anchorId) {
                    older.add(obj);
                }
            }
            // On the older side the comparator's order is reversed, so the walk below starts from
            // the other end; kept ids in comparator order 3, 5, 7 become 7, 5, 3, and the first
            // describable one answers. With zero or one item no reversal is needed.
            if (older.size() > 1) {
                List reversed = CollectionsKt.toMutableList(older);
                Collections.reverse(reversed);
                filtered = reversed;
            } else {
                filtered = CollectionsKt.toList(older);
            }
        }
        // Only the first message that describeMessage maps is sent, and messages it maps to null
        // are skipped; if none is left, the call succeeds with null.
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            Map described = TdlibPlugin.describeMessage((TdApi.Message) iterator.next());
            if (described != null) {
                mainHandler.post(new MapReply(this.result, described, 0));
                return;
            }
        }
        mainHandler.post(new MapReply(this.result, null, 0));
    }
}
