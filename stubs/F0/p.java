// Stand-in for media3's extractor input (obfuscated F0.p).
package F0;

import a0.F_2;

public interface p {
    boolean h(byte[] target, int offset, int length, boolean allowEndOfInput) throws F_2;

    default void readFully(byte[] target, int offset, int length) throws F_2 {
        h(target, offset, length, false);
    }

    void r(int length) throws F_2;

    long getPosition();

    int read(byte[] target, int offset, int length);

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws F_2;

    void resetPeekPosition();
}
