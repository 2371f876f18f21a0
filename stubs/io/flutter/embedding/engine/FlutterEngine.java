// Stand-in for the Flutter engine: only its messenger, which the Dart side calls through.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

public final class FlutterEngine {
    private final BinaryMessenger messenger = new BinaryMessenger();

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }
}
