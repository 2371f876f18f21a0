/*
 * Delivers a map to a Flutter result when posted to a Handler. Mode 0 passes the map through
 * unchanged, null included. Any other mode wraps it in a list under an "items" key, and uses an
 * empty list in place of a null map. LinkHandler uses mode 1 for a single linked message, and
 * MessageHistoryHandler uses mode 0.
 */
package app.tdlib;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MapReply implements Runnable {
    public final int mode;
    public final MethodChannel.Result result;
    public final Map map;

    public MapReply(MethodChannel.Result result, Map map, int mode) {
        this.mode = mode;
        this.result = result;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.result.success(map);
                return;
            default:
                Map map = this.map;
                List items = map != null ? CollectionsKt.listOf(map) : CollectionsKt.emptyList();
                Map wrapped = MapsKt.mapOf(new Pair("items", items));
                this.result.success(wrapped);
                return;
        }
    }
}
