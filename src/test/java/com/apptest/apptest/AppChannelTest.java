/*
 * Calls the app_icon and tdlib method channels of a started MainActivity through DartSide and
 * checks the replies: switching between icon variants, deriving the device id from a system
 * property, and the notImplemented and native_error answers for unknown methods and for calls made
 * before init.
 */
package com.apptest.apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppChannelTest {
    @After
    public void clearDeviceId() {
        // The property is JVM-wide, so it is cleared after each test to keep it from reaching
        // later tests.
        System.clearProperty("drm.deviceUniqueId");
    }

    @Test
    public void appIconSwitchesAliases() throws Exception {
        DartSide dart = new DartSide();
        assertEquals("default", dart.call("app_icon", "currentAppIcon", null).value);
        assertEquals(true, dart.call("app_icon", "setAppIcon", Map.of("variant", "red")).value);
        assertEquals("red", dart.call("app_icon", "currentAppIcon", null).value);
        // An unknown variant changes nothing; a missing one means default.
        assertEquals(false, dart.call("app_icon", "setAppIcon", Map.of("variant", "gold")).value);
        assertEquals("red", dart.call("app_icon", "currentAppIcon", null).value);
        assertEquals(true, dart.call("app_icon", "setAppIcon", Map.of()).value);
        assertEquals("default", dart.call("app_icon", "currentAppIcon", null).value);
    }

    @Test
    public void deviceIdIsTheHashOfTheDrmId() throws Exception {
        DartSide dart = new DartSide();
        // Without the property set, getDeviceId answers null.
        assertNull(dart.call("app_icon", "getDeviceId", null).value);
        System.setProperty("drm.deviceUniqueId", "device-42");
        // The expected id is the SHA-256 of the UTF-8 bytes of the property value; %064x with a
        // positive BigInteger writes it as 64 lowercase hex digits, keeping leading zeros.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("device-42".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, digest)), dart.call("app_icon", "getDeviceId", null).value);
    }

    @Test
    public void channelErrorPaths() throws Exception {
        DartSide dart = new DartSide();
        // Unknown method names get notImplemented on both channels.
        assertEquals("notImplemented", dart.call("app_icon", "nothing", null).kind);
        assertEquals("notImplemented", dart.call("tdlib", "nothing", null).kind);
        // Before init there is no client, so the plugin throws and the handler answers native_error.
        DartSide.Reply reply = dart.call("tdlib", "getMe", null);
        assertEquals("native_error", reply.code);
    }
}
