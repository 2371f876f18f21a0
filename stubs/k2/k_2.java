// Stand-in for data transport's CCT backend request (obfuscated k2.k_2): URL, body and API key.
package k2;

import java.net.URL;

public final class k_2 {
    public final URL g;
    public final V1.j_2 h;
    public final String i_2;

    public k_2(URL g, V1.j_2 h, String i_2) {
        this.g = g;
        this.h = h;
        this.i_2 = i_2;
    }
}
