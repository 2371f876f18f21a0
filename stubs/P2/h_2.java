// Stand-in for FirebaseApp (obfuscated P2.h_2): an app's name and application id, and the persistence key made of them.
package P2;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class h_2 {
    public final String name;
    public final String appId;

    public h_2(String name, String appId) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("ApplicationId must be set.");
        this.name = name;
        this.appId = appId;
    }

    public String f() {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(name.getBytes(StandardCharsets.UTF_8)) + "+"
                + encoder.encodeToString(appId.getBytes(StandardCharsets.UTF_8));
    }
}
