/*
 * Walks the input's top-level boxes, skipping each one until it reaches the mpvd box, then hands
 * that box's payload to a delegate extractor. Repeated e calls drive a state machine through five
 * steps: reading a header, skipping, publishing the payload, setting up the delegate, and
 * forwarding sample reads. Before the delegate is created, the mpvd payload is published as one
 * metadata entry on an image/heic track. The delegate sees both input and output through G_2
 * wrappers built with mpvdOffset, and any seek position it returns is shifted back by the same
 * offset.
 */
package heif.extractor;

import F0.G_2;
import F0.J_2;
import F0.l_2;
import F0.o_2;
import F0.p;
import F0.q;
import F0.t_2;

import G.h_2;

import a0.C_2;
import a0.D_2;
import a0.E_2;
import a0.F_2;

import b0.i;

import c1.d_2;

import d0.s_2;

import java.util.Objects;

/**
 * Finds the "mpvd" box in an HEIC file and reads its contents with a delegate extractor.
 */
public final class HeifExtractor implements o_2 {

    /**
     * States for e, taken in order. STATE_SKIPPING_BOX loops back to STATE_READING_BOX_HEADER
     * until mpvd is found or the input ends.
     */
    private static final int STATE_READING_BOX_HEADER = 0;
    private static final int STATE_SKIPPING_BOX = 1;
    private static final int STATE_READING_MPVD_BOX = 2;
    private static final int STATE_READING_MPVD_BOX_SAMPLES = 3;
    private static final int STATE_FINISHED = 4;

    // Box type "mpvd".
    private static final int MPVD = 0x6D707664;

    public int state = STATE_READING_BOX_HEADER;
    public long boxSize;
    public int boxType;
    /**
     * Header bytes consumed for the current box, either 8 or 16. Zero means the next header has
     * not been read yet.
     */
    public int headerBytes;
    /**
     * Input position just past the mpvd header, where its payload starts. It stays -1 until the
     * box is found.
     */
    public long mpvdOffset = -1L;

    /**
     * Holds the 8-byte header, plus the extended size read into offset 8.
     */
    public final s_2 scratch = new s_2(16);

    public Z0.s_2 delegate;
    public p input;
    public G_2 bufferedInput;

    public q output;

    @Override
    public void a(long timeUs, long position) {
        // A seek to zero restarts parsing from the first box and drops the delegate so it is
        // rebuilt. Other seeks are passed on only while samples are being read, and are otherwise
        // ignored.
        if (timeUs == 0) {
            state = STATE_READING_BOX_HEADER;
            headerBytes = 0;
            mpvdOffset = -1;
            delegate = null;
        } else if (state == STATE_READING_MPVD_BOX_SAMPLES) {
            delegate.a(timeUs, position);
        }
    }

    @Override
    public boolean b(p input) {
        return i.w((l_2) input, true);
    }

    @Override
    public void c(q output) {
        this.output = output;
    }

    @Override
    public int e(p input, F0.s_2 seekPosition) throws F_2 {
        while (true) {
            switch (state) {
                case STATE_READING_BOX_HEADER:
                    if (headerBytes == 0) {
                        // A false return is treated as the end of input: tracks are ended and -1
                        // is returned.
                        if (!input.h(scratch.a, 0, 8, true)) {
                            processEndOfStreamReadingBox();
                            return -1;
                        }
                        headerBytes = 8;
                        scratch.M(0);
                        boxSize = scratch.B();
                        boxType = scratch.m();
                    }
                    // A size of 1 means the real size follows the type, which makes the header 16
                    // bytes.
                    if (boxSize == 1) {
                        // The extended size is contained in the next 8 bytes.
                        input.readFully(scratch.a, 8, 8);
                        headerBytes += 8;
                        boxSize = scratch.F();
                    }
                    if (boxType == MPVD) {
                        // Example: an mpvd box at 100 with an 8-byte header and size 5000 gives
                        // mpvdOffset 108, a box start of 100 and a payload length of 4992 in the
                        // entry.
                        mpvdOffset = input.getPosition();
                        O0.b_2 metadataEntry =
                                new O0.b_2(
                                        0L,
                                        mpvdOffset - headerBytes,
                                        -9223372036854775807L,
                                        mpvdOffset,
                                        boxSize - headerBytes);
                        J_2 mainTrackOutput = output.v(1024, 4);
                        a0.o_2 builder = new a0.o_2();
                        builder.l = E_2.n("image/heic");
                        builder.k = new D_2(new C_2[]{metadataEntry});
                        h_2.s(builder, mainTrackOutput);
                        state = STATE_READING_MPVD_BOX;
                    } else {
                        state = STATE_SKIPPING_BOX;
                    }
                    break;
                case STATE_SKIPPING_BOX:
                    // Skips the rest of the payload, then clears headerBytes so the next pass
                    // reads a fresh header.
                    input.r((int) (boxSize - headerBytes));
                    headerBytes = 0;
                    state = STATE_READING_BOX_HEADER;
                    break;
                case STATE_READING_MPVD_BOX:
                    if (delegate == null) {
                        delegate = new Z0.s_2(8, d_2.g);
                    }
                    bufferedInput = new G_2(input, mpvdOffset);

                    // If the delegate rejects the payload, tracks are ended as at end of input,
                    // and the loop reaches STATE_FINISHED, which returns -1.
                    if (!delegate.b(bufferedInput)) {
                        output.i();
                        output.g(new t_2(-9223372036854775807L));
                        state = STATE_FINISHED;
                        break;
                    }
                    delegate.c(new G_2(mpvdOffset, Objects.requireNonNull(output), 1));
                    state = STATE_READING_MPVD_BOX_SAMPLES;
                    break;
                case STATE_READING_MPVD_BOX_SAMPLES:
                    // this.input is assigned only here, so the first sample pass, or a call with a
                    // different input object, rebuilds the wrapper around the input actually
                    // passed.
                    if (bufferedInput == null || input != this.input) {
                        this.input = input;
                        bufferedInput = new G_2(input, mpvdOffset);
                    }

                    Z0.s_2 delegate = Objects.requireNonNull(this.delegate);
                    int result = delegate.e(bufferedInput, seekPosition);
                    // A result of 1 carries a seek position from the delegate. Adding mpvdOffset
                    // makes it an outer position, so 500 with an mpvdOffset of 108 becomes 608.
                    if (result == 1) {
                        seekPosition.a += mpvdOffset;
                    }
                    return result;
                case STATE_FINISHED:
                    return -1;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void release() {
        // Only drops the reference; release is never called on the delegate here.
        this.delegate = null;
    }

    private void processEndOfStreamReadingBox() {
        output.i();
        output.g(new t_2(-9223372036854775807L));
        state = STATE_FINISHED;
    }
}
