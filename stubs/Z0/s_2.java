// Stand-in for media3's MP4 extractor: sniffs ftyp, puts each mdat box out as one key-frame sample of a video track, and asks for a seek over a large box (obfuscated Z0.s_2).
package Z0;

import F0.J_2;
import F0.o_2;
import F0.p;
import F0.q;
import F0.t_2;

import G.h_2;

import a0.F_2;

public final class s_2 implements o_2 {
    private static final int FTYP = 0x66747970;
    private static final int MDAT = 0x6D646174;
    private static final long RELOAD_MINIMUM_SEEK_DISTANCE = 256 * 1024;

    private final d0.s_2 scratch = new d0.s_2(16);
    private q output;
    private J_2 track;

    /**
     * Both arguments are ignored here; media3's Mp4Extractor uses them for flags and subtitle
     * parsing.
     */
    public s_2(int flags, c1.d_2 subtitleParserFactory) {
    }

    @Override public void a(long timeUs, long position) {
    }

    @Override public boolean b(p input) {
        try {
            scratch.M(4);
            return input.peekFully(scratch.a, 0, 8, true) && scratch.m() == FTYP;
        } catch (F_2 e) {
            return false;
        } finally {
            input.resetPeekPosition();
        }
    }

    @Override public void c(q output) {
        this.output = output;
    }

    @Override public int e(p input, F0.s_2 seekPosition) throws F_2 {
        if (track == null) {
            track = output.v(0, 2);
            a0.o_2 builder = new a0.o_2();
            builder.l = a0.E_2.n("video/mp4");
            h_2.s(builder, track);
            output.i();
            output.g(new t_2(-9223372036854775807L));
        }
        if (!input.h(scratch.a, 0, 8, true)) return -1;
        scratch.M(0);
        long size = scratch.B();
        int type = scratch.m();
        int header = 8;
        if (size == 1) {
            input.readFully(scratch.a, 8, 8);
            size = scratch.F();
            header = 16;
        }
        long payload = size - header;
        if (type == MDAT) {
            for (long left = payload; left > 0; ) {
                int count = track.a(input, (int) Math.min(left, 65536));
                if (count == -1) throw new F_2("mdat ends early");
                left -= count;
            }
            // Each mdat becomes one key-frame sample at time zero, unlike media3's Mp4Extractor,
            // which uses moov sample tables.
            track.e(0, 1, (int) payload);
            return 0;
        }
        if (payload >= RELOAD_MINIMUM_SEEK_DISTANCE) {
            seekPosition.a = input.getPosition() + payload;
            return 1;
        }
        input.r((int) payload);
        return 0;
    }

    @Override public void release() {
        output = null;
    }
}
