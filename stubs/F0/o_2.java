// Stand-in for media3's extractor interface (obfuscated F0.o_2).
package F0;

import java.io.EOFException;
import java.io.IOException;

public interface o_2 {
    void a(long timeUs, long position);

    boolean b(p input) throws EOFException;

    void c(q output);

    int e(p input, s_2 seekPosition) throws IOException;

    void release();
}
