// Stand-in for the FirebaseApp the Flutter core plugin initialises (firebaseapi.Payload): the app with the options it was made from.
package firebaseapi;

import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

public class Payload extends P2.h_2 {
    public final GeneratedAndroidFirebaseCore.CoreFirebaseOptions options;

    public Payload(String name, GeneratedAndroidFirebaseCore.CoreFirebaseOptions options) {
        super(name, options.appId);
        this.options = options;
    }
}
