/*
 * Checks a HEIF extractor against hand-built files: a still image made of ftyp and meta boxes, and
 * a motion photo that adds an mpvd box holding a tiny MP4. Out records the tracks, the
 * end-of-tracks call and the seek map. run keeps calling the read method while it returns 0, so 1
 * leaves a seek request in pos and -1 marks the end.
 */
package heif.extractor;

import static org.junit.Assert.*;

import F0.J_2;
import F0.l_2;
import F0.q;
import F0.s_2;
import F0.t_2;
import O0.b_2;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeifExtractorTest {
    static class Out implements q {
        Map<Integer, J_2> tracks = new TreeMap<>();
        boolean ended;
        t_2 seekMap;
        public J_2 v(int id, int type) { return tracks.computeIfAbsent(id, k -> new J_2()); }
        public void i() { ended = true; }
        public void g(t_2 m) { seekMap = m; }
    }

    /**
     * Writes an ISO box: a 4-byte size and the type, or, when wide, size field 1, the type and a
     * 64-bit size, so the header takes 16 bytes instead of 8.
     */
    static byte[] box(String type, boolean wide, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(body.length + (wide ? 16 : 8));
        if (wide) b.putInt(1).put(type.getBytes()).putLong(b.capacity());
        else b.putInt(b.capacity()).put(type.getBytes());
        return b.put(body).array();
    }

    static final byte[] FTYP = box("ftyp", false, "heic\0\0\0\0mif1".getBytes());
    static final byte[] META = box("meta", false, new byte[8]);
    // MP4 payload: ftyp, mdat with 5 bytes, and the header of a 300,000-byte free box.
    static final byte[] MP4 = ByteBuffer.allocate(37).put(box("ftyp", false, "isom\0\0\0\0".getBytes()))
            .put(box("mdat", false, new byte[]{1, 2, 3, 4, 5})).putInt(300008).put("free".getBytes()).array();
    static final byte[] STILL = ByteBuffer.allocate(36).put(FTYP).put(META).array();
    /**
     * STILL is 20+16=36 bytes; the wide mpvd box adds 16+37 bytes, so its payload runs from 52 to
     * 89.
     */
    static final byte[] MOTION = ByteBuffer.allocate(89).put(STILL).put(box("mpvd", true, MP4)).array();

    static void assertEntry(Out out, long boxStart, long payloadStart, long payloadSize) {
        J_2 image = out.tracks.get(1024);
        assertEquals("image/heic", image.format.l);
        b_2 e = (b_2) image.format.k.a[0];
        // The photo spans from 0 up to the mpvd box start, followed by the payload offset and
        // size.
        assertArrayEquals(new long[]{0, boxStart, -9223372036854775807L, payloadStart, payloadSize},
                new long[]{e.a, e.b, e.c, e.d, e.e});
    }

    static int run(HeifExtractor x, byte[] file, s_2 pos) throws Exception {
        l_2 in = new l_2(file);
        int r;
        while ((r = x.e(in, pos)) == 0) { }
        return r;
    }

    @Test
    public void mpvdPayloadToMp4Extractor() throws Exception {
        HeifExtractor x = new HeifExtractor();
        assertTrue(x.b(new l_2(MOTION)));
        Out out = new Out();
        x.c(out);
        s_2 pos = new s_2();
        assertEquals(1, run(x, MOTION, pos));
        // The free box begins 29 bytes into the payload, at 81, and claims 300008 bytes, so the
        // seek target 81+300008 is a file position, not a payload one.
        assertEquals(52 + 37 + 300000, pos.a);
        assertEntry(out, 36, 52, 37);
        J_2 video = out.tracks.get(0);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, video.data.toByteArray());
        assertArrayEquals(new long[]{0, 1, 5}, video.samples.get(0));
        // The seek map start is moved to the payload offset 52.
        assertTrue(out.ended && out.seekMap.b == 52);

        // After seeking to the start, a new output must again get both tracks and the same seek
        // request.
        x.a(0, 0);
        Out again = new Out();
        x.c(again);
        assertEquals(1, run(x, MOTION, pos));
        assertEquals(300089, pos.a);
        assertEquals(Set.of(0, 1024), again.tracks.keySet());
    }

    @Test
    public void noMpvdOrRejectedPayloadEndsTracks() throws Exception {
        HeifExtractor x = new HeifExtractor();
        assertFalse(x.b(new l_2(STILL)));
        Out out = new Out();
        x.c(out);
        assertEquals(-1, run(x, STILL, new s_2()));
        assertEquals(-9223372036854775807L, out.seekMap.a);
        assertTrue(out.ended && out.tracks.isEmpty());

        // A 12-byte mpvd box of four zero bytes, so the payload sits at 44 with size 4; tracks
        // must still end and the image entry be set.
        byte[] bad = ByteBuffer.allocate(48).put(STILL).put(box("mpvd", false, new byte[4])).array();
        x = new HeifExtractor();
        x.c(out = new Out());
        assertEquals(-1, run(x, bad, new s_2()));
        assertTrue(out.ended);
        assertEntry(out, 36, 44, 4);
    }

    @Test
    public void sniffingExtractorPicksPathByFlagBit0() throws Exception {
        // Bit 0 set (3) takes the plain HEIF path, which accepts a still file; bit 0 clear (2)
        // needs an mpvd box.
        HeifSniffingExtractor heif = new HeifSniffingExtractor(3);
        HeifSniffingExtractor motion = new HeifSniffingExtractor(2);
        assertTrue(heif.b(new l_2(STILL)));
        assertFalse(motion.b(new l_2(STILL)));
        Out out = new Out();
        heif.c(out);
        l_2 in = new l_2(STILL);
        while (heif.e(in, new s_2()) != -1) { }
        J_2 image = out.tracks.get(1024);
        assertEquals("image/heif", image.format.l);
        assertArrayEquals(STILL, image.data.toByteArray());
        // The whole 36-byte file becomes one sample at time 0 with flag 1.
        assertArrayEquals(new long[]{0, 1, 36}, image.samples.get(0));
    }
}
