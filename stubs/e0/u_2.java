// Stand-in for media3's SEI consumer interface (obfuscated e0.u_2).
package e0;

import d0.s_2;

public interface u_2 {
    void g(long timeUs, s_2 data);
}
