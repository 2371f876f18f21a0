// Stand-in for media3's parsable byte array (obfuscated d0.s_2).
package d0;

public final class s_2 {
    public final byte[] a;
    private int position;

    public s_2(int length) {
        this(new byte[length]);
    }

    public s_2(byte[] data) {
        a = data;
    }

    public int position() {
        return position;
    }

    public int bytesLeft() {
        return a.length - position;
    }

    /**
     * No range check here; media3's setPosition rejects positions outside zero to the limit.
     */
    public void M(int position) {
        this.position = position;
    }

    public void skip(int length) {
        position += length;
    }

    public int readUnsignedByte() {
        return a[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int m() {
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public long B() {
        return m() & 0xFFFFFFFFL;
    }

    public long F() {
        long value = (long) m() << 32 | B();
        if (value < 0) throw new IllegalStateException("Top bit not zero: " + value);
        return value;
    }
}
