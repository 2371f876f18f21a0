// Stand-in for the DRM device (a Robolectric shadow of MediaDrm): deviceUniqueId is the bytes of the system property drm.deviceUniqueId, empty when unset.
package shadow;

import android.media.MediaDrm;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaDrm.class)
public class ShadowMediaDrm {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(UUID uuid) {
    }

    @Implementation
    protected byte[] getPropertyByteArray(String propertyName) {
        String value = "deviceUniqueId".equals(propertyName) ? System.getProperty("drm.deviceUniqueId", "") : "";
        return value.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected void release() {
    }
}
