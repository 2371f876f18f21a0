// Stand-in for media3's track output; this one keeps the format and the samples it is given (obfuscated F0.J_2).
package F0;

import d0.s_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class J_2 {
    public a0.p format;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public final List<long[]> samples = new ArrayList<>();

    public void d(a0.p format) {
        this.format = format;
    }

    public int a(p input, int length) {
        byte[] buffer = new byte[length];
        int count = input.read(buffer, 0, length);
        if (count > 0) data.write(buffer, 0, count);
        return count;
    }

    public void b(s_2 source, int length) {
        data.write(source.a, source.position(), length);
        source.skip(length);
    }

    public void e(long timeUs, int flags, int size) {
        samples.add(new long[]{timeUs, flags, size});
    }
}
