// Stand-in for media3's single-sample extractor (obfuscated F0.D_2).
package F0;

import a0.F_2;

import G.h_2;

public final class D_2 implements o_2 {
    private final int signature;
    private final int signatureLength;
    private final String mimeType;
    private J_2 track;
    private int size;
    private boolean ended;

    public D_2(int signature, int signatureLength, String mimeType) {
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    @Override public void a(long timeUs, long position) {
        if (position == 0) {
            size = 0;
            ended = false;
        }
    }

    @Override public boolean b(p input) {
        if (signatureLength <= 0) return false;
        byte[] head = new byte[signatureLength];
        try {
            if (!input.peekFully(head, 0, signatureLength, true)) return false;
        } catch (F_2 e) {
            return false;
        } finally {
            input.resetPeekPosition();
        }
        int value = 0;
        for (byte b : head) value = value << 8 | (b & 0xFF);
        return value == signature;
    }

    @Override public void c(q output) {
        track = output.v(1024, 4);
        output.i();
        output.g(new t_2(-9223372036854775807L));
        a0.o_2 builder = new a0.o_2();
        builder.l = a0.E_2.n(mimeType);
        h_2.s(builder, track);
    }

    @Override public int e(p input, s_2 seekPosition) {
        if (ended) return -1;
        int count = track.a(input, 4096);
        if (count == -1) {
            track.e(0, 1, size);
            ended = true;
            return -1;
        }
        size += count;
        return 0;
    }

    @Override public void release() {
        track = null;
    }
}
