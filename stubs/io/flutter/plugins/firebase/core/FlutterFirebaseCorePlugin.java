// Stand-in for the Flutter Firebase core plugin: the apps it initialised and its task callbacks (lambda bodies under obfuscated names).
package io.flutter.plugins.firebase.core;

import async.Completion;
import firebaseapi.Payload;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterFirebaseCorePlugin {
    public final Map<String, Payload> apps = new ConcurrentHashMap<>();

    public static void h(GeneratedAndroidFirebaseCore.VoidResult result, I2.i task) {
        if (task.isSuccessful()) {
            result.success();
        } else {
            result.error(task.getException());
        }
    }

    public static void o(GeneratedAndroidFirebaseCore.Result result, I2.i task) {
        if (task.isSuccessful()) {
            result.success(task.getResult());
        } else {
            result.error(task.getException());
        }
    }

    public static void k(FlutterFirebaseCorePlugin plugin, GeneratedAndroidFirebaseCore.CoreFirebaseOptions options,
                         String name, I2.j_2 completion) {
        try {
            // Stores a plain record in the map instead of calling FirebaseApp.initializeApp, so no
            // Firebase app is created, unlike the real plugin.
            Payload app = new Payload(name, options);
            plugin.apps.put(name, app);
            Completion initialized = new Completion();
            n(plugin, app, initialized);
            completion.setResult(initialized.getTask().getResult());
        } catch (Exception e) {
            completion.setException(e);
        }
    }

    public static void n(FlutterFirebaseCorePlugin plugin, Payload app, Completion completion) {
        try {
            Map<String, Object> response = new HashMap<>();
            response.put("name", app.name);
            response.put("options", app.options);
            completion.setResult(response);
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
