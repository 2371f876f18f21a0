/*
 * Orders by ascending message id, with the branch fixed by kind: 0 compares described item maps by
 * their "messageId" entry, any other kind compares TdApi.Message objects by id.
 */
package app.tdlib;

import java.util.Comparator;
import java.util.Map;

import org.drinkless.tdlib.TdApi;

public final class MessageComparator implements Comparator<Object> {
    public final int kind;

    public MessageComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return Long.compare(((Number) ((Map) a).get("messageId")).longValue(),
                        ((Number) ((Map) b).get("messageId")).longValue());
            default:
                return Long.compare(((TdApi.Message) a).id, ((TdApi.Message) b).id);
        }
    }
}
