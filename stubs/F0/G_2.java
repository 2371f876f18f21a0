// Stand-in for media3's offset extractor input and start-offset extractor output, merged into one class (obfuscated F0.G_2).
package F0;

import a0.F_2;

public final class G_2 implements p, q {
    private final p input;
    private final q output;
    private final long offset;

    public G_2(p input, long offset) {
        this.input = input;
        this.output = null;
        this.offset = offset;
    }

    /**
     * An instance made here has a null input, so its input methods throw; media3 uses two separate
     * classes.
     */
    public G_2(long offset, q output, int kind) {
        this.input = null;
        this.output = output;
        this.offset = offset;
    }

    @Override public boolean h(byte[] target, int offset, int length, boolean allowEndOfInput) throws F_2 {
        return input.h(target, offset, length, allowEndOfInput);
    }

    @Override public void r(int length) throws F_2 {
        input.r(length);
    }

    @Override public long getPosition() {
        return input.getPosition() - offset;
    }

    @Override public int read(byte[] target, int offset, int length) {
        return input.read(target, offset, length);
    }

    @Override public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws F_2 {
        return input.peekFully(target, offset, length, allowEndOfInput);
    }

    @Override public void resetPeekPosition() {
        input.resetPeekPosition();
    }

    @Override public J_2 v(int id, int type) {
        return output.v(id, type);
    }

    @Override public void i() {
        output.i();
    }

    @Override public void g(t_2 seekMap) {
        output.g(new t_2(seekMap.a, seekMap.b + offset));
    }
}
