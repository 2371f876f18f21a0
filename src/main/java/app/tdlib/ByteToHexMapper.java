/*
 * Maps one input per call, with the branch fixed by kind at construction.
 */
package app.tdlib;

import kotlin.jvm.functions.Function1;

// kind 0: Byte -> two hex digits; otherwise the element if it is a Z3.q, else null
public final class ByteToHexMapper implements Function1 {
    public final int kind;

    public ByteToHexMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0: {
                // %02x prints a Byte as its unsigned value padded to two digits, so 10 gives 0a
                // and -1 gives ff.
                return String.format("%02x", (Byte) input);
            }
            default: {
                G3.g_2 item = (G3.g_2) input;
                // Every kind other than 0 takes this branch.
                return item instanceof Z3.q ? item : null;
            }
        }
    }
}
