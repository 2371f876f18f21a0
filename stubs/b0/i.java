// Stand-in for media3's HEIF sniffer (obfuscated b0.i).
package b0;

import F0.l_2;

import a0.F_2;

import d0.s_2;

import java.nio.charset.StandardCharsets;
import java.util.Set;

public final class i {
    private static final int FTYP = 0x66747970;
    private static final int MPVD = 0x6D707664;
    private static final Set<String> BRANDS = Set.of("heic", "heix", "mif1");

    public static boolean w(l_2 input, boolean requireMotionPhoto) {
        s_2 scratch = new s_2(16);
        try {
            if (!input.peekFully(scratch.a, 0, 8, true)) return false;
            long size = scratch.B();
            if (scratch.m() != FTYP || size < 16) return false;
            byte[] brands = new byte[(int) size - 8];
            input.peekFully(brands, 0, brands.length, false);
            boolean heif = false;
            for (int at = 0; at + 4 <= brands.length; at += 4) {
                heif |= at != 4 && BRANDS.contains(new String(brands, at, 4, StandardCharsets.US_ASCII));
            }
            while (heif && requireMotionPhoto) {
                scratch.M(0);
                if (!input.peekFully(scratch.a, 0, 8, true)) return false;
                size = scratch.B();
                int header = 8;
                if (scratch.m() == MPVD) return true;
                if (size == 1) {
                    input.peekFully(scratch.a, 8, 8, false);
                    size = scratch.F();
                    header = 16;
                }
                if (!input.advancePeekPosition((int) (size - header), true)) return false;
            }
            return heif;
        } catch (F_2 e) {
            return false;
        } finally {
            input.resetPeekPosition();
        }
    }
}
