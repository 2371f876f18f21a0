/*
 * Keeps the plugin's event sink set while a Flutter listener is subscribed, and clears it to null
 * on cancel.
 */
package app.tdlib;

import io.flutter.plugin.common.EventChannel;

public final class EventSinkHandler implements EventChannel.StreamHandler {
  public final TdlibPlugin owner;

  public EventSinkHandler(TdlibPlugin plugin) {
    this.owner = plugin;
  }

  @Override
  public final void onListen(Object arguments, EventChannel.EventSink sink) {
    owner.eventSink = sink;
  }

  @Override
  public final void onCancel(Object arguments) {
    owner.eventSink = null;
  }
}
