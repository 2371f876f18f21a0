/*
 * Picks the real extractor from bit 0 of flags: a D_2 built for image/heif when the bit is set,
 * otherwise HeifExtractor. Every call is forwarded to it, except sniffing in the heif case, which
 * calls i.w with false where HeifExtractor passes true.
 */
package heif.extractor;

import F0.D_2;
import F0.l_2;
import F0.o_2;
import F0.p;
import F0.q;
import F0.s_2;

import b0.i;

import java.io.EOFException;
import java.io.IOException;

public final class HeifSniffingExtractor implements o_2 {
    public final boolean useHeif;

    public final o_2 delegate;

    public HeifSniffingExtractor(int flags) {
        // All other flag bits are ignored.
        useHeif = (flags & 1) != 0;

        if (useHeif) {
            delegate = new D_2(-1, -1, "image/heif");
        } else {
            delegate = new HeifExtractor();
        }
    }

    @Override
    public void a(long timeUs, long position) {
        delegate.a(timeUs, position);
    }

    @Override
    public boolean b(p input) throws EOFException {
        if (useHeif) {
            return i.w((l_2) input, false);
        }
        return delegate.b(input);
    }

    @Override
    public void c(q output) {
        delegate.c(output);
    }

    @Override
    public int e(p input, s_2 seekPosition)
            throws IOException {
        return delegate.e(input, seekPosition);
    }

    @Override
    public void release() {
        delegate.release();
    }
}
