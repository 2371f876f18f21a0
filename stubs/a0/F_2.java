// Stand-in for media3's parser exception (obfuscated a0.F_2).
package a0;

import java.io.IOException;

public final class F_2 extends IOException {
    public F_2(String message) {
        super(message);
    }
}
