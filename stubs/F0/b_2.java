// Stand-in for media3's CEA-608/708 SEI helper (obfuscated F0.b_2).
package F0;

import d0.s_2;

public final class b_2 {
    public static void f(long timeUs, s_2 sei, J_2[] outputs) {
        while (sei.bytesLeft() > 1) {
            int type = readValue(sei);
            int size = readValue(sei);
            int next = sei.position() + size;
            if (size == -1 || size > sei.bytesLeft()) {
                next = sei.position() + sei.bytesLeft();
            } else if (type == 4 && size >= 8) {
                int country = sei.readUnsignedByte();
                int provider = sei.readUnsignedShort();
                // Only provider 49 is accepted here; media3's CEA helper also takes provider 47
                // caption messages.
                int identifier = provider == 49 ? sei.m() : 0;
                int userType = sei.readUnsignedByte();
                if (country == 181 && provider == 49 && identifier == 0x47413934 && userType == 3) {
                    g(timeUs, sei, outputs);
                }
            }
            sei.M(next);
        }
    }

    private static int readValue(s_2 buffer) {
        int value = 0;
        int b;
        do {
            if (buffer.bytesLeft() == 0) return -1;
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }

    public static void g(long timeUs, s_2 ccData, J_2[] outputs) {
        int first = ccData.readUnsignedByte();
        if ((first & 0x40) == 0) return;
        ccData.skip(1);
        int length = (first & 0x1F) * 3;
        int start = ccData.position();
        for (J_2 output : outputs) {
            ccData.M(start);
            output.b(ccData, length);
            if (timeUs != -9223372036854775807L) output.e(timeUs, 1, length);
        }
    }
}
