// Stand-in for the Kotlin runtime's Charsets (obfuscated Y3.a_2).
package Y3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
