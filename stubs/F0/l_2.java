// Stand-in for media3's default extractor input, here reading a byte array (obfuscated F0.l_2).
package F0;

import a0.F_2;

public final class l_2 implements p {
    private final byte[] data;
    private int position;
    private int peekPosition;

    public l_2(byte[] data) {
        this.data = data;
    }

    private boolean fits(int from, int length, boolean allowEndOfInput) throws F_2 {
        if (from + length <= data.length) return true;
        if (allowEndOfInput && from == data.length) return false;
        throw new F_2("End of input at " + from + ", " + length + " bytes wanted");
    }

    /**
     * Each read or skip here pulls the peek position back to the read position; media3's default
     * input keeps a peek position that is still ahead.
     */
    @Override public boolean h(byte[] target, int offset, int length, boolean allowEndOfInput) throws F_2 {
        if (!fits(position, length, allowEndOfInput)) return false;
        System.arraycopy(data, position, target, offset, length);
        position += length;
        peekPosition = position;
        return true;
    }

    @Override public void r(int length) throws F_2 {
        fits(position, length, false);
        position += length;
        peekPosition = position;
    }

    @Override public long getPosition() {
        return position;
    }

    @Override public int read(byte[] target, int offset, int length) {
        int count = Math.min(length, data.length - position);
        if (count <= 0) return -1;
        System.arraycopy(data, position, target, offset, count);
        position += count;
        peekPosition = position;
        return count;
    }

    @Override public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws F_2 {
        if (!fits(peekPosition, length, allowEndOfInput)) return false;
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws F_2 {
        if (!fits(peekPosition, length, allowEndOfInput)) return false;
        peekPosition += length;
        return true;
    }

    @Override public void resetPeekPosition() {
        peekPosition = position;
    }
}
