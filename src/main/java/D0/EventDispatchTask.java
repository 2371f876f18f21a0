/*
 * Delivers one value on the plugin's handler thread, with the branch fixed by kind: 6 sends a map
 * to the plugin's event sink when a listener is subscribed, 7 answers the first entry of a path
 * array, 9 answers a string, and 10 and 11 answer a list wrapped under "items".
 */
package D0;

import app.tdlib.TdlibPlugin;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventDispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                EventChannel.EventSink sink = ((TdlibPlugin) first).eventSink;
                if (sink != null) sink.success(second);
                return;
            }
            case 7:
                ((MethodChannel.Result) first).success(((String[]) second)[0]);
                return;
            case 9:
                ((MethodChannel.Result) first).success((String) second);
                return;
            default:
                ((MethodChannel.Result) first).success(MapsKt.mapOf(new Pair("items", second)));
                return;
        }
    }
}
