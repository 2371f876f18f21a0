// Stand-in for the Firebase core plugin's Pigeon types: the reply callbacks and the app options.
package io.flutter.plugins.firebase.core;

public class GeneratedAndroidFirebaseCore {
    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }

    public static final class CoreFirebaseOptions {
        public final String appId;

        public CoreFirebaseOptions(String appId) {
            this.appId = appId;
        }
    }
}
