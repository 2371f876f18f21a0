/*
 * The app's Flutter activity. It registers the TDLib plugin on its method and event channels and
 * the app's own icon/device channel, served by TaskDispatcher against this activity.
 */
package com.apptest.apptest;

import android.content.pm.PackageManager;

import app.runtime.TaskDispatcher;
import app.tdlib.EventSinkHandler;
import app.tdlib.TdlibPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends FlutterActivity {
    /** The flags of every alias switch: keep the app running. */
    public static final int flags = PackageManager.DONT_KILL_APP;

    /** Icon name to the activity-alias class that the manifest declares for it. */
    public final Map<String, String> iconAliases = new LinkedHashMap<>();

    /** The Widevine DRM scheme, whose device id getDeviceId hashes. */
    public final UUID drmUuid = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    public MainActivity() {
        iconAliases.put("default", "com.apptest.apptest.MainActivityDefault");
        iconAliases.put("red", "com.apptest.apptest.MainActivityRed");
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        TdlibPlugin plugin = new TdlibPlugin(getApplicationContext());
        new MethodChannel(messenger, "tdlib").setMethodCallHandler(plugin.methodHandler);
        new EventChannel(messenger, "tdlib/events").setStreamHandler(new EventSinkHandler(plugin));
        new MethodChannel(messenger, "app_icon").setMethodCallHandler(new TaskDispatcher(0, this));
    }
}
