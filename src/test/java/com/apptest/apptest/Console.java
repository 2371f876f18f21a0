/*
 * The Dart side at a terminal: boots MainActivity under Robolectric, listens on the plugin's event
 * channel, and reads lines "<channel> <method> [JSON arguments]" from standard input. A JSON string
 * "@path" is passed as the bytes of that file; a byte array reply is saved to a file.
 */
package com.apptest.apptest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Console {
    /**
     * Runs the run test through JUnitCore so Robolectric sets up the Android environment before
     * input is read; the exit code is 0 when the test passes and 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(Console.class, "run")).wasSuccessful() ? 0 : 1);
    }

    /**
     * Strings print as they are; other values go through JSONObject.wrap, so maps, lists and
     * arrays print as JSON.
     */
    static String show(Object value) {
        return value instanceof String ? (String) value : String.valueOf(JSONObject.wrap(value));
    }

    static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (String key : ((JSONObject) json).keySet()) map.put(key, fromJson(((JSONObject) json).get(key)));
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int n = 0; n < ((JSONArray) json).length(); n++) list.add(fromJson(((JSONArray) json).get(n)));
            return list;
        }
        // The file path is the text after the @; a missing file throws, which run prints as an
        // error line.
        if (json instanceof String && ((String) json).startsWith("@")) return Files.readAllBytes(Paths.get(((String) json).substring(1)));
        // JSONObject.NULL becomes Java null; numbers, booleans and other strings pass through
        // unchanged.
        return json == JSONObject.NULL ? null : json;
    }

    @Test
    public void run() throws Exception {
        DartSide dart = new DartSide();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int saved = 0;
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting into at most three parts keeps spaces inside the JSON argument.
            String[] parts = line.trim().split("\\s+", 3);
            // Blank lines and lines with only a channel are skipped.
            if (parts.length < 2) continue;
            DartSide.Reply reply;
            try {
                // Without a third part the method gets null arguments.
                Object args = parts.length > 2 ? fromJson(new JSONTokener(parts[2]).nextValue()) : null;
                reply = dart.call(parts[0], parts[1], args);
            } catch (Exception e) {
                System.out.println("error: " + e);
                continue;
            }
            printEvents(dart);
            // kind is still null when DartSide.call stopped waiting at its 30000 ms limit.
            if (reply.kind == null) {
                System.out.println("no reply in 30 s");
            } else if (reply.kind.equals("error")) {
                System.out.println("error: " + reply.code + " " + reply.message + " " + reply.details);
            } else if (reply.value instanceof byte[]) {
                // Byte replies are numbered from 1 per session, as target/console-1.bin,
                // console-2.bin and so on.
                String file = "target/console-" + (++saved) + ".bin";
                Files.write(Paths.get(file), (byte[]) reply.value);
                System.out.println("success: " + ((byte[]) reply.value).length + " bytes, saved as " + file);
            } else {
                System.out.println(reply.kind.equals("success") ? "success: " + show(reply.value) : reply.kind);
            }
            // Events that follow the reply (state changes, download completion) are shown too.
            DartSide.idleUntil(() -> false, 300);
            printEvents(dart);
        }
    }

    /**
     * Removes from the front until the list is empty, printing each event once in arrival order.
     */
    private static void printEvents(DartSide dart) {
        while (!dart.events.isEmpty()) System.out.println("event: " + show(dart.events.remove(0)));
    }
}
