// Stand-in for data transport's CCT backend HTTP response (obfuscated U1.b_2): status, redirect, next request wait.
package U1;

import java.net.URL;

public final class b_2 {
    public final int a;
    public final URL b;
    public final long c;

    public b_2(int a, URL b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
