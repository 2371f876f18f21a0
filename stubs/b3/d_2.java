// Stand-in for a Firebase component key (used as b3.d_2.class) merged with media3's cue encoder k (obfuscated b3.d_2).
package b3;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public final class d_2 {
    public static byte[] k(long durationUs, List cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(cues.size());
            for (Object cue : cues) out.writeUTF(String.valueOf(cue));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
