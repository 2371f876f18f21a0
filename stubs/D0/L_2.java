// Stand-in for media3's player holder (obfuscated D0.L_2).
package D0;

import h0.z_2;

public final class L_2 {
    public final z_2 b;

    public L_2(z_2 player) {
        b = player;
    }
}
