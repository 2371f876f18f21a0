/*
 * Drives the tdlib file calls on a fresh DartSide and checks the bytes that reach disk against the
 * stub media files that media reads. Downloads give a path in the reply plus progress, completion
 * or error events, which eventTypes lists without the authorization state events. Saving to the
 * gallery goes through DartSide's Gallery provider into the files dir, and a database export is
 * checked by deleting the binlog and importing the dump back.
 */
package com.apptest.apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TdlibFilesTest {
    final DartSide dart = new DartSide();

    DartSide.Reply call(String method, Object... keyValues) throws Exception {
        // Returns the whole reply, so tests can read either its value or its code.
        return dart.tdlib(method, keyValues);
    }

    static byte[] media(String name) throws Exception {
        // The path is relative to the working directory the tests run from.
        return Files.readAllBytes(new File("stubs/tdlib-data/media", name).toPath());
    }

    List<Object> eventTypes() {
        // authorizationState events from init are dropped so that only download events are
        // counted.
        return dart.events.stream().map(e -> ((Map) e).get("type")).filter(t -> !"authorizationState".equals(t)).collect(Collectors.toList());
    }

    @Test
    public void downloadMedia() throws Exception {
        call("init", "apiId", 1, "apiHash", "abc");
        DartSide.Reply video = call("downloadMedia", "chatId", 1001, "messageId", 3L << 20, "taskId", "t1");
        // The reply value is the local path of the downloaded file, whose bytes must equal the
        // stub clip.
        assertArrayEquals(media("clip.mp4"), Files.readAllBytes(new File((String) video.value).toPath()));
        // One download yields a progress event followed by downloadComplete.
        assertEquals(List.of("progress", "downloadComplete"), eventTypes());
        // Message 1 << 20 gives not_media, and the unknown id 99 << 20 gives not_found.
        assertEquals("not_media", call("downloadMedia", "chatId", 1001, "messageId", 1L << 20, "taskId", "t2").code);
        assertEquals("not_found", call("downloadMedia", "chatId", 1001, "messageId", 99L << 20, "taskId", "t3").code);
        // The video of message 6 has no file the server can serve.
        assertEquals("tdlib_400", call("downloadMedia", "chatId", 1001, "messageId", 6L << 20, "taskId", "t4").code);
        // The error event for t4 can follow the reply, so the test waits for a third
        // non-authorization event and then checks that the last event is that error.
        DartSide.idleUntil(() -> eventTypes().size() > 2, 5000);
        assertEquals(Map.of("type", "error", "taskId", "t4", "message", "Invalid file identifier"), dart.events.get(dart.events.size() - 1));
    }

    @Test
    public void downloadFile() throws Exception {
        call("init", "apiId", 1, "apiHash", "abc");
        String path = (String) call("downloadFile", "fileId", 12).value;
        assertArrayEquals(media("photo-large.jpg"), Files.readAllBytes(new File(path).toPath()));
        // An unknown file id answers null rather than an error.
        assertNull(call("downloadFile", "fileId", 99).value);
    }

    @Test
    public void saveToGallery() throws Exception {
        // A zero-length temporary file, which saving must refuse.
        File empty = File.createTempFile("empty", ".jpg");
        File clip = new File(dart.activity.getFilesDir(), "clip.bin");
        Files.write(clip.toPath(), media("clip.mp4"));
        assertEquals(true, call("saveToGallery", "path", "stubs/tdlib-data/media/photo-small.jpg", "album", "Cats").value);
        assertEquals(true, call("saveToGallery", "path", clip.getPath(), "album", "Cats").value);
        // Saving an empty file or a missing path answers false.
        assertEquals(false, call("saveToGallery", "path", empty.getPath(), "album", "Cats").value);
        assertEquals(false, call("saveToGallery", "path", "missing.jpg", "album", "Cats").value);
        // Saved under the album with the extension the content implies.
        File gallery = new File(dart.activity.getFilesDir(), "gallery");
        assertArrayEquals(media("photo-small.jpg"), Files.readAllBytes(new File(gallery, "Pictures/Cats/photo-small.jpg").toPath()));
        // clip.bin is stored as clip.mp4 under Movies while the jpeg goes under Pictures, each in
        // the album folder.
        assertArrayEquals(media("clip.mp4"), Files.readAllBytes(new File(gallery, "Movies/Cats/clip.mp4").toPath()));
    }

    @Test
    public void exportThenImportDatabase() throws Exception {
        // Before init the export fails with export_failed.
        assertEquals("export_failed", call("exportDatabase").code);
        call("init", "apiId", 1, "apiHash", "abc");
        // Waits for two events after init, by which time the binlog file must exist for the read
        // below.
        DartSide.idleUntil(() -> dart.events.size() >= 2, 5000);
        File binlog = new File(dart.activity.getFilesDir(), "tdlib/db/td.binlog");
        byte[] saved = Files.readAllBytes(binlog.toPath());
        byte[] dump = (byte[]) call("exportDatabase").value;
        assertTrue(binlog.delete());
        // Importing the dump recreates the deleted binlog with the same bytes.
        assertEquals(true, call("importDatabase", "data", dump).value);
        assertArrayEquals(saved, Files.readAllBytes(binlog.toPath()));
        // Three arbitrary bytes are refused with import_failed, and the binlog from the earlier
        // import stays in place.
        assertEquals("import_failed", call("importDatabase", "data", new byte[] {1, 2, 3}).code);
        assertTrue(binlog.exists());
    }
}
