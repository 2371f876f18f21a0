// Stand-in for the Flutter Firebase messaging plugin: the topics it subscribed to (a task callback under an obfuscated name).
package io.flutter.plugins.firebase.messaging;

import async.Completion;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterFirebaseMessagingPlugin {
    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static void p(FlutterFirebaseMessagingPlugin plugin, Map arguments, Completion completion) {
        try {
            Object topic = arguments.get("topic");
            if (!(topic instanceof String) || !((String) topic).matches("[a-zA-Z0-9-_.~%]{1,900}")) {
                throw new IllegalArgumentException("Invalid topic name: " + topic);
            }
            plugin.topics.add((String) topic);
            completion.setResult(null);
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
