// Stand-in for the Kotlin runtime's array helpers asList and joinToString (obfuscated E3.i).
package E3;

import java.util.Arrays;
import java.util.List;

public final class i {
    public static List P(Object[] array) {
        return Arrays.asList(array);
    }

    // The mask marks the arguments left at their defaults (bit 1 separator, 2 prefix, 3 postfix,
    // 4 limit), as Kotlin's synthetic default-argument methods do.
    public static String R(byte[] array, CharSequence separator, P3.l_2 transform, int mask) {
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < array.length; n++) {
            if (n > 0) sb.append((mask & 1) != 0 ? ", " : separator);
            sb.append(transform != null ? transform.a(array[n]) : String.valueOf(array[n]));
        }
        return sb.toString();
    }
}
